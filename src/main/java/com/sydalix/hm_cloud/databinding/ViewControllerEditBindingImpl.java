/*
 * Connects the edit controller layout's ten identified views to the parent class fields.
 * mapBindings walks the root and fills an eleven-slot array using the id table. The constructor
 * casts each slot to its widget type and passes it on, then tags the root and schedules a first
 * rebind. No variables or observed fields exist, so later rebinds only clear the dirty flag.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

public class ViewControllerEditBindingImpl extends ViewControllerEditBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers run 1 to 10 and slot 0 is the root, which is why mapBindings is asked for
        // 11 entries; a new id here needs a larger count and a matching argument below.
        sViewsWithIds.put(R.id.layout_board, 1);
        sViewsWithIds.put(R.id.btn_exit_edit, 2);
        sViewsWithIds.put(R.id.btn_add_key, 3);
        sViewsWithIds.put(R.id.btn_add_combine_key, 4);
        sViewsWithIds.put(R.id.btn_add_roulette_key, 5);
        sViewsWithIds.put(R.id.btn_add_container_key, 6);
        sViewsWithIds.put(R.id.btn_edit_more, 7);
        sViewsWithIds.put(R.id.btn_edit, 8);
        sViewsWithIds.put(R.id.btn_save_edit, 9);
        sViewsWithIds.put(R.id.btn_edit_fold, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ViewControllerEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewControllerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: btn_add_combine_key sits
        // in slot 4 but is the first view argument, and layout_board in slot 1 is passed last as
        // board.
        super(bindingComponent, root, 0
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[4]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[6]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[3]
            , (com.sydalix.sagame.ui.widget.DrawableTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's plain view tag to null before setRootTag records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since invalidateAll leaves the
            // flag at 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
