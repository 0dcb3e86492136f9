/*
 * Binds the game-helper layout, whose root is a FrameLayout, to the typed view fields of its
 * parent binding class. The one-argument constructor has mapBindings walk the inflated tree into a
 * 12-slot array, with the root in slot 0 and each id listed in sViewsWithIds in its own slot. It
 * then casts those slots into the parent constructor. No expressions are bound, so the only state
 * is mDirtyFlags: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, all under the instance lock.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewGameHelperBindingImpl extends ViewGameHelperBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are array slots, and they start at 1 because slot 0 holds the root. For example,
        // R.id.btn_right maps to 8, so bindings[8] is cast to Button below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.layout_archive, 1);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.iv_back, 2);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.layout_content, 3);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.layout_title, 4);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.iv_logo, 5);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.tv_name, 6);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.tv_dec, 7);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.btn_right, 8);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.divier, 9);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.tv_title, 10);
        sViewsWithIds.put(com.sydalix.hm_cloud.R.id.gridView, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ViewGameHelperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the 11 ids above; a view not found in the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ViewGameHelperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[9]
            , (com.sydalix.hm_cloud.widget.BounceGridView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag stores this binding on the root so it
        // can later be looked up from that view.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The value is ignored, and true is returned for every variable id.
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
