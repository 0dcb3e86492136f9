package com.sydalix.sagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.sagame.R;

/**
 * Binding for dialog_external_permission_notice: the confirm button.
 */
public abstract class ExternalPermissionNoticeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnConfirm;

  public ExternalPermissionNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static ExternalPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExternalPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ExternalPermissionNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExternalPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExternalPermissionNoticeBinding>inflateInternal(inflater, R.layout.dialog_external_permission_notice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExternalPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ExternalPermissionNoticeBinding>inflateInternal(inflater, R.layout.dialog_external_permission_notice, null, false, component);
  }

  @Deprecated
  public static ExternalPermissionNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExternalPermissionNoticeBinding)bind(component, view, R.layout.dialog_external_permission_notice);
  }
}
