/*
 * Translates the key values of an on-screen keyboard into lists of output codes, using two
 * SparseIntArray tables that the constructor builds once. Some keys are plain integers, but many
 * come from integer resources read through DLKeyboardUtil, so
 * DLKeyboardUtil.getDefault().init(...) must have run before a KeyMapping is built or used.
 * getKeyCodeList runs checkIsKey, checkKey2 and checkKey in that order to decide whether a key
 * yields a special pair, nothing, a pair with the key_symbol_3004 code, or a single code.
 * getSpecialKey is a separate lookup into the second table. A key missing from either table
 * resolves to the key_unknow resource value.
 */
package com.privilio.keyboard.textkeyboard;

import android.util.SparseIntArray;

import androidx.annotation.IntegerRes;

import com.media.atkit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyMapping {

    /**
     * Values here are read only by getSpecialKey, never by getKeyCodeList.
     */
    private SparseIntArray specialKeyMap;

    /**
     * Maps a key value to its output code and is read by getKeyCode. Several keys share one code;
     * for example, key_symbol_14 and key_symbol_16 both map to 48.
     */
    private SparseIntArray keyCodeMap;

    /**
     * SparseIntArray.put replaces any earlier entry for the same key, so if two resources resolve
     * to the same integer, or a resource equals one of the literal keys, the later put wins.
     */
    private void initKeyCodeMap(){
        keyCodeMap = new SparseIntArray();
        //字母数字
        keyCodeMap.put(97,0);
        // Keys 97 to 122 map in order to 0 to 25; for example, 100 becomes 3.
        keyCodeMap.put(98,1);
        keyCodeMap.put(99,2);
        keyCodeMap.put(100,3);
        keyCodeMap.put(101,4);
        keyCodeMap.put(102,5);
        keyCodeMap.put(103,6);
        keyCodeMap.put(104,7);
        keyCodeMap.put(105,8);
        keyCodeMap.put(106,9);
        keyCodeMap.put(107,10);
        keyCodeMap.put(108,11);
        keyCodeMap.put(109,12);
        keyCodeMap.put(110,13);
        keyCodeMap.put(111,14);
        keyCodeMap.put(112,15);
        keyCodeMap.put(113,16);
        keyCodeMap.put(114,17);
        keyCodeMap.put(115,18);
        keyCodeMap.put(116,19);
        keyCodeMap.put(117,20);
        keyCodeMap.put(118,21);
        keyCodeMap.put(119,22);
        keyCodeMap.put(120,23);
        keyCodeMap.put(121,24);
        keyCodeMap.put(122,25);

        // Keys 65 to 90 map to themselves. When such a key reaches the checkKey branch of
        // getKeyCodeList, it is first raised by 32, so the lookup hits the 97 to 122 entries
        // instead.
        keyCodeMap.put(65,65);
        keyCodeMap.put(66,66);
        keyCodeMap.put(67,67);
        keyCodeMap.put(68,68);
        keyCodeMap.put(69,69);
        keyCodeMap.put(70,70);
        keyCodeMap.put(71,71);
        keyCodeMap.put(72,72);
        keyCodeMap.put(73,73);
        keyCodeMap.put(74,74);
        keyCodeMap.put(75,75);
        keyCodeMap.put(76,76);
        keyCodeMap.put(77,77);
        keyCodeMap.put(78,78);
        keyCodeMap.put(79,79);
        keyCodeMap.put(80,80);
        keyCodeMap.put(81,81);
        keyCodeMap.put(82,82);
        keyCodeMap.put(83,83);
        keyCodeMap.put(84,84);
        keyCodeMap.put(85,85);
        keyCodeMap.put(86,86);
        keyCodeMap.put(87,87);
        keyCodeMap.put(88,88);
        keyCodeMap.put(89,89);
        keyCodeMap.put(90,90);

        // Keys 48 to 57 continue the sequence at 26 to 35 (for example, 52 becomes 30), and 96
        // then takes 36.
        keyCodeMap.put(48,26);
        keyCodeMap.put(49,27);
        keyCodeMap.put(50,28);
        keyCodeMap.put(51,29);
        keyCodeMap.put(52,30);
        keyCodeMap.put(53,31);
        keyCodeMap.put(54,32);
        keyCodeMap.put(55,33);
        keyCodeMap.put(56,34);
        keyCodeMap.put(57,35);
        keyCodeMap.put(96,36);
        // From here on most keys come from resources, and many reuse codes already assigned; for
        // example, key_at gets 28, the same code as key 50.
        keyCodeMap.put(getInteger(R.integer.key_at),28);
        keyCodeMap.put(getInteger(R.integer.key_symbol_29),65);
        keyCodeMap.put(getInteger(R.integer.key_point),65);
        keyCodeMap.put(getInteger(R.integer.key_symbol_1),36);

        keyCodeMap.put(getInteger(R.integer.key_symbol_2),36);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3),27);
        keyCodeMap.put(getInteger(R.integer.key_symbol_4),28);
        keyCodeMap.put(getInteger(R.integer.key_symbol_5),29);
        keyCodeMap.put(getInteger(R.integer.key_symbol_6),67);
        keyCodeMap.put(getInteger(R.integer.key_symbol_7),31);

        keyCodeMap.put(getInteger(R.integer.key_symbol_9),32);
        keyCodeMap.put(getInteger(R.integer.key_symbol_10),33);
        keyCodeMap.put(getInteger(R.integer.key_symbol_11),34);
        keyCodeMap.put(getInteger(R.integer.key_symbol_12),35);
        keyCodeMap.put(getInteger(R.integer.key_symbol_13),26);
        keyCodeMap.put(getInteger(R.integer.key_symbol_14),48);
        keyCodeMap.put(getInteger(R.integer.key_symbol_15),51);
        keyCodeMap.put(getInteger(R.integer.key_symbol_16),48);
        keyCodeMap.put(getInteger(R.integer.key_symbol_17),51);
        keyCodeMap.put(getInteger(R.integer.key_symbol_18),54);
        keyCodeMap.put(getInteger(R.integer.key_symbol_19),55);
        keyCodeMap.put(getInteger(R.integer.key_symbol_20),54);
        keyCodeMap.put(getInteger(R.integer.key_symbol_21),55);
        keyCodeMap.put(getInteger(R.integer.key_symbol_22),57);
        keyCodeMap.put(getInteger(R.integer.key_symbol_23),57);
        keyCodeMap.put(getInteger(R.integer.key_symbol_24),58);
        keyCodeMap.put(getInteger(R.integer.key_symbol_25),58);
        keyCodeMap.put(getInteger(R.integer.key_symbol_26),60);
        keyCodeMap.put(getInteger(R.integer.key_symbol_27),60);
        keyCodeMap.put(getInteger(R.integer.key_symbol_30),63);
        keyCodeMap.put(getInteger(R.integer.key_symbol_31),65);
        keyCodeMap.put(getInteger(R.integer.key_symbol_32),67);
        keyCodeMap.put(getInteger(R.integer.key_symbol_28),63);
        keyCodeMap.put(getInteger(R.integer.key_symbol_33),30);
        //空格
        keyCodeMap.put(32,116);

        // key_symbol_3004 gets 95, the code that getKeyCodeList pairs with checkKey keys and
        // getSpecialKeyCodes pairs with the key_symbol_3002 code (97). key_language further down
        // also maps to 95.
        keyCodeMap.put(getInteger(R.integer.key_symbol_3001), 114);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3002), 97);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3003), 99);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3004), 95);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3005), 96);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3006), 92);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3007), 93);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3009), 100);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3010), 120);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3011), 119);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3012), 44);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3013), 145);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3014), 106);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3015), 129);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3016), 130);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3017), 148);
        keyCodeMap.put(getInteger(R.integer.key_symbol_3018), 147);

        //机能键 F1 f12
        keyCodeMap.put(getInteger(R.integer.key_symbol_F1),73);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F2),74);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F3),75);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F4),76);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F5),77);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F6),78);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F7),79);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F8),80);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F9),81);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F10),82);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F11),83);
        keyCodeMap.put(getInteger(R.integer.key_symbol_F12),84);

        // key_line_feed and key_symbol_tab share code 88, and key_line_feed also appears in
        // specialKeyMap with the same value.
        keyCodeMap.put(getInteger(R.integer.key_line_feed),88);
        keyCodeMap.put(getInteger(R.integer.key_symbol_tab),88);
        keyCodeMap.put(getInteger(R.integer.key_delete),87);
        keyCodeMap.put(getInteger(R.integer.key_confirm),85);

        keyCodeMap.put(getInteger(R.integer.key_symbol_2034),121);
        keyCodeMap.put(getInteger(R.integer.key_symbol_2035),123);
        keyCodeMap.put(getInteger(R.integer.key_symbol_2036),122);
        keyCodeMap.put(getInteger(R.integer.key_symbol_2037),124);

        //语言切换
        keyCodeMap.put(getInteger(R.integer.key_language),95);

    }


    /**
     * 特殊按键
     */
    private void initSpecialKeyMap(){
        specialKeyMap = new SparseIntArray();
        //换行
        specialKeyMap.put(getInteger(R.integer.key_line_feed),88);
        //输入法切换
        specialKeyMap.put(getInteger(R.integer.key_input),2);
        // -3 is a literal key rather than a resource. checkKey2 also lists it, so getKeyCodeList
        // yields no codes for it, while getSpecialKey returns 5.
        specialKeyMap.put(-3,5);
        specialKeyMap.put(getInteger(R.integer.key_symbol),6);

        specialKeyMap.put(getInteger(R.integer.key_win),7);
        //@
        specialKeyMap.put(getInteger(R.integer.key_at),8);
        //.
        specialKeyMap.put(getInteger(R.integer.key_point),9);
        //www.
        specialKeyMap.put(getInteger(R.integer.key_www_point),10);
        //.com
        specialKeyMap.put(getInteger(R.integer.key_point_com),11);
        // key_symbol_return, key_win_back, key_symbol and key_win are also in checkKey2, so they
        // have a special code here but produce no output codes.
        specialKeyMap.put(getInteger(R.integer.key_symbol_return),12);
        //语言切换
        specialKeyMap.put(getInteger(R.integer.key_symbol_language),13);
        specialKeyMap.put(getInteger(R.integer.key_win_back),14);
    }

    /**
     * The first resource read happens inside initKeyCodeMap, so construction throws if
     * DLKeyboardUtil has no Context yet.
     */
    public KeyMapping(){
        initKeyCodeMap();
        initSpecialKeyMap();
    }


    /**
     * 特殊按键
     */
    public int getSpecialKey(int key){
        // Returns the specialKeyMap value for key, or the key_unknow resource value when the key
        // is absent; for example, -3 gives 5. The fallback is read from resources on every call.
        int code = getInteger(R.integer.key_unknow);
        if (specialKeyMap.indexOfKey(key) >= 0)
            code = specialKeyMap.valueAt(specialKeyMap.indexOfKey(key));
        return code;
    }

    /**
     * 对应keycode
     */
    public List<Integer> getKeyCodeList(int key, boolean isShift) {
        // Keys that pass checkIsKey never reach the later checks. key_point_com and key_www_point
        // pass it, but getSpecialKeyCodes has no branch for them, so they get an empty list.
        if (checkIsKey(key)) {
            return getSpecialKeyCodes(key, isShift);
        }
        List<Integer> keyCodeInfos = new ArrayList<>();
        // Keys in checkKey2 produce an empty list, so no codes are emitted for them.
        if (checkKey2(key)) {
            return keyCodeInfos;
        } else if (checkKey(key)) {
            // A checkKey key yields two codes. With isShift the key_symbol_3004 code comes first
            // and the key's own code second. Without it the key's code comes first, and key is
            // reassigned to key_symbol_3004 so the shared add below appends that code second. For
            // example, 65 becomes 97 in both branches, giving [95, 0] with shift and [0, 95]
            // without.
            if (isShift) {
                //shift
                keyCodeInfos.add(getKeyCode(getInteger(R.integer.key_symbol_3004)));
                if (isCapital(key)) {
                    key = key + 32;
                }
            } else {
                if (isCapital(key)) {
                    key = key + 32;
                }
                keyCodeInfos.add(getKeyCode(key));
                key = getInteger(R.integer.key_symbol_3004);
            }
        }
        // Any other key falls through to a single lookup, giving a one-element list. That element
        // is the key_unknow value when keyCodeMap lacks the key; for example, 32 gives [116].
        int keyCode = getKeyCode(key);
        keyCodeInfos.add(keyCode);
        return keyCodeInfos;
    }

    // 组合键：两个按键的先后顺序由 isShift 决定
    private List getSpecialKeyCodes(int key, boolean isShift) {
        // Only key_symbol_1018, key_symbol_language and key_input produce codes here: [97, 95]
        // with shift and [95, 97] without. Any other key, such as key_point_com, returns an empty
        // list.
        List keyCodeInfos = new ArrayList();
        if ((key == getInteger(R.integer.key_symbol_1018))
                || (key == getInteger(R.integer.key_symbol_language))
                || (key == getInteger(R.integer.key_input))) {
            if (isShift) {
                keyCodeInfos.add(getKeyCode(getInteger(R.integer.key_symbol_3002)));
                keyCodeInfos.add(getKeyCode(getInteger(R.integer.key_symbol_3004)));
            } else {
                keyCodeInfos.add(getKeyCode(getInteger(R.integer.key_symbol_3004)));
                keyCodeInfos.add(getKeyCode(getInteger(R.integer.key_symbol_3002)));
            }
        }
        return keyCodeInfos;
    }

    /**
     * Selects the keys handed to getSpecialKeyCodes; each call re-reads five resources.
     */
    private boolean checkIsKey(int key) {
        return (key == getInteger(R.integer.key_input)
                || key == getInteger(R.integer.key_point_com)
                || key == getInteger(R.integer.key_www_point)
                || key == getInteger(R.integer.key_symbol_language)
                || key == getInteger(R.integer.key_symbol_1018));
    }

    /**
     * Lists the keys that map to no output codes. The array, including the literals -1008, -3 and
     * 0, is rebuilt and its resources re-read on every call. contains uses Integer.equals, so
     * matching is by value.
     */
    private boolean checkKey2(int key) {
        Integer[] intArr = {
                getInteger(R.integer.key_capital),
                -1008,
                getInteger(R.integer.key_symbol_return),
                getInteger(R.integer.key_win_back),
                -3,
                getInteger(R.integer.key_symbol),
                getInteger(R.integer.key_win),
                getInteger(R.integer.key_upturning),
                getInteger(R.integer.key_page_down),
                0
        };
        return Arrays.asList(intArr).contains(Integer.valueOf(key));
    }

    /**
     * Every resource read in this class goes through the DLKeyboardUtil singleton; the boxed
     * result is unboxed wherever an int is needed.
     */
    private Integer getInteger(@IntegerRes int integerKey) {
        return DLKeyboardUtil.getDefault().getInteger(integerKey);
    }


    /**
     * indexOfKey returns a negative index when key is absent, which leaves the key_unknow resource
     * value as the result.
     */
    private int getKeyCode(int key) {
        int code = getInteger(R.integer.key_unknow);
        if (keyCodeMap.indexOfKey(key) >= 0)
            code = keyCodeMap.valueAt(keyCodeMap.indexOfKey(key));
        return code;
    }

    /**
     * Lists the keys that getKeyCodeList pairs with the key_symbol_3004 code: 22 symbol resources
     * plus 65 to 90. Like checkKey2, it rebuilds its array on every call.
     */
    public boolean checkKey(int key) {
        Integer[] charArr = {
                getInteger(R.integer.key_symbol_2),
                getInteger(R.integer.key_symbol_3),
                getInteger(R.integer.key_symbol_4),
                getInteger(R.integer.key_at),
                getInteger(R.integer.key_symbol_5),
                getInteger(R.integer.key_symbol_7),
                getInteger(R.integer.key_symbol_9),
                getInteger(R.integer.key_symbol_10),
                getInteger(R.integer.key_symbol_11),
                getInteger(R.integer.key_symbol_12),
                getInteger(R.integer.key_symbol_13),
                getInteger(R.integer.key_symbol_16),
                getInteger(R.integer.key_symbol_17),
                getInteger(R.integer.key_symbol_20),
                getInteger(R.integer.key_symbol_21),
                getInteger(R.integer.key_symbol_23),
                getInteger(R.integer.key_symbol_25),
                getInteger(R.integer.key_symbol_27),
                getInteger(R.integer.key_symbol_30),
                getInteger(R.integer.key_symbol_31),
                getInteger(R.integer.key_symbol_6),
                getInteger(R.integer.key_symbol_33),
                65,
                66,
                67,
                68,
                69,
                70,
                71,
                72,
                73,
                74,
                75,
                76,
                77,
                78,
                79,
                80,
                81,
                82,
                83,
                84,
                85,
                86,
                87,
                88,
                89,
                90
        };
        return Arrays.asList(charArr).contains(Integer.valueOf(key));
    }

    /**
     * True only for 65 to 90 inclusive. getKeyCodeList adds 32 to such keys, so 65 becomes 97,
     * which maps to code 0.
     */
    public boolean isCapital(int key) {
        Integer[] integers = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90};
        return Arrays.asList(integers).contains(Integer.valueOf(key));
    }
}
