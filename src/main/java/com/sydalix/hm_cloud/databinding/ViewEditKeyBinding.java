/*
 * Holds the single key editing layout's delete button and name text as final fields and provides
 * static factories that inflate R.layout.view_edit_key or bind an existing root of it. Overloads
 * without a component fill in DataBindingUtil's default component and forward to the
 * component-taking ones.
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

public abstract class ViewEditKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Only two views are stored here; the root is kept by ViewDataBinding and can be reached through
   * getRoot.
   */
  public ViewEditKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView deleteButton, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.nameText = nameText;
  }

  @NonNull
  public static ViewEditKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEditKeyBinding>inflateInternal(inflater, R.layout.view_edit_key, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<ViewEditKeyBinding>inflateInternal(inflater, R.layout.view_edit_key, null, false, component);
  }

  public static ViewEditKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id and cast to this type.
    return (ViewEditKeyBinding)bind(component, view, R.layout.view_edit_key);
  }
}
