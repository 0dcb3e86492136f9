/*
 * Turns one inflated layout into a binding object that holds a typed reference to each of its
 * views. A static table pairs 73 view ids with slots 1 to 73. The two-argument constructor has
 * mapBindings fill a 74-slot array from the root view using that table. The three-argument
 * constructor then casts every slot, root included at slot 0, to its view class and hands them all
 * to the superclass, tags the root with this binding and marks it dirty. No variables or
 * observable fields are bound, so executeBindings only clears the dirty flag.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

public class ViewGameSettingsBindingImpl extends ViewGameSettingsBinding {

    /**
     * A null value tells mapBindings that no included layouts have to be bound together with this
     * one.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id key to the slot index that mapBindings writes that view to. Slot 0 is kept
     * for the root, so entries start at 1. Both this table and the superclass argument list in the
     * three-argument constructor name slots by number, so moving an entry means changing both
     * places.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Example: the view found under R.id.layout_try_vip_notice lands in bindings[1], and the
        // constructor passes bindings[1] on cast as a LinearLayout.
        sViewsWithIds.put(R.id.layout_try_vip_notice, 1);
        sViewsWithIds.put(R.id.tv_try_vip_notice, 2);
        sViewsWithIds.put(R.id.btn_try_vip_recharge, 3);
        sViewsWithIds.put(R.id.layout_game_off_notice, 4);
        sViewsWithIds.put(R.id.tv_game_off_notice, 5);
        sViewsWithIds.put(R.id.btn_recharge, 6);
        sViewsWithIds.put(R.id.layout_archive_try_game_notice, 7);
        sViewsWithIds.put(R.id.tv_archive_notice, 8);
        sViewsWithIds.put(R.id.btn_archive_recharge, 9);
        sViewsWithIds.put(R.id.layout_signal_notice, 10);
        sViewsWithIds.put(R.id.tv_signal_notice, 11);
        sViewsWithIds.put(R.id.layout_pay_notice, 12);
        sViewsWithIds.put(R.id.tv_pay_notice, 13);
        sViewsWithIds.put(R.id.layout_no_operation_notice, 14);
        sViewsWithIds.put(R.id.layout_no_operation_info, 15);
        sViewsWithIds.put(R.id.tv_no_operation_notice, 16);
        sViewsWithIds.put(R.id.iv_close, 17);
        sViewsWithIds.put(R.id.layout_ad_remind, 18);
        sViewsWithIds.put(R.id.tv_layout_ad_remind, 19);
        sViewsWithIds.put(R.id.btn_layout_ad_remind_watch, 20);
        sViewsWithIds.put(R.id.btn_layout_ad_remind_buy, 21);
        sViewsWithIds.put(R.id.layout_net_status, 22);
        sViewsWithIds.put(R.id.iv_net_type, 23);
        sViewsWithIds.put(R.id.tv_net_delay, 24);
        sViewsWithIds.put(R.id.tv_net_loss_ratio, 25);
        sViewsWithIds.put(R.id.layout_settings_panel, 26);
        sViewsWithIds.put(R.id.layout_settings_left, 27);
        sViewsWithIds.put(R.id.tab_control_item, 28);
        sViewsWithIds.put(R.id.iv_tab_control, 29);
        sViewsWithIds.put(R.id.tv_tab_control, 30);
        sViewsWithIds.put(R.id.tab_quality_item, 31);
        sViewsWithIds.put(R.id.iv_tab_quality, 32);
        sViewsWithIds.put(R.id.tv_tab_quality, 33);
        sViewsWithIds.put(R.id.tab_tools_item, 34);
        sViewsWithIds.put(R.id.iv_tab_tools, 35);
        sViewsWithIds.put(R.id.tv_tab_tools, 36);
        sViewsWithIds.put(R.id.btn_exit_game, 37);
        sViewsWithIds.put(R.id.btn_restart_game, 38);
        sViewsWithIds.put(R.id.layout_settings_right, 39);
        sViewsWithIds.put(R.id.layout_header, 40);
        sViewsWithIds.put(R.id.tv_vip_value, 41);
        sViewsWithIds.put(R.id.tv_available_time, 42);
        sViewsWithIds.put(R.id.btn_header_recharge, 43);
        sViewsWithIds.put(R.id.btn_settings_close, 44);
        sViewsWithIds.put(R.id.header_divider, 45);
        sViewsWithIds.put(R.id.layout_tab_control, 46);
        sViewsWithIds.put(R.id.btn_vibrate, 47);
        sViewsWithIds.put(R.id.btn_gamepad, 48);
        sViewsWithIds.put(R.id.btn_keyboard, 49);
        sViewsWithIds.put(R.id.tv_gamepad_sign, 50);
        sViewsWithIds.put(R.id.btn_more_keyboard, 51);
        sViewsWithIds.put(R.id.sb_key_opacity, 52);
        sViewsWithIds.put(R.id.tv_key_opacity, 53);
        sViewsWithIds.put(R.id.switch_mouse_config, 54);
        sViewsWithIds.put(R.id.btn_mouse_click, 55);
        sViewsWithIds.put(R.id.btn_touch_click, 56);
        sViewsWithIds.put(R.id.btn_touch_attack, 57);
        sViewsWithIds.put(R.id.sb_sensitivity, 58);
        sViewsWithIds.put(R.id.tv_sensitivity, 59);
        sViewsWithIds.put(R.id.layout_tab_quality, 60);
        sViewsWithIds.put(R.id.btn_aspect_fit, 61);
        sViewsWithIds.put(R.id.btn_aspect_fill, 62);
        sViewsWithIds.put(R.id.btn_stretch, 63);
        sViewsWithIds.put(R.id.tv_standard_quality, 64);
        sViewsWithIds.put(R.id.tv_blue_ray, 65);
        sViewsWithIds.put(R.id.layout_tab_tools, 66);
        sViewsWithIds.put(R.id.btn_archive, 67);
        sViewsWithIds.put(R.id.btn_helper, 68);
        sViewsWithIds.put(R.id.btn_helper_close, 69);
        sViewsWithIds.put(R.id.btn_helper_tip, 70);
        sViewsWithIds.put(R.id.btn_mute, 71);
        sViewsWithIds.put(R.id.layout_bottom_bar, 72);
        // The highest slot is 73, which is why the constructor asks mapBindings for an array of
        // length 74.
        sViewsWithIds.put(R.id.tv_cid, 73);
    }

    /**
     * mapBindings is static, so it can run inside the this(...) call. The array is therefore
     * filled before any field of this object is assigned.
     */
    public ViewGameSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 74 is the array length: slots 0 through 73, the root plus one slot per table entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }
    /**
     * Takes an already filled bindings array. Each slot is cast to the concrete view class the
     * superclass expects, so a view of another class under a mapped id throws ClassCastException
     * here.
     */
    public ViewGameSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, which matches onFieldChange tracking nothing. Arguments
        // follow the superclass parameter order, not slot order: the first is bindings[67] cast to
        // DrawableTextView, and slot 0, the root ConstraintLayout, sits about halfway down the
        // list. Each of the 74 slots is passed exactly once.
        super(bindingComponent, root, 0
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[37]
            , (android.widget.FrameLayout) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[68]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (android.widget.FrameLayout) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.view.View) bindings[51]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (android.widget.FrameLayout) bindings[57]
            , (android.widget.FrameLayout) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[47]
            , (android.view.View) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[46]
            , (android.widget.ScrollView) bindings[60]
            , (android.widget.ScrollView) bindings[66]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.SeekBar) bindings[52]
            , (android.widget.SeekBar) bindings[58]
            , (androidx.appcompat.widget.SwitchCompat) bindings[54]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (android.widget.FrameLayout) bindings[65]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[64]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            );
        // secondConstraintLayout is the slot 0 view. Its tag is cleared before setRootTag stores this binding
        // on the root.
        secondConstraintLayout.setTag(null);
        // Storing the binding on the root lets a later lookup of the binding for this root view
        // return this object instead of mapping the views again.
        setRootTag(root);
        // Field initializers run right after the super call, so mDirtyFlags already holds all ones
        // here. invalidateAll replaces that with 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks the base class to schedule a rebind. With no variables,
     * 0x1 is the only bit ever set.
     */
    @Override
    public void invalidateAll() {
        // The flag is written under the object lock, the same lock hasPendingBindings and
        // executeBindings take, so these three methods see each other's writes.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, because invalidateAll leaves the
     * flag at 1 and executeBindings resets it to 0.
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
     * Stores nothing and returns true for any id and any value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Reports every change as unhandled. The local field count passed up is 0, so no field ids
     * belong to this binding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Assigns no view properties and only clears the dirty flag, so hasPendingBindings returns
     * false afterwards until invalidateAll is called again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
