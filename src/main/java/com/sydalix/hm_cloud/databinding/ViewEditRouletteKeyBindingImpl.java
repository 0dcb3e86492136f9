/*
 * Concrete binding for view_edit_roulette_key. A static table maps each of six view IDs to a slot,
 * mapBindings walks the root into a seven-slot array, and the constructor hands slots 1 to 6 to
 * the superclass fields while keeping slot 0, the root LinearLayout. The layout has no variables
 * or expressions, so the dirty-flag methods only track whether a rebind was requested, and
 * executeBindings has nothing to write.
 */
package com.sydalix.hm_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public class ViewEditRouletteKeyBindingImpl extends ViewEditRouletteKeyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the bindings array, not view IDs. For example,
        // R.id.btn_edit_fold goes to slot 6, which the constructor casts to AppCompatImageView and
        // passes as btnEditFold.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_board, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tips, 3);
        sViewsWithIds.put(R.id.layout_key, 4);
        sViewsWithIds.put(R.id.btn_save_edit, 5);
        sViewsWithIds.put(R.id.btn_edit_fold, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // st----------------------Dirty Flag------------------------st 
    public long mDirtyFlags = -1L;
    // st----------------------Dirty Flag------------------------en 
    /**
     * Creates the binding for the `view_edit_roulette_key` layout rooted at the given view.
     */
    public ViewEditRouletteKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of seven is the slot count: the root at index 0 plus the six IDed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewEditRouletteKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then records this binding on
        // the root view, and invalidateAll schedules the first, empty, binding pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 under the lock makes hasPendingBindings report true until
                // executeBindings runs. The field starts at -1, which is also nonzero.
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
        // The layout declares no variables, so any ID is reported as set and the value is not
        // stored.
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
            // With nothing to bind, a pass only resets the flag to 0, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
