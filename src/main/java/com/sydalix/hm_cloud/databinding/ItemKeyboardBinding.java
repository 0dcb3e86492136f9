/*
 * Declares the view fields for the item_keyboard layout as an abstract data binding, with
 * ItemKeyboardBindingImpl as the concrete subclass. The inflate and bind forms without a component
 * pass DataBindingUtil's default component to the variants that take one. Those variants call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout ID. Unlike the plain
 * view bindings alongside, the fields here are filled by the subclass from a mapped bindings array
 * rather than found one by one.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public abstract class ItemKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatTextView btnEdit;

  @NonNull
  public final AppCompatTextView btnUse;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSign;

  @NonNull
  public final FrameLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutKeyboardInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSharerName;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * ItemKeyboardBindingImpl passes 0.
   */
  public ItemKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView btnDelete, AppCompatTextView btnEdit,
                                AppCompatTextView btnUse, AppCompatImageView ivAvatar,
                                AppCompatImageView ivIcon, AppCompatImageView ivSign,
                                FrameLayout layoutEmpty, ConstraintLayout layoutKeyboardInfo,
                                AppCompatTextView tvName, AppCompatTextView tvSharerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnUse = btnUse;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.ivSign = ivSign;
    this.layoutEmpty = layoutEmpty;
    this.layoutKeyboardInfo = layoutKeyboardInfo;
    this.tvName = tvName;
    this.tvSharerName = tvSharerName;
  }

  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the default component on each call and delegates, so the non-deprecated inflate
    // forms share one path with the deprecated ones.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_keyboard with the given parent and flag and returns
    // the binding for that view, typed as this class through its generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_keyboard, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_keyboard, null, false, component);
  }

  public static ItemKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.item_keyboard is an ItemKeyboardBinding; the
    // layout ID is what links the view to this class.
    return (ItemKeyboardBinding)bind(component, view, R.layout.item_keyboard);
  }
}
