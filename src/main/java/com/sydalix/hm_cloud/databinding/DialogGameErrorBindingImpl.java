/*
 * Concrete binding for dialog_game_error. At construction it walks the inflated tree once,
 * collects the root and four views by id into an array, and hands them to the parent constructor.
 * This binding holds no variables or expressions, so the dirty-flag methods only track whether a
 * rebind was requested, and executeBindings has nothing to write to the views.
 */
package com.sydalix.hm_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public class DialogGameErrorBindingImpl extends DialogGameErrorBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts as -1, with all bits set, so hasPendingBindings reports true before the first
     * executeBindings. Only 0 means clean.
     */
    public long mDirtyFlags = -1L;

    static {
        // The number given to each id is its slot in the array built by mapBindings. Slot 0 is
        // reserved for the root.
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_subtitle, 2);
        viewIds.put(R.id.tv_content, 3);
        viewIds.put(R.id.btn_left, 4);
    }

    public DialogGameErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View _root) {
        // 5 is the slot count: the root plus the four ids above.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 5, includedLayouts, viewIds));
    }

    @Override
    public void executeBindings() {
        // The lock keeps this write consistent with hasPendingBindings and invalidateAll running
        // on other threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty, then requestRebind schedules executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public DialogGameErrorBindingImpl(DataBindingComponent bindingComponent,
            View _root, Object[] bindings) {
        // Slots follow viewIds. tv_title was given 1, so bindings[1] becomes tvTitle, and
        // btn_left's 4 becomes btnLeft. Slot 0 is the root FrameLayout.
        super(bindingComponent, _root, 0
            , (AppCompatTextView) bindings[4]
            , (FrameLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the root's tag once mapBindings has read it. setRootTag then stores this binding
        // on the root so DataBindingUtil.getBinding can find it from the view.
        this.layoutRoot.setTag(null);
        setRootTag(_root);

        // Leaves the binding dirty so the library runs executeBindings once.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
