/*
 * Base binding for the view_container_key layout, exposing an image view and two LinearLayout
 * containers as final fields that the concrete subclass assigns. Each static inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind. Overloads that take no component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewContainerKeyBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout firstContainer;
    @NonNull
    public final LinearLayout secondContainer;
    /**
     * The subclass passes the views in this order: image, first container, second container. Both
     * containers are LinearLayouts, so swapping them compiles and runs with the two fields
     * reversed.
     */
    public ViewContainerKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatImageView imageView, LinearLayout firstContainer, LinearLayout secondContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }
    @NonNull
    public static ViewContainerKeyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent, without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewContainerKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewContainerKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // inflateInternal's result type is inferred from this return, so the binding for
        // view_container_key is returned as this type.
        return ViewDataBinding.inflateInternal(inflater, com.sydalix.hm_cloud.R.layout.view_container_key, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewContainerKeyBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.sydalix.hm_cloud.R.layout.view_container_key, null, false, component);
    }

    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static ViewContainerKeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewContainerKeyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from view_container_key.
        return (ViewContainerKeyBinding)ViewDataBinding.bind(component, view, com.sydalix.hm_cloud.R.layout.view_container_key);
    }
}
