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

/**
 * Binding for dialog_controller_type: the gamepad and keyboard choices.
 */
public abstract class DialogControllerTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnGamepad;

  @NonNull
  public final AppCompatTextView btnKeyboard;

  public DialogControllerTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnGamepad,
      AppCompatTextView btnKeyboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGamepad = btnGamepad;
    this.btnKeyboard = btnKeyboard;
  }

  @NonNull
  public static DialogControllerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogControllerTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogControllerTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogControllerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogControllerTypeBinding>inflateInternal(inflater, R.layout.dialog_controller_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogControllerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogControllerTypeBinding>inflateInternal(inflater, R.layout.dialog_controller_type, null, false, component);
  }

  @Deprecated
  public static DialogControllerTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogControllerTypeBinding)bind(component, view, R.layout.dialog_controller_type);
  }
}
