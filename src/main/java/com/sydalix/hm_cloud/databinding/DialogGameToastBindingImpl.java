/*
 * Concrete binding for dialog_game_toast. Its constructor uses mapBindings to collect the root and
 * two views by id, passes the two views to the parent, and keeps the root FrameLayout itself. With
 * no variables to bind, the remaining overrides only set, clear or test mDirtyFlags.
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
import com.sydalix.sagame.ui.widget.DrawableTextView;

public class DialogGameToastBindingImpl extends DialogGameToastBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Begins at -1, so a pending binding is reported until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout layoutRoot;

    static {
        // Slot numbers: tv_title gets 1 and tv_subtitle gets 2. Slot 0 is the root.
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_subtitle, 2);
    }

    public DialogGameToastBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View _root) {
        // Three slots cover the root, the title and the subtitle.
        this(bindingComponent, _root, mapBindings(bindingComponent, _root, 3, includedLayouts, viewIds));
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
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public DialogGameToastBindingImpl(DataBindingComponent bindingComponent,
            View _root, Object[] bindings) {
        // bindings[1] must be a DrawableTextView and bindings[2] an AppCompatTextView, or the
        // casts throw ClassCastException.
        super(bindingComponent, _root, 0
            , (AppCompatTextView) bindings[2]
            , (DrawableTextView) bindings[1]
            );
        this.layoutRoot = (FrameLayout) bindings[0];
        // Clears the root tag consumed by mapBindings, then attaches this binding to the root
        // view.
        this.layoutRoot.setTag(null);
        setRootTag(_root);

        // Schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
