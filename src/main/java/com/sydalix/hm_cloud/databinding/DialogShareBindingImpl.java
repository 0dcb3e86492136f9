/*
 * Concrete binding for dialog_share. mapBindings fills a seven-slot array from the inflated tree;
 * six slots go to the parent constructor and the root FrameLayout is kept here. There are no bound
 * variables, so the data binding cycle reduces to setting and clearing mDirtyFlags.
 */
package com.sydalix.hm_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.DrawableTextView;

public class DialogShareBindingImpl extends DialogShareBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 until the first executeBindings. hasPendingBindings treats any nonzero value as pending.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 of the mapped array, held only by this subclass.
     */
    @NonNull
    public final FrameLayout layoutRoot;

    static {
        // Each id's number is its slot, from tv_title at 1 through btn_copy at 6, in put order.
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.iv_handle, 2);
        viewIds.put(R.id.bg, 3);
        viewIds.put(R.id.btn_wechat, 4);
        viewIds.put(R.id.btn_qq, 5);
        viewIds.put(R.id.btn_copy, 6);
    }

    public DialogShareBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View _root) {
        // 7 slots: the root plus the six ids.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 7, includedLayouts, viewIds));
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
        // Marks the binding dirty under the lock, then requestRebind schedules executeBindings.
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public DialogShareBindingImpl(DataBindingComponent bindingComponent, View _root,
            Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. Slot 3 goes to bg and
        // 6 to btnCopy, then 5, 4 and 2 follow, with 1 last for tvTitle.
        super(bindingComponent, _root, 0
            , (View) bindings[3]
            , (DrawableTextView) bindings[6]
            , (DrawableTextView) bindings[5]
            , (DrawableTextView) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (DrawableTextView) bindings[1]
            );
        this.layoutRoot = (FrameLayout) bindings[0];
        // Clears the root tag read during mapping. setRootTag then records this binding on the
        // root view.
        this.layoutRoot.setTag(null);
        setRootTag(_root);

        // Leaves the binding dirty so the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this always returns false and no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
