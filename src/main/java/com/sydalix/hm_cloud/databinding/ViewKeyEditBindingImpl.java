/*
 * Builds the concrete edit-layout binding by mapping 22 view ids and the root onto a 23-slot
 * array. It casts each slot to its view class and passes the slots to the abstract constructor in
 * that constructor's parameter order. The root is kept as a ConstraintLayout, its tag is cleared,
 * the root is tagged with this binding, and the dirty flag is set to 1 so a first rebind is
 * scheduled. No variables or observable fields exist, so executeBindings only resets the flag.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

public class ViewKeyEditBindingImpl extends ViewKeyEditBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 1 because slot 0 holds the root. The largest slot, 22, sets the array
        // length of 23 used below.
        sViewsWithIds.put(R.id.btn_exit_edit, 1);
        sViewsWithIds.put(R.id.btn_delete_key, 2);
        sViewsWithIds.put(R.id.btn_save_edit, 3);
        sViewsWithIds.put(R.id.preview_bg, 4);
        sViewsWithIds.put(R.id.layout_preview, 5);
        sViewsWithIds.put(R.id.tv_info, 6);
        sViewsWithIds.put(R.id.btn_edit, 7);
        sViewsWithIds.put(R.id.preview, 8);
        sViewsWithIds.put(R.id.tab_setting, 9);
        sViewsWithIds.put(R.id.tab_map, 10);
        sViewsWithIds.put(R.id.layout_key_param, 11);
        sViewsWithIds.put(R.id.layout_key_name, 12);
        sViewsWithIds.put(R.id.et_key_name, 13);
        sViewsWithIds.put(R.id.tv_count, 14);
        sViewsWithIds.put(R.id.layout_key_interact, 15);
        sViewsWithIds.put(R.id.btn_click, 16);
        sViewsWithIds.put(R.id.btn_press, 17);
        sViewsWithIds.put(R.id.layout_key_size, 18);
        sViewsWithIds.put(R.id.btn_reduce_key_size, 19);
        sViewsWithIds.put(R.id.tv_key_size, 20);
        sViewsWithIds.put(R.id.btn_add_key_size, 21);
        sViewsWithIds.put(R.id.rv_maps, 22);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewKeyEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside this(...), before any field of this object is assigned, and
        // returns the filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public ViewKeyEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: R.id.btn_add_key_size maps to slot 21, and bindings[21] is the first argument, so
        // it becomes btnAddKeySize. Slot 20 comes last and becomes tvKeySize.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the flag starts as all ones. invalidateAll
        // overwrites it with 1 and requests a rebind.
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

    /**
     * Accepts any variable id and returns true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * A local field count of 0 was passed up, so there is nothing to observe, and every change is
     * reported as unhandled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking the lock here pairs with invalidateAll and hasPendingBindings, so a reset is seen
        // by both.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
