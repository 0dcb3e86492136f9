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

/**
 * Binding for view_exit_notice: the notice and its close button.
 */
public abstract class ViewExitNoticeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  public ViewExitNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
  }

  @NonNull
  public static ViewExitNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewExitNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewExitNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewExitNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewExitNoticeBinding>inflateInternal(inflater, R.layout.view_exit_notice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewExitNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewExitNoticeBinding>inflateInternal(inflater, R.layout.view_exit_notice, null, false, component);
  }

  @Deprecated
  public static ViewExitNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewExitNoticeBinding)bind(component, view, R.layout.view_exit_notice);
  }
}
