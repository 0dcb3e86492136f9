/*
 * Typed access to the six views of dialog_share: a background view, a handle image, a title and
 * three btn fields. Static factories inflate the layout or bind an already inflated one. Every
 * factory delegates to ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.dialog_share and casts the returned binding to this type.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.DrawableTextView;

public abstract class DialogShareBinding extends ViewDataBinding {
    /**
     * bg is a plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View bg;
    @NonNull
    public final DrawableTextView btnCopy;
    @NonNull
    public final DrawableTextView btnQq;
    @NonNull
    public final DrawableTextView btnWechat;
    @NonNull
    public final AppCompatImageView ivHandle;
    @NonNull
    public final DrawableTextView tvTitle;

    /**
     * Assigns the six views once; the root FrameLayout is not among them.
     */
    public DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bg, DrawableTextView btnCopy, DrawableTextView btnQq, DrawableTextView btnWechat,
            AppCompatImageView ivHandle, DrawableTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.btnCopy = btnCopy;
        this.btnQq = btnQq;
        this.btnWechat = btnWechat;
        this.ivHandle = ivHandle;
        this.tvTitle = tvTitle;
    }

    public static DialogShareBinding bindView(@NonNull View view) {
        // Uses the default component. The view must be a dialog_share root.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogShareBinding bindWith(@NonNull View view, @Nullable Object component) {
        return (DialogShareBinding) ViewDataBinding.bind(component, view, R.layout.dialog_share);
    }

    @NonNull
    public static DialogShareBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // No parent is given: the root is unattached and has no layout params from a parent.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent gives the root its layout params. attachToParent true also adds the
        // root to that parent.
        return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogShareBinding inflateWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (DialogShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share, parent,
                attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogShareBinding inflateNoParent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as inflateWith with a null parent and attachToParent false.
        return (DialogShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share, null, false,
                component);
    }
}
