/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp.beans;

/** The SDK's input operations; the app reads the codes of mouse and trigger operations. */
public class HMInputOpData {
    public enum HMOneInputOPData_InputOP {
        HMOneInputOPData_InputOP_OpMouseButtonLeft(0x1001),
        HMOneInputOPData_InputOP_OpMouseButtonRight(0x1002),
        HMOneInputOPData_InputOP_OpMouseButtonMiddle(0x1003),
        HMOneInputOPData_InputOP_OpMouseWheel(0x1004),
        HMOneInputOPData_InputOP_OpXinputLeftTrigger(0x2002),
        HMOneInputOPData_InputOP_OpXinputRightTrigger(0x2003);

        private final int value;

        HMOneInputOPData_InputOP(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
