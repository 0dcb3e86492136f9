/*
 * Concrete binding for view_game_controller. mapBindings fills a two-slot array with the root
 * FrameLayout at index 0 and the view whose ID is R.id.layout_mask at index 1. The constructor
 * casts slot 1 to AlignOverlayLayout for the alignOverlay field. The layout has no variables, so
 * the dirty flag only records that a binding pass is pending until executeBindings clears it.
 */
package com.sydalix.hm_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public class ViewGameControllerBindingImpl extends ViewGameControllerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The field name comes from the superclass, not from this ID: the view with ID layout_mask
        // is the one stored as alignOverlay.
        sViewsWithIds.put(R.id.layout_mask, 1);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // st----------------------Dirty Flag------------------------st 
    public long mDirtyFlags = -1L;
    // st----------------------Dirty Flag------------------------en 
    /**
     * Creates the binding for the `view_game_controller` layout rooted at the given view.
     */
    public ViewGameControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the single entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewGameControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sydalix.hm_cloud.widget.AlignOverlayLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once it is mapped. setRootTag then ties this binding to the
        // root, and invalidateAll queues a first pass.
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
            // Returns true from construction until the first executeBindings, since the flag
            // starts at -1 and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // batch finished
    }
}
