/*
 * Holds one static table that pairs HMOneInputOPData_InputOP key operations with integer key
 * codes, fills it once in the class's static initializer, and offers four lookups over it. The
 * lookup from operation to code is a single hash get. The other three scan the key set linearly,
 * matching either the code stored in the map or the operation's own getValue() number. Two lookups
 * signal a miss with -1 and two with null, so callers must check the sentinel of the overload they
 * use.
 */
package com.media.atkit.key;

import com.privilio.keyboard.sa.constants.HMInputOpData.HMOneInputOPData_InputOP;

import java.util.HashMap;
import java.util.Iterator;

import static com.privilio.keyboard.sa.constants.HMInputOpData.HMOneInputOPData_InputOP.*;

/**
 * Translates HMOneInputOPData_InputOP key operations to the integer key codes used by the priviLio
 * side, and back. Every method reads only mButtonInfoMap.
 */
public class HmToVirtualKey {
    /**
     * The field is public and mutable, so any put or remove by another class after initialization
     * changes what every lookup here returns. Values are not unique: 92, 95 and 97 each appear
     * twice. Only the direction from key to code therefore gives exactly one answer.
     */
    public final static HashMap<HMOneInputOPData_InputOP, Integer> mButtonInfoMap = new HashMap<>();

    static {
        // Letters A to Z take consecutive codes 0 to 25, counting from zero in alphabet order; for
        // example, KeyC gets 2.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyA, 0);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyB, 1);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyC, 2);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyD, 3);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyE, 4);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyF, 5);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyG, 6);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyH, 7);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyI, 8);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyJ, 9);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyK, 10);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyL, 11);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyM, 12);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyN, 13);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyO, 14);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyP, 15);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyQ, 16);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyR, 17);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyS, 18);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyT, 19);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyU, 20);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyV, 21);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyW, 22);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyX, 23);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyY, 24);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKeyZ, 25);

        // Digits 0 to 9 continue the run at 26 to 35, so digit d maps to 26 + d; for example, Key7
        // gets 33.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey0, 26);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey1, 27);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey2, 28);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey3, 29);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey4, 30);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey5, 31);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey6, 32);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey7, 33);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey8, 34);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyKey9, 35);
        // The consecutive run ends at 36. From the next entry the codes jump to 48 and leave gaps,
        // so later codes cannot be computed from a position and must be read from this table.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem3, 36);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOemMinus, 48);     // -（减号）
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOemPlus, 51);     // =（等号）
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem4, 54);        // [
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem6, 55);        // ]
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem5, 57);        // \
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem1, 58);         // ;
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem7, 60);         // '
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOemComma, 63);     // ,
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOemPeriod, 65);     // .
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkOem2, 67);         // /

        // Entries are not in code order: Backspace at 87 sits before the numpad operators at 69 to
        // 72. A new key's code must therefore be checked against the whole table to avoid reusing
        // one.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkBack, 87);          // Backspace
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkMultiply, 69);          // 小键盘*
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkAdd, 70);          // 小键盘+
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkSubtract, 71);          // 小键盘-
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkDecimal, 72);          // 小键盘.

        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF1, 73);          // F1
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF2, 74);          // F2
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF3, 75);          // F3
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF4, 76);          // F4
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF5, 77);          // F5
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF6, 78);          // F6
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF7, 79);          // F7
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF8, 80);          // F8
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF9, 81);          // F9
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF10, 82);          // F10
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF11, 83);          // F11
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkF12, 84);          // F12
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkReturn, 85);          // Enter
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkTab, 88);          // Tab
        // Menu and Lmenu both store 92. Control and Lcontrol share 97, and Shift and Rshift share
        // 95, while Lshift gets its own 96. A reverse lookup of 92, 95 or 97 therefore has two
        // candidate keys.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkMenu, 92);            // Alt
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkLmenu, 92);          // Alt(L)
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkRmenu, 93);          // Alt(R)
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkControl, 97);          // Ctrl
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkLcontrol, 97);          // Ctrl(L)
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkRcontrol, 99);          // Ctrl(R)
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkShift, 95);            // Shift
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkRshift, 95);          // Shift(R)
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkLshift, 96);          // Shift(L)

        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkCapital, 107);           // CapsLock
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkEscape, 114);            // Esc
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkSpace, 116);             // 空格
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkEnd, 119);
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkHome, 120);
        // The arrow codes are 121 for left, 122 for up, 123 for right and 124 for down, so their
        // numeric order differs from the line order here.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkLeft, 121);              // ←
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkRight, 123);             // →
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkUp, 122);              // ↑
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkDown, 124);          // ↓
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkInsert, 129);          // insert
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkDelete, 130);          // 删除

        // Numpad digits 0 to 9 run consecutively from 134 to 143, so numpad digit d maps to 134 +
        // d.
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad0, 134);          // num 0
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad1, 135);          // num 1
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad2, 136);          // num 2
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad3, 137);          // num 3
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad4, 138);          // num 4
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad5, 139);          // num 5
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad6, 140);          // num 6
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad7, 141);          // num 7
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad8, 142);          // num 8
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNumpad9, 143);          // num 9
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkNext, 147);          // 向下翻页
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkPrior, 148);          // 向上翻页
        mButtonInfoMap.put(HMOneInputOPData_InputOP_OpKeyVkSeparator, 153);          // 小键盘回车
    }

    /**
     * 获取按键信息（VK_A, VK_Enter...）
     *
     * @param info HMOneInputOPData_InputOP
     * @return virtualKey的值
     */
    public static int getButtonInfo(HMOneInputOPData_InputOP info) {
        // HashMap.get accepts a null key, so a null info reaches the -1 branch instead of
        // throwing.
        Integer value = mButtonInfoMap.get(info);
        if (value == null) {
            // -1 cannot collide with a code from the static block, since every value put there is
            // zero or greater.
            return -1;
        }
        return value;
    }

    /**
     * Matches the operation's own getValue() number, not the stored code, and only among keys
     * present in the table. An operation with a matching number that is not in the map yields
     * null. The scan is linear over the key set.
     */
    public static HMOneInputOPData_InputOP getButtonInfo(final int value) {
        for (HMOneInputOPData_InputOP info : mButtonInfoMap.keySet()) {
            if (value == info.getValue()) {
                return info;
            }
        }
        return null;
    }


    /**
     * @param priviLioCode 这里的anTongCode, 一般是键码
     * @return HMOneInputOPData_InputOP 的值, 未找到返回 -1
     */
    public static int priviLioToHmcp(final int priviLioCode) {
        // Walks every key and compares its stored code. For 92, 95 or 97, which two keys share,
        // the result is whichever key HashMap iteration reaches first, and HashMap does not define
        // that order. For example, 85 returns the getValue() of OpKeyVkReturn.
        Iterator<HMOneInputOPData_InputOP> iterator = mButtonInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            HMOneInputOPData_InputOP info = iterator.next();
            Integer code = mButtonInfoMap.get(info);
            // Comparing an Integer with an int unboxes the Integer, so this is a numeric
            // comparison and not a reference check. The static block stores no null value.
            if (code == priviLioCode) {
                return info.getValue();
            }
        }
        return -1;
    }

    /**
     * Inverse of priviLioToHmcp: finds the key whose getValue() equals keyCode and returns its
     * stored code, so the number of OpKeyVkReturn gives 85. A miss returns null rather than -1, so
     * unboxing the result straight into an int throws NullPointerException.
     */
    public static Integer getPriviLioKeyCode(final int keyCode) {
        for (HMOneInputOPData_InputOP info : mButtonInfoMap.keySet()) {
            if (keyCode == info.getValue()) {
                return mButtonInfoMap.get(info);
            }
        }
        return null;
    }
}
