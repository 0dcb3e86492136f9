/*
 * Holds direct references to every view in a keyboard-editing layout, with a key grid, a pad panel
 * and their switch and hide buttons. The static table gives each of 114 view ids a slot from 1 to
 * 114 in a 115-slot array, and slot 0 is the root ConstraintLayout. The short constructor has
 * mapBindings walk the view tree into that array, and the long constructor casts each slot into
 * the superclass's typed fields. It then marks the binding dirty and asks for a rebind. There are
 * no variables or observed fields, so executeBindings only clears the dirty flag, and that flag is
 * read and written under synchronized(this).
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

public class ViewAddKeyboardKeyBindingImpl extends ViewAddKeyboardKeyBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    // view ids mapped to their index in the bindings array
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indexes in the bindings array. Each index
        // must be unique and below the 115 passed to mapBindings. For example, btn_hide lands in
        // slot 1, which the long constructor casts to AppCompatImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_hide, 1);
        sViewsWithIds.put(R.id.btn_switch_keyboard, 2);
        sViewsWithIds.put(R.id.btn_switch_pad, 3);
        // The keyboard panel is a ConstraintLayout group in slot 4, and the key buttons after it
        // occupy slots 5 to 102.
        sViewsWithIds.put(R.id.layout_keyboard, 4);
        sViewsWithIds.put(R.id.btn_key_esc, 5);
        sViewsWithIds.put(R.id.btn_key_f1, 6);
        sViewsWithIds.put(R.id.btn_key_f2, 7);
        sViewsWithIds.put(R.id.btn_key_f3, 8);
        sViewsWithIds.put(R.id.btn_key_f4, 9);
        sViewsWithIds.put(R.id.btn_key_f5, 10);
        sViewsWithIds.put(R.id.btn_key_f6, 11);
        sViewsWithIds.put(R.id.btn_key_f7, 12);
        sViewsWithIds.put(R.id.btn_key_f8, 13);
        sViewsWithIds.put(R.id.btn_key_f9, 14);
        sViewsWithIds.put(R.id.btn_key_f10, 15);
        sViewsWithIds.put(R.id.btn_key_f11, 16);
        sViewsWithIds.put(R.id.btn_key_f12, 17);
        sViewsWithIds.put(R.id.btn_key_ins, 18);
        sViewsWithIds.put(R.id.btn_key_del, 19);
        sViewsWithIds.put(R.id.btn_key_pg_up, 20);
        sViewsWithIds.put(R.id.btn_key_pg_dn, 21);
        sViewsWithIds.put(R.id.btn_key_home, 22);
        sViewsWithIds.put(R.id.btn_key_end, 23);
        sViewsWithIds.put(R.id.btn_key_back_quote, 24);
        sViewsWithIds.put(R.id.btn_key_tilde, 25);
        sViewsWithIds.put(R.id.btn_key_1, 26);
        sViewsWithIds.put(R.id.btn_key_2, 27);
        sViewsWithIds.put(R.id.btn_key_3, 28);
        sViewsWithIds.put(R.id.btn_key_4, 29);
        sViewsWithIds.put(R.id.btn_key_5, 30);
        sViewsWithIds.put(R.id.btn_key_6, 31);
        sViewsWithIds.put(R.id.btn_key_7, 32);
        sViewsWithIds.put(R.id.btn_key_8, 33);
        sViewsWithIds.put(R.id.btn_key_9, 34);
        sViewsWithIds.put(R.id.btn_key_0, 35);
        sViewsWithIds.put(R.id.btn_key_reduce, 36);
        sViewsWithIds.put(R.id.btn_key_equal, 37);
        sViewsWithIds.put(R.id.btn_key_back, 38);
        sViewsWithIds.put(R.id.btn_key_bias_re, 39);
        sViewsWithIds.put(R.id.btn_key_mul, 40);
        sViewsWithIds.put(R.id.btn_key_reduce_re, 41);
        sViewsWithIds.put(R.id.btn_key_add, 42);
        sViewsWithIds.put(R.id.btn_key_tab, 43);
        sViewsWithIds.put(R.id.btn_key_q, 44);
        sViewsWithIds.put(R.id.btn_key_w, 45);
        sViewsWithIds.put(R.id.btn_key_e, 46);
        sViewsWithIds.put(R.id.btn_key_r, 47);
        sViewsWithIds.put(R.id.btn_key_t, 48);
        sViewsWithIds.put(R.id.btn_key_y, 49);
        sViewsWithIds.put(R.id.btn_key_u, 50);
        sViewsWithIds.put(R.id.btn_key_i, 51);
        sViewsWithIds.put(R.id.btn_key_o, 52);
        sViewsWithIds.put(R.id.btn_key_p, 53);
        sViewsWithIds.put(R.id.btn_key_bracket_left, 54);
        sViewsWithIds.put(R.id.btn_key_bracket_right, 55);
        sViewsWithIds.put(R.id.btn_key_bias_reverse, 56);
        sViewsWithIds.put(R.id.btn_key_1_re, 57);
        sViewsWithIds.put(R.id.btn_key_2_re, 58);
        sViewsWithIds.put(R.id.btn_key_3_re, 59);
        sViewsWithIds.put(R.id.btn_key_capital, 60);
        sViewsWithIds.put(R.id.btn_key_a, 61);
        sViewsWithIds.put(R.id.btn_key_s, 62);
        sViewsWithIds.put(R.id.btn_key_d, 63);
        sViewsWithIds.put(R.id.btn_key_f, 64);
        sViewsWithIds.put(R.id.btn_key_g, 65);
        sViewsWithIds.put(R.id.btn_key_h, 66);
        sViewsWithIds.put(R.id.btn_key_j, 67);
        sViewsWithIds.put(R.id.btn_key_k, 68);
        sViewsWithIds.put(R.id.btn_key_l, 69);
        sViewsWithIds.put(R.id.btn_key_semicolon, 70);
        sViewsWithIds.put(R.id.btn_key_quote, 71);
        sViewsWithIds.put(R.id.btn_key_enter, 72);
        sViewsWithIds.put(R.id.btn_key_4_re, 73);
        sViewsWithIds.put(R.id.btn_key_5_re, 74);
        sViewsWithIds.put(R.id.btn_key_6_re, 75);
        sViewsWithIds.put(R.id.btn_key_enter_re, 76);
        sViewsWithIds.put(R.id.btn_key_shift, 77);
        sViewsWithIds.put(R.id.btn_key_z, 78);
        sViewsWithIds.put(R.id.btn_key_x, 79);
        sViewsWithIds.put(R.id.btn_key_c, 80);
        sViewsWithIds.put(R.id.btn_key_v, 81);
        sViewsWithIds.put(R.id.btn_key_b, 82);
        sViewsWithIds.put(R.id.btn_key_n, 83);
        sViewsWithIds.put(R.id.btn_key_m, 84);
        sViewsWithIds.put(R.id.btn_key_comma, 85);
        sViewsWithIds.put(R.id.btn_key_dot, 86);
        sViewsWithIds.put(R.id.btn_key_bias, 87);
        sViewsWithIds.put(R.id.btn_key_shift_re, 88);
        sViewsWithIds.put(R.id.btn_key_up, 89);
        sViewsWithIds.put(R.id.btn_key_7_re, 90);
        sViewsWithIds.put(R.id.btn_key_8_re, 91);
        sViewsWithIds.put(R.id.btn_key_9_re, 92);
        sViewsWithIds.put(R.id.btn_key_ctrl, 93);
        sViewsWithIds.put(R.id.btn_key_alt, 94);
        sViewsWithIds.put(R.id.btn_key_space, 95);
        sViewsWithIds.put(R.id.btn_key_alt_re, 96);
        sViewsWithIds.put(R.id.btn_key_ctrl_re, 97);
        sViewsWithIds.put(R.id.btn_key_left, 98);
        sViewsWithIds.put(R.id.btn_key_down, 99);
        sViewsWithIds.put(R.id.btn_key_right, 100);
        sViewsWithIds.put(R.id.btn_key_0_re, 101);
        sViewsWithIds.put(R.id.btn_key_dot_re, 102);
        // The pad panel is the second ConstraintLayout group, in slot 103. Slots 104 to 114 after
        // it hold the pad's edit buttons and their text labels.
        sViewsWithIds.put(R.id.layout_pad, 103);
        // Image buttons and text labels share this range, so each slot's cast in the long
        // constructor must match that view's real class. For example, slot 109 is cast to
        // AppCompatImageView and slot 110 to AppCompatTextView, and a mismatch would throw
        // ClassCastException during construction.
        sViewsWithIds.put(R.id.btn_edit_mouse_left, 104);
        sViewsWithIds.put(R.id.btn_edit_mouse_right, 105);
        sViewsWithIds.put(R.id.btn_edit_mouse_middle, 106);
        sViewsWithIds.put(R.id.btn_edit_pulley_up, 107);
        sViewsWithIds.put(R.id.btn_edit_pulley_down, 108);
        sViewsWithIds.put(R.id.btn_edit_shot_key, 109);
        sViewsWithIds.put(R.id.tv_edit_shot_key, 110);
        sViewsWithIds.put(R.id.btn_edit_arrow_pad, 111);
        sViewsWithIds.put(R.id.tv_edit_arrow_pad, 112);
        sViewsWithIds.put(R.id.btn_edit_letter_pad, 113);
        sViewsWithIds.put(R.id.tv_edit_letter_pad, 114);
    }
    /**
     * Starts as -1 (every bit set), so hasPendingBindings reports true even before invalidateAll
     * runs. 0x1 is the only bit this class itself sets.
     */
    public long mDirtyFlags = -1L;
    /**
     * The root view, taken from slot 0, which no entry in sViewsWithIds uses.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * 115 is the array size: 114 mapped ids plus slot 0 for the root. Mapping a new view to index
     * 115 would need this count raised to 116.
     */
    public ViewAddKeyboardKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 115, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments are positional, so each cast slot must line up with the superclass parameter it
     * fills. For example, bindings[111] (btn_edit_arrow_pad) comes first and bindings[110]
     * (tv_edit_shot_key) comes last. The 0 is the local field count: no observable fields are
     * tracked, which matches onFieldChange returning false.
     */
    public ViewAddKeyboardKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[111]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[113]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[104]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[106]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[105]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[108]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[107]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[109]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[101]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[96]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[87]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[85]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[93]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[86]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[102]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[99]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[98]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[100]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[88]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[95]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[112]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[114]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[110]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, leaving the view's tag free.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on that same view can
        // find it.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules sees a fully built
        // object.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then calls requestRebind outside the lock, which
     * schedules executeBindings rather than running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. After construction it stays true until the first
     * executeBindings zeroes the flags, then returns false until invalidateAll runs again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables: any id is answered with true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are registered, so this never reports a change and never triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags, since there are no expressions to evaluate and no view
     * properties to write.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
