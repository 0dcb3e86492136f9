/*
 * Turns the inflated archive top-up dialog into a DialogArchivePayBinding. mapBindings places the
 * root in slot 0 and the fourteen id-tagged views in slots 1 to 14, then the constructor casts
 * each slot to the view type the superclass expects. The layout carries no variables or
 * observables, so a rebind writes nothing; mDirtyFlags only records that a pass is pending until
 * executeBindings clears it.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydalix.hm_cloud.R;

/**
 *归档充值
 */
public class DialogArchivePayBindingImpl extends DialogArchivePayBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot index here is read once by the constructor below; layout_close at slot 1
        // becomes layoutClose.
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.layout_pic, 3);
        sViewsWithIds.put(R.id.iv_game, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.layout_pay_channel, 6);
        sViewsWithIds.put(R.id.tv_describe, 7);
        sViewsWithIds.put(R.id.iv_pay_channel, 8);
        sViewsWithIds.put(R.id.tv_pay_channel, 9);
        // The id iv_swith_channle fills slot 10, which the constructor passes as ivSwitchChannel.
        sViewsWithIds.put(R.id.iv_swith_channle, 10);
        sViewsWithIds.put(R.id.btn_center, 11);
        sViewsWithIds.put(R.id.layout_agreement, 12);
        sViewsWithIds.put(R.id.tv_agreement_describe, 13);
        sViewsWithIds.put(R.id.tv_agreement_content, 14);
    }

    public DialogArchivePayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 is slot 0 for the root plus slots 1 to 14 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public DialogArchivePayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnCenter comes first
        // from slot 11, and rootLayout fifth from slot 0. If a view's type changes in the layout,
        // the matching cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag the root carried from inflation; setRootTag then attaches this binding to
        // the root so it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 1, so hasPendingBindings returns true until the
        // first executeBindings.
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
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
