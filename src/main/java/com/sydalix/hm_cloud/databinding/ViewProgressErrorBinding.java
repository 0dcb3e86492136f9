/*
 * Declares the data-binding type for the view_progress_error layout, exposing its ConstraintLayout
 * root and the error LinearLayout as final fields. Every inflate and bind overload funnels into
 * ViewDataBinding with this layout id and a binding component. When no component is given,
 * DataBindingUtil's default component is used, and the object returned is whatever binding the
 * data-binding library creates for that layout id.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public abstract class ViewProgressErrorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewProgressErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutError, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutError = layoutError;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ViewProgressErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProgressErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProgressErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ViewProgressErrorBinding>inflateInternal(inflater, R.layout.view_progress_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewProgressErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the inflated view gets no parent layout params.
    return ViewDataBinding.<ViewProgressErrorBinding>inflateInternal(inflater, R.layout.view_progress_error, null, false, component);
  }

  public static ViewProgressErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProgressErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from view_progress_error, because the static
    // bind picks the binding class by that layout id.
    return (ViewProgressErrorBinding)bind(component, view, R.layout.view_progress_error);
  }
}
