/*
 * Base binding for the view_combine_key layout, exposing its icon image and name text as final
 * fields that the concrete subclass fills. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCombineKeyBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView name;
    /**
     * Only stores the views handed in by the subclass. The field count goes to ViewDataBinding to
     * size its tracking of observed fields.
     */
    public ViewCombineKeyBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon,
                                    AppCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
    }
    @NonNull
    public static ViewCombineKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCombineKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewCombineKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // The return type is inferred from the assignment, so whatever inflateInternal builds for
        // view_combine_key is handed back as this type.
        return ViewDataBinding.inflateInternal(inflater, com.sydalix.hm_cloud.R.layout.view_combine_key, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewCombineKeyBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.sydalix.hm_cloud.R.layout.view_combine_key, null, false, component);
    }

    /**
     * Binds an already inflated view with the default component instead of inflating a new one.
     */
    public static ViewCombineKeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewCombineKeyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from view_combine_key, the layout id passed here.
        return (ViewCombineKeyBinding)ViewDataBinding.bind(component, view, com.sydalix.hm_cloud.R.layout.view_combine_key);
    }
}
