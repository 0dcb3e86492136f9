/*
 * Declares the data-binding type for the view_progress_loading layout, exposing the root
 * ConstraintLayout, the loading LinearLayout, the logo ImageView and the time TextView as final
 * fields. The two plain inflate overloads fill in DataBindingUtil's default component and delegate
 * to the deprecated ones. Those pass the layout id to ViewDataBinding.inflateInternal, and bind
 * routes through the library's layout-id lookup, so callers get back the binding it creates for
 * that layout.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public abstract class ViewProgressLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvTime;

  /**
   * The parameter order is ivLogo, layoutLoading, rootLayout, tvTime, which differs from the slot
   * order used when the views are mapped.
   */
  public ViewProgressLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, LinearLayout layoutLoading, ConstraintLayout rootLayout, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.layoutLoading = layoutLoading;
    this.rootLayout = rootLayout;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used only when given; attaching happens only when attachToRoot is true.
    return ViewDataBinding.<ViewProgressLoadingBinding>inflateInternal(inflater, R.layout.view_progress_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewProgressLoadingBinding>inflateInternal(inflater, R.layout.view_progress_loading, null, false, component);
  }

  public static ViewProgressLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProgressLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from view_progress_loading, since the binding
    // class is chosen by that layout id.
    return (ViewProgressLoadingBinding)bind(component, view, R.layout.view_progress_loading);
  }
}
