package com.privilio.keyboard.sa.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * One input command for the cloud: the list of key, mouse and controller operations sent together.
 * Keyboard ops carry Windows virtual-key codes; mouse and XInput ops have codes of their own.
 */
public class HMInputOpData {

    public List<HMOneInputOPData> opListArray = new ArrayList<>();

    public HMInputOpData() {
    }

    @Override
    public String toString() {
        return "HMInputOpData" + opListArray;
    }

    public static class HMOneInputOPData {
        public HMOneInputOPData_InputOP inputOp;
        public HMOneInputOPData_InputState inputState;
        public int value;

        public HMOneInputOPData() {
        }

        @Override
        public String toString() {
            return "{" + inputOp + " " + inputState + " " + value + "}";
        }
    }

    public enum HMOneInputOPData_InputState {
        HMOneInputOPData_InputState_OpStateDown(1),
        HMOneInputOPData_InputState_OpStateUp(2);

        private final int value;

        HMOneInputOPData_InputState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum HMOneInputOPData_InputOP {
        HMOneInputOPData_InputOP_OpKeyVkBack(8),
        HMOneInputOPData_InputOP_OpKeyVkTab(9),
        HMOneInputOPData_InputOP_OpKeyVkReturn(13),
        HMOneInputOPData_InputOP_OpKeyVkShift(16),
        HMOneInputOPData_InputOP_OpKeyVkControl(17),
        HMOneInputOPData_InputOP_OpKeyVkMenu(18),
        HMOneInputOPData_InputOP_OpKeyVkCapital(20),
        HMOneInputOPData_InputOP_OpKeyVkEscape(27),
        HMOneInputOPData_InputOP_OpKeyVkSpace(32),
        HMOneInputOPData_InputOP_OpKeyVkPrior(33),
        HMOneInputOPData_InputOP_OpKeyVkNext(34),
        HMOneInputOPData_InputOP_OpKeyVkEnd(35),
        HMOneInputOPData_InputOP_OpKeyVkHome(36),
        HMOneInputOPData_InputOP_OpKeyVkLeft(37),
        HMOneInputOPData_InputOP_OpKeyVkUp(38),
        HMOneInputOPData_InputOP_OpKeyVkRight(39),
        HMOneInputOPData_InputOP_OpKeyVkDown(40),
        HMOneInputOPData_InputOP_OpKeyVkInsert(45),
        HMOneInputOPData_InputOP_OpKeyVkDelete(46),
        HMOneInputOPData_InputOP_OpKeyVkMultiply(106),
        HMOneInputOPData_InputOP_OpKeyVkAdd(107),
        HMOneInputOPData_InputOP_OpKeyVkSeparator(108),
        HMOneInputOPData_InputOP_OpKeyVkSubtract(109),
        HMOneInputOPData_InputOP_OpKeyVkDecimal(110),
        HMOneInputOPData_InputOP_OpKeyVkLshift(160),
        HMOneInputOPData_InputOP_OpKeyVkRshift(161),
        HMOneInputOPData_InputOP_OpKeyVkLcontrol(162),
        HMOneInputOPData_InputOP_OpKeyVkRcontrol(163),
        HMOneInputOPData_InputOP_OpKeyVkLmenu(164),
        HMOneInputOPData_InputOP_OpKeyVkRmenu(165),
        HMOneInputOPData_InputOP_OpKeyVkOem1(186),
        HMOneInputOPData_InputOP_OpKeyVkOemPlus(187),
        HMOneInputOPData_InputOP_OpKeyVkOemComma(188),
        HMOneInputOPData_InputOP_OpKeyVkOemMinus(189),
        HMOneInputOPData_InputOP_OpKeyVkOemPeriod(190),
        HMOneInputOPData_InputOP_OpKeyVkOem2(191),
        HMOneInputOPData_InputOP_OpKeyVkOem3(192),
        HMOneInputOPData_InputOP_OpKeyVkOem4(219),
        HMOneInputOPData_InputOP_OpKeyVkOem5(220),
        HMOneInputOPData_InputOP_OpKeyVkOem6(221),
        HMOneInputOPData_InputOP_OpKeyVkOem7(222),
        HMOneInputOPData_InputOP_OpKeyVkPlaceholder(255),
        HMOneInputOPData_InputOP_OpKeyVkNumpad0(96),
        HMOneInputOPData_InputOP_OpKeyVkNumpad1(97),
        HMOneInputOPData_InputOP_OpKeyVkNumpad2(98),
        HMOneInputOPData_InputOP_OpKeyVkNumpad3(99),
        HMOneInputOPData_InputOP_OpKeyVkNumpad4(100),
        HMOneInputOPData_InputOP_OpKeyVkNumpad5(101),
        HMOneInputOPData_InputOP_OpKeyVkNumpad6(102),
        HMOneInputOPData_InputOP_OpKeyVkNumpad7(103),
        HMOneInputOPData_InputOP_OpKeyVkNumpad8(104),
        HMOneInputOPData_InputOP_OpKeyVkNumpad9(105),
        HMOneInputOPData_InputOP_OpKeyVkF1(112),
        HMOneInputOPData_InputOP_OpKeyVkF2(113),
        HMOneInputOPData_InputOP_OpKeyVkF3(114),
        HMOneInputOPData_InputOP_OpKeyVkF4(115),
        HMOneInputOPData_InputOP_OpKeyVkF5(116),
        HMOneInputOPData_InputOP_OpKeyVkF6(117),
        HMOneInputOPData_InputOP_OpKeyVkF7(118),
        HMOneInputOPData_InputOP_OpKeyVkF8(119),
        HMOneInputOPData_InputOP_OpKeyVkF9(120),
        HMOneInputOPData_InputOP_OpKeyVkF10(121),
        HMOneInputOPData_InputOP_OpKeyVkF11(122),
        HMOneInputOPData_InputOP_OpKeyVkF12(123),
        HMOneInputOPData_InputOP_OpKeyKey0(48),
        HMOneInputOPData_InputOP_OpKeyKey1(49),
        HMOneInputOPData_InputOP_OpKeyKey2(50),
        HMOneInputOPData_InputOP_OpKeyKey3(51),
        HMOneInputOPData_InputOP_OpKeyKey4(52),
        HMOneInputOPData_InputOP_OpKeyKey5(53),
        HMOneInputOPData_InputOP_OpKeyKey6(54),
        HMOneInputOPData_InputOP_OpKeyKey7(55),
        HMOneInputOPData_InputOP_OpKeyKey8(56),
        HMOneInputOPData_InputOP_OpKeyKey9(57),
        HMOneInputOPData_InputOP_OpKeyKeyA(65),
        HMOneInputOPData_InputOP_OpKeyKeyB(66),
        HMOneInputOPData_InputOP_OpKeyKeyC(67),
        HMOneInputOPData_InputOP_OpKeyKeyD(68),
        HMOneInputOPData_InputOP_OpKeyKeyE(69),
        HMOneInputOPData_InputOP_OpKeyKeyF(70),
        HMOneInputOPData_InputOP_OpKeyKeyG(71),
        HMOneInputOPData_InputOP_OpKeyKeyH(72),
        HMOneInputOPData_InputOP_OpKeyKeyI(73),
        HMOneInputOPData_InputOP_OpKeyKeyJ(74),
        HMOneInputOPData_InputOP_OpKeyKeyK(75),
        HMOneInputOPData_InputOP_OpKeyKeyL(76),
        HMOneInputOPData_InputOP_OpKeyKeyM(77),
        HMOneInputOPData_InputOP_OpKeyKeyN(78),
        HMOneInputOPData_InputOP_OpKeyKeyO(79),
        HMOneInputOPData_InputOP_OpKeyKeyP(80),
        HMOneInputOPData_InputOP_OpKeyKeyQ(81),
        HMOneInputOPData_InputOP_OpKeyKeyR(82),
        HMOneInputOPData_InputOP_OpKeyKeyS(83),
        HMOneInputOPData_InputOP_OpKeyKeyT(84),
        HMOneInputOPData_InputOP_OpKeyKeyU(85),
        HMOneInputOPData_InputOP_OpKeyKeyV(86),
        HMOneInputOPData_InputOP_OpKeyKeyW(87),
        HMOneInputOPData_InputOP_OpKeyKeyX(88),
        HMOneInputOPData_InputOP_OpKeyKeyY(89),
        HMOneInputOPData_InputOP_OpKeyKeyZ(90),
        HMOneInputOPData_InputOP_OpMouseButtonLeft(4097),
        HMOneInputOPData_InputOP_OpMouseButtonRight(4098),
        HMOneInputOPData_InputOP_OpMouseButtonMiddle(4099),
        HMOneInputOPData_InputOP_OpMouseWheel(4100),
        HMOneInputOPData_InputOP_OpXinputButtons(8193),
        HMOneInputOPData_InputOP_OpXinputLeftTrigger(8194),
        HMOneInputOPData_InputOP_OpXinputRightTrigger(8195),
        HMOneInputOPData_InputOP_OpXinputThumbLx(8196),
        HMOneInputOPData_InputOP_OpXinputThumbLy(8197),
        HMOneInputOPData_InputOP_OpXinputThumbRx(8198),
        HMOneInputOPData_InputOP_OpXinputThumbRy(8199);

        private final int value;

        HMOneInputOPData_InputOP(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
