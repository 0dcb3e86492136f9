/*
 * Concrete binding for dialog_no_operate_offline. It turns the inflated tree into a four-slot
 * array and passes the root and three views to the parent constructor. There are no variables, so
 * executeBindings just clears mDirtyFlags. invalidateAll and the constructor set the flag so the
 * library runs that pass.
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

public class DialogNoOperateOfflineBindingImpl extends DialogNoOperateOfflineBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 means dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // tv_message gets slot 1, btn_left 2 and btn_right 3. Slot 0 holds the root.
        viewIds.put(R.id.tv_message, 1);
        viewIds.put(R.id.btn_left, 2);
        viewIds.put(R.id.btn_right, 3);
    }

    public DialogNoOperateOfflineBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View _root) {
        // 4 slots: the root plus the three ids.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 4, includedLayouts, viewIds));
    }

    @Override
    public void executeBindings() {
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
            // The flag is set under the same lock that hasPendingBindings reads. requestRebind
            // then schedules executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public DialogNoOperateOfflineBindingImpl(DataBindingComponent bindingComponent, View _root,
            Object[] bindings) {
        // Slots are reordered to match the parent's parameters: 2 (btn_left) goes to btnLeft, 3
        // (btn_right) to btnRight, 0 to layoutRoot, and 1 (tv_message) to tvMessage.
        super(bindingComponent, _root, 0
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (FrameLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            );
        // Removes the tag that mapBindings read from the root, then records this binding on the
        // root view.
        this.layoutRoot.setTag(null);
        setRootTag(_root);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
