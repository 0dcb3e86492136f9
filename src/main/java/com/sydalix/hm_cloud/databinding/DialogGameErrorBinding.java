/*
 * Holds typed references to the five views of the dialog_game_error layout and offers static
 * factories that either inflate that layout or attach to an already inflated view. Every factory
 * passes through ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.dialog_game_error, and the result is cast to this type. The concrete instance is
 * therefore chosen by the data binding library from the layout id, not built by a constructor call
 * here.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public abstract class DialogGameErrorBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnLeft;
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only subclasses call this, after they have collected the views. The fields are final and set
     * once, so the views stay fixed for the binding's lifetime. _localFieldCount is passed
     * straight to ViewDataBinding.
     */
    public DialogGameErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView btnLeft, FrameLayout layoutRoot, AppCompatTextView tvContent,
            AppCompatTextView tvSubtitle, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.layoutRoot = layoutRoot;
        this.tvContent = tvContent;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Wraps an existing view tree using the default binding component. The view must be the root
     * of a dialog_game_error tree.
     */
    public static DialogGameErrorBinding bindView(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameErrorBinding bindWith(@NonNull View view, @Nullable Object component) {
        return (DialogGameErrorBinding) ViewDataBinding.bind(component, view, R.layout.dialog_game_error);
    }

    @NonNull
    public static DialogGameErrorBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached. The caller must add it to a window or container itself.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameErrorBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, the inflater uses it for the root's layout params.
        // attachToParent true also adds the root to that parent.
        return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameErrorBinding inflateWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (DialogGameErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_error, parent,
                attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogGameErrorBinding inflateNoParent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as inflateWith with a null parent and attachToParent false.
        return (DialogGameErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_error, null,
                false, component);
    }
}
