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

import com.sydalix.hm_cloud.R;

/**
 * Binding for view_add_gamepad_key: the gamepad keys that can be added to a layout.
 */
public abstract class ViewAddGamepadKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnEditDPad;

  @NonNull
  public final AppCompatTextView btnEditRockerL;

  @NonNull
  public final AppCompatTextView btnEditRockerR;

  @NonNull
  public final AppCompatTextView btnKeyEditA;

  @NonNull
  public final AppCompatTextView btnKeyEditB;

  @NonNull
  public final AppCompatTextView btnKeyEditLb;

  @NonNull
  public final AppCompatTextView btnKeyEditLs;

  @NonNull
  public final AppCompatTextView btnKeyEditLt;

  @NonNull
  public final AppCompatTextView btnKeyEditRb;

  @NonNull
  public final AppCompatTextView btnKeyEditRs;

  @NonNull
  public final AppCompatTextView btnKeyEditRt;

  @NonNull
  public final AppCompatTextView btnKeyEditX;

  @NonNull
  public final AppCompatTextView btnKeyEditY;

  @NonNull
  public final AppCompatImageView btnKeyMenu;

  @NonNull
  public final AppCompatImageView btnKeySetting;

  public ViewAddGamepadKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose,
      AppCompatTextView btnEditDPad,
      AppCompatTextView btnEditRockerL,
      AppCompatTextView btnEditRockerR,
      AppCompatTextView btnKeyEditA,
      AppCompatTextView btnKeyEditB,
      AppCompatTextView btnKeyEditLb,
      AppCompatTextView btnKeyEditLs,
      AppCompatTextView btnKeyEditLt,
      AppCompatTextView btnKeyEditRb,
      AppCompatTextView btnKeyEditRs,
      AppCompatTextView btnKeyEditRt,
      AppCompatTextView btnKeyEditX,
      AppCompatTextView btnKeyEditY,
      AppCompatImageView btnKeyMenu,
      AppCompatImageView btnKeySetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnEditDPad = btnEditDPad;
    this.btnEditRockerL = btnEditRockerL;
    this.btnEditRockerR = btnEditRockerR;
    this.btnKeyEditA = btnKeyEditA;
    this.btnKeyEditB = btnKeyEditB;
    this.btnKeyEditLb = btnKeyEditLb;
    this.btnKeyEditLs = btnKeyEditLs;
    this.btnKeyEditLt = btnKeyEditLt;
    this.btnKeyEditRb = btnKeyEditRb;
    this.btnKeyEditRs = btnKeyEditRs;
    this.btnKeyEditRt = btnKeyEditRt;
    this.btnKeyEditX = btnKeyEditX;
    this.btnKeyEditY = btnKeyEditY;
    this.btnKeyMenu = btnKeyMenu;
    this.btnKeySetting = btnKeySetting;
  }

  @NonNull
  public static ViewAddGamepadKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAddGamepadKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAddGamepadKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAddGamepadKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAddGamepadKeyBinding>inflateInternal(inflater, R.layout.view_add_gamepad_key, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAddGamepadKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewAddGamepadKeyBinding>inflateInternal(inflater, R.layout.view_add_gamepad_key, null, false, component);
  }

  @Deprecated
  public static ViewAddGamepadKeyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAddGamepadKeyBinding)bind(component, view, R.layout.view_add_gamepad_key);
  }
}
