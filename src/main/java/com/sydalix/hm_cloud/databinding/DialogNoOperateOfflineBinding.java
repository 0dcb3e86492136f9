/*
 * Typed handle on dialog_no_operate_offline, holding its root FrameLayout, its message text and
 * two button views. Static helpers inflate that layout or bind an already inflated one. Each
 * helper reaches ViewDataBinding.bind or ViewDataBinding.inflateInternal with the layout id and
 * casts the result to this type.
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

public abstract class DialogNoOperateOfflineBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnLeft;
    @NonNull
    public final AppCompatTextView btnRight;
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final AppCompatTextView tvMessage;

    /**
     * Parameters arrive in the order btnLeft, btnRight, layoutRoot, tvMessage. The subclass must
     * pass its array slots in that order.
     */
    public DialogNoOperateOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView btnLeft, AppCompatTextView btnRight, FrameLayout layoutRoot,
            AppCompatTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.layoutRoot = layoutRoot;
        this.tvMessage = tvMessage;
    }

    public static DialogNoOperateOfflineBinding bindView(@NonNull View view) {
        // Binds an existing dialog_no_operate_offline root using the default component.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoOperateOfflineBinding bindWith(@NonNull View view,
            @Nullable Object component) {
        return (DialogNoOperateOfflineBinding) ViewDataBinding.bind(component, view,
                R.layout.dialog_no_operate_offline);
    }

    @NonNull
    public static DialogNoOperateOfflineBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root is not attached and gets no layout params from a
        // parent.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNoOperateOfflineBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when given, provides the root's layout params. attachToParent true also adds
        // the root to it.
        return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNoOperateOfflineBinding inflateWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The inflater and component go straight to inflateInternal. The cast holds because the
        // library picks the binding class from the layout id.
        return (DialogNoOperateOfflineBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_no_operate_offline, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogNoOperateOfflineBinding inflateNoParent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as inflateWith with a null parent and attachToParent false.
        return (DialogNoOperateOfflineBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_no_operate_offline, null, false, component);
    }
}
