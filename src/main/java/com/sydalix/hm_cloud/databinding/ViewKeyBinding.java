/*
 * Gives callers final, typed references to an image view and two text views of the view_key
 * layout, plus static ways to obtain the binding. The inflate overloads all end in inflateInternal
 * with that layout and a binding component, filling in the default component from DataBindingUtil
 * when none is given. bindView wraps a view that is already inflated instead of inflating a new
 * one.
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

import com.sydalix.hm_cloud.R;

public abstract class ViewKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Only assigns the three view references, which the caller passes already located and cast.
   */
  public ViewKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, AppCompatTextView labelText, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
    this.nameText = nameText;
  }

  @NonNull
  public static ViewKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewKeyBinding>inflateInternal(inflater, R.layout.view_key, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewKeyBinding>inflateInternal(inflater, R.layout.view_key, null, false, component);
  }

  public static ViewKeyBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewKeyBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind returns a general binding. The cast narrows it and assumes the view was inflated from
    // R.layout.view_key.
    return (ViewKeyBinding)bind(component, view, R.layout.view_key);
  }
}
