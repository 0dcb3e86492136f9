/*
 * Turns one joystick position into the batch of input operations to send, choosing the encoding
 * from the string type of the given KeyInfo. Each public direction method follows the same path:
 * it reads the type, fills one to four HMOneInputOPData records, appends them in order to the
 * opListArray of a new HMInputOpData, and returns that container. The two keyboard types,
 * "kb-rock-letter" for W/A/S/D and "kb-rock-arrow" for the arrow keys, always produce four records
 * that name every key of the set, with pressed keys listed before released ones. Any other type
 * produces one record whose value comes from KeyConstants.resetDirectionMap followed by
 * calStickValue. Those are static calls, so the state they use lives outside this class.
 * getInputOp turns the integer code of each keyboard record back into an enum constant.
 */
package com.media.atkit.utils;

import com.privilio.keyboard.sa.KeyInfo;
import com.privilio.keyboard.sa.constants.HMInputOpData;
import com.privilio.keyboard.sa.constants.KeyConstants;

/**
 * Has only static methods and no fields of its own. Every direction call builds a new
 * HMInputOpData and new records, so no result is shared between calls. The only state outside the
 * call that this class touches is whatever KeyConstants keeps behind resetDirectionMap and
 * calStickValue.
 */
public class HMInputOpDataUtils {

    /**
     * Left position. In the letter set A goes down and W, S, D go up. In the arrow set Left goes
     * down and Up, Right, Down go up. Any other type passes 4 to resetDirectionMap.
     */
    public static HMInputOpData directionLeft(KeyInfo keyinfo){

        // opListArray is used below without a null check, so it must already exist once the
        // constructor returns; records reach it in the order they are added.
        HMInputOpData hmInputOpData = new HMInputOpData();

        // Four records cover the keyboard branches, which fill all of them; the stick branch fills
        // only the first.
        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        // A null keyinfo throws NullPointerException here, and a null type throws one at the
        // switch, because a String switch calls hashCode on its operand. Matching uses equals, so
        // it is exact and case-sensitive: "KB-ROCK-LETTER" or a trailing space falls to default.
        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                // The pressed key comes first and the three other letters of the set follow as
                // releases, so the batch names all four keys. For example, moving from up to left
                // yields A down, W up, S up, D up, which lets go of W whatever the previous call
                // pressed.
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // getInputOp(X.getValue()) round-trips the constant through its integer code. It
                // cannot return null here because X itself matches, but if an earlier constant in
                // the enum shared X's code, that earlier one would be stored instead.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            // Same press-then-release shape with the virtual-key constants: Left down, then Up,
            // Right and Down up, four records in that order.
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            // Every type string other than the two keyboard values lands here, so a new
            // keyboard-like type needs its own case in all nine methods or it is encoded as a
            // stick.
            default: //手柄
                // One record only, carrying OpXinputButtons. No inputState is assigned in this
                // branch, so it keeps whatever HMOneInputOPData starts with.
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // resetDirectionMap runs before calStickValue, in this order, in every method. The
                // number passed is fixed per method: 1 for up, 2 for down, 4 for left, 8 for
                // right, 5, 6, 9 and 10 for the diagonals, and 0 for the center.
                KeyConstants.resetDirectionMap(4);
                // calStickValue takes no argument, so if its result depends on direction, the only
                // channel is the KeyConstants state left by the resetDirectionMap call just above.
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        // Holds four records for either keyboard type and exactly one otherwise, so the list is
        // never empty.
        return hmInputOpData;
    }

    /**
     * Right position: D or Right is pressed and the other three keys of its set are released; the
     * stick branch passes 8.
     */
    public static HMInputOpData directionRight(KeyInfo keyinfo){

        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        // Same null and exact-match rules as directionLeft apply to this type read.
        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // The release order here is A, S, W, which differs from directionLeft's W, S, D;
                // code that reads opListArray by position must not assume one fixed key order
                // across directions.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Right goes down first, then Left, Up and Down are released; note that the
                // opposite key, Left, is the first release.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            // Stick encoding for right, built the same way as in directionLeft.
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 8 joins 1, 2 and 4 as the four straight values; each diagonal method passes the
                // sum of its two, for example down-right passes 10 = 2 + 8.
                KeyConstants.resetDirectionMap(8);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Up position: W or Up is pressed; A, S, D or Left, Right, Down are released; the stick branch
     * passes 1.
     */
    public static HMInputOpData directionUp(KeyInfo keyinfo){

        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        // Same exact, case-sensitive dispatch as the other direction methods.
        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // W is the only Down record, so after this batch at most W of the letter set is
                // held.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Up is pressed first; the remaining three arrow keys follow as releases in Left,
                // Right, Down order.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 1 for up also appears inside the up-left value 5 = 1 + 4 and the up-right value
                // 9 = 1 + 8.
                KeyConstants.resetDirectionMap(1);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Down position: S or Down is pressed and the other three keys of the set are released; the
     * stick branch passes 2.
     */
    public static HMInputOpData directionDown(KeyInfo keyinfo){

        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // S goes down; A, W and D are released after it, so the opposite key W is never
                // left held after a move from up to down.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Down is pressed, and Left, Right and Up follow as releases, four records in all.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 2 for down also appears inside the down-left value 6 = 2 + 4 and the down-right
                // value 10 = 2 + 8.
                KeyConstants.resetDirectionMap(2);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Down-left diagonal: two keys are pressed and two released, so the batch still names all four
     * keys of the set; the stick branch passes 6.
     */
    public static HMInputOpData directionDownLeft(KeyInfo keyinfo){
        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        // Same type dispatch as the straight directions; only the records and the stick number
        // differ.
        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                // The vertical key is pressed first, then the horizontal one. For example, moving
                // from up to down-left yields S down, A down, W up, D up.
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                // The second Down record is what makes this a two-key press; both presses come
                // before both releases in the list.
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Arrow set: Down and Left are pressed, then Right and Up are released.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 6 is the sum of the straight values for down (2) and left (4).
                KeyConstants.resetDirectionMap(6);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Down-right diagonal: S and D, or Down and Right, are pressed; W and A, or Left and Up, are
     * released; the stick branch passes 10.
     */
    public static HMInputOpData directionDownRight(KeyInfo keyinfo){
        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Vertical key first, then horizontal, as in directionDownLeft; A rather than D is
                // released here because D is now held.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Down is pressed, then Right, then Left and Up are released.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 10 is the sum of the straight values for down (2) and right (8).
                KeyConstants.resetDirectionMap(10);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Up-right diagonal: D and W, or Right and Up, are pressed; S and A, or Left and Down, are
     * released; the stick branch passes 9.
     */
    public static HMInputOpData directionUpRight(KeyInfo keyinfo){
        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Here the horizontal key is pressed before the vertical one, the reverse of the
                // down diagonals, so press order is not uniform across directions.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Right is pressed, then Up, then Left and Down are released.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 9 is the sum of the straight values for up (1) and right (8).
                KeyConstants.resetDirectionMap(9);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Up-left diagonal: A and W, or Left and Up, are pressed; S and D, or Right and Down, are
     * released; the stick branch passes 5.
     */
    public static HMInputOpData directionUpLeft(KeyInfo keyinfo){
        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Horizontal key first, as in directionUpRight; S and D are the two released
                // letters.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                // Left is pressed, then Up, then Right and Down are released.
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 5 is the sum of the straight values for up (1) and left (4).
                KeyConstants.resetDirectionMap(5);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }

    /**
     * Releases everything: both keyboard branches emit four Up records and no Down record, and the
     * stick branch passes 0.
     */
    public static HMInputOpData directionDownCenter(KeyInfo keyinfo){
        HMInputOpData hmInputOpData = new HMInputOpData();

        HMInputOpData.HMOneInputOPData oneInputData1 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData2 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData3 = new HMInputOpData.HMOneInputOPData();
        HMInputOpData.HMOneInputOPData oneInputData4 = new HMInputOpData.HMOneInputOPData();

        String keytype = keyinfo.getType();
        switch (keytype) {
            case "kb-rock-letter": //字母摇杆
                // This is the only keyboard batch with no press, so it lets go of whichever keys
                // of the set an earlier direction pressed. From down-left, for example, both S and
                // A end up released.
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyW.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyA.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyS.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyKeyD.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            case "kb-rock-arrow": //方向键摇杆
                // All four arrow keys are released, starting with Up.
                oneInputData1.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData1.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkUp.getValue());
                hmInputOpData.opListArray.add(oneInputData1);
                oneInputData2.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData2.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkLeft.getValue());
                hmInputOpData.opListArray.add(oneInputData2);
                oneInputData3.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData3.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkRight.getValue());
                hmInputOpData.opListArray.add(oneInputData3);
                oneInputData4.inputState = HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp;
                oneInputData4.inputOp = getInputOp(HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpKeyVkDown.getValue());
                hmInputOpData.opListArray.add(oneInputData4);
                break;
            default: //手柄
                oneInputData1.inputOp = HMInputOpData.HMOneInputOPData_InputOP.HMOneInputOPData_InputOP_OpXinputButtons;
                // 0 is passed only here; it is not the sum of any of the straight values 1, 2, 4
                // and 8.
                KeyConstants.resetDirectionMap(0);
                oneInputData1.value = KeyConstants.calStickValue();
                hmInputOpData.opListArray.add(oneInputData1);
                break;
        }
        return hmInputOpData;
    }


    /**
     * Finds the enum constant whose integer code equals value. It returns the first match in
     * declaration order, or null when no constant matches, so callers passing arbitrary integers
     * must handle null.
     */
    public static HMInputOpData.HMOneInputOPData_InputOP getInputOp(int value) {
        // values() returns a new copy of the constant array on each call, so every lookup
        // allocates and scans up to every constant; the direction methods call this up to four
        // times per batch.
        for (HMInputOpData.HMOneInputOPData_InputOP op : HMInputOpData.HMOneInputOPData_InputOP.values()) {
            // Returns at the first equal code, so a later constant with the same code can never be
            // returned.
            if (op.getValue() == value) {
                return op;
            }
        }
        // Reached only when no constant has this code; the direction methods never get here
        // because they pass codes taken from existing constants.
        return null;
    }

}
