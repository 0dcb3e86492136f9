/*
 * Implements the activity_game binding for a layout with no data variables. The constructor maps
 * every identified view into a 28-slot array and passes each slot to ActivityGameBinding's fields.
 * It then links the root to this binding and marks the binding dirty. A rebind request later
 * reaches executeBindings, which only clears the dirty flag, since no expressions exist.
 * mDirtyFlags is the only state, and it is read and written under the object's lock.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public class ActivityGameBindingImpl extends ActivityGameBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings gets null for them.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these indices run from 1 to 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_game, 1);
        sViewsWithIds.put(R.id.game_controller, 2);
        sViewsWithIds.put(R.id.iv_watermark, 3);
        sViewsWithIds.put(R.id.et_input_layout, 4);
        sViewsWithIds.put(R.id.btn_phone_keyboard, 5);
        sViewsWithIds.put(R.id.et_input, 6);
        sViewsWithIds.put(R.id.et_input_confirm, 7);
        sViewsWithIds.put(R.id.btn_virtual_keyboard, 8);
        sViewsWithIds.put(R.id.fragment_container, 9);
        sViewsWithIds.put(R.id.show_dialog_layout, 10);
        sViewsWithIds.put(R.id.nums, 11);
        sViewsWithIds.put(R.id.show_dialog_button, 12);
        sViewsWithIds.put(R.id.rv_player_requests, 13);
        sViewsWithIds.put(R.id.view_reconnect, 14);
        sViewsWithIds.put(R.id.iv_reconnect, 15);
        sViewsWithIds.put(R.id.tv_reconnect, 16);
        sViewsWithIds.put(R.id.guide_mask_view, 17);
        sViewsWithIds.put(R.id.layout_loading, 18);
        sViewsWithIds.put(R.id.iv_choose_anim, 19);
        sViewsWithIds.put(R.id.tv_skill, 20);
        sViewsWithIds.put(R.id.btn_game_settings, 21);
        sViewsWithIds.put(R.id.tv_info, 22);
        sViewsWithIds.put(R.id.tv_cloud_id, 23);
        sViewsWithIds.put(R.id.fragment_container2, 24);
        sViewsWithIds.put(R.id.entering_overlay, 25);
        sViewsWithIds.put(R.id.lottie_entering, 26);
        sViewsWithIds.put(R.id.tv_entering_count, 27);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ActivityGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 slots cover the root at 0 plus the 27 ids in sViewsWithIds. mapBindings walks the
        // view tree and fills each slot with the view carrying that id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public ActivityGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot that sViewsWithIds gave its id, in
        // ActivityGameBinding's parameter order. For example, bindings[21] holds btn_game_settings
        // and becomes btnGameSettings. A mismatched index or type throws ClassCastException here.
        // The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.sydalix.sagame.ui.widget.FloatDragButton) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[24]
            , (com.sydalix.hm_cloud.widget.GameController) bindings[2]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.sydalix.hm_cloud.widget.LoadingView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.sydalix.hm_cloud.widget.FloatDragLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.FrameLayout) bindings[14]
            );
        // Slot 0 holds the layout's top ConstraintLayout, kept in this class's own root field.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites every flag with the single bit 0x1, so any earlier value is lost and one full
        // rebind is pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the synchronized block, so scheduling the rebind does not hold this
        // object's lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings clears the flags, for example right after
        // construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every variableId returns true without storing
        // anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever needs
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No views need updating; clearing the flags under the lock is what makes
        // hasPendingBindings return false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
