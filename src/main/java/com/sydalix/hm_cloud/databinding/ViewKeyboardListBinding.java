/*
 * Holds final references to two RecyclerViews, an image view and four text views of the
 * view_keyboard_list layout, and offers inflate and bindView factories for it. Every factory ends
 * in the library's inflateInternal or bind with that layout. The overloads without a component
 * argument use DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.hm_cloud.R;

public abstract class ViewKeyboardListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * keyboardList and mouseList are separate RecyclerViews, and each needs its own adapter before
   * it shows anything.
   */
  @NonNull
  public final RecyclerView keyboardList;

  @NonNull
  public final RecyclerView mouseList;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Stores the seven views in the order given. The caller must match this parameter order exactly:
   * the two RecyclerViews, or any two of the text views, share a type, so a swap would compile and
   * go unnoticed.
   */
  public ViewKeyboardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView footerText, AppCompatImageView iconView, AppCompatTextView hintText,
      RecyclerView keyboardList, RecyclerView mouseList, AppCompatTextView moreText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerText = footerText;
    this.iconView = iconView;
    this.hintText = hintText;
    this.keyboardList = keyboardList;
    this.mouseList = mouseList;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @NonNull
  public static ViewKeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the returned root to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to the given parent. With false, the
    // parent only supplies layout parameters.
    return ViewDataBinding.<ViewKeyboardListBinding>inflateInternal(inflater, R.layout.view_keyboard_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewKeyboardListBinding>inflateInternal(inflater, R.layout.view_keyboard_list, null, false, component);
  }

  public static ViewKeyboardListBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewKeyboardListBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast narrows bind's general result, and the view must come from
    // R.layout.view_keyboard_list.
    return (ViewKeyboardListBinding)bind(component, view, R.layout.view_keyboard_list);
  }
}
