/*
 * Gives typed access to the subtitle text view and the title image of dialog_game_restart. The
 * binding is built either from a fresh inflation or from an existing view. All factories end in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with the same layout id, and the
 * returned ViewDataBinding is cast to this type.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 * Declares only two views; the root FrameLayout is held by the concrete subclass instead.
 */
public abstract class DialogGameRestartBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final ImageView ivTitle;

    /**
     * Called by the subclass after it has collected the views. Both fields are assigned once.
     */
    public DialogGameRestartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvSubtitle, ImageView ivTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSubtitle = tvSubtitle;
        this.ivTitle = ivTitle;
    }

    /**
     * The view must be the root of a dialog_game_restart tree. Uses the default binding component.
     */
    public static DialogGameRestartBinding bindView(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameRestartBinding bindWith(@NonNull View view, @Nullable Object component) {
        return (DialogGameRestartBinding) ViewDataBinding.bind(component, view, R.layout.dialog_game_restart);
    }

    @NonNull
    public static DialogGameRestartBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and is left
        // unattached.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameRestartBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the inflater take the root's layout params from it. attachToParent
        // true also adds the root to that parent.
        return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameRestartBinding inflateWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (DialogGameRestartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_restart,
                parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogGameRestartBinding inflateNoParent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to inflateWith with a null parent and attachToParent false.
        return (DialogGameRestartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_restart,
                null, false, component);
    }
}
