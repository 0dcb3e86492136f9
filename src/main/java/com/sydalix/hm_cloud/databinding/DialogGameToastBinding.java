/*
 * Exposes the subtitle and title views of dialog_game_toast. It provides static ways to inflate
 * that layout or to bind an existing view to it. Inflating and binding are delegated to
 * ViewDataBinding with the layout id, and the generic result is cast to this class. The concrete
 * subclass supplies the views.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.DrawableTextView;

/**
 * tvTitle is a DrawableTextView, not an AppCompatTextView like the subtitle.
 */
public abstract class DialogGameToastBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final DrawableTextView tvTitle;

    /**
     * Stores the views handed in by the subclass; the root is not one of them.
     */
    public DialogGameToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvSubtitle, DrawableTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public static DialogGameToastBinding bindView(@NonNull View view) {
        // Binds with the default component. The view has to be a dialog_game_toast root.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameToastBinding bindWith(@NonNull View view, @Nullable Object component) {
        return (DialogGameToastBinding) ViewDataBinding.bind(component, view, R.layout.dialog_game_toast);
    }

    @NonNull
    public static DialogGameToastBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Produces an unattached root with no layout params taken from a parent.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameToastBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params. attachToParent true also adds the root to
        // it.
        return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameToastBinding inflateWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (DialogGameToastBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_toast, parent,
                attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogGameToastBinding inflateNoParent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as inflateWith given a null parent and attachToParent false.
        return (DialogGameToastBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_toast, null,
                false, component);
    }
}
