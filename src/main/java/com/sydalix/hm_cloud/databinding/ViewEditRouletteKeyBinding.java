/*
 * Gives typed access to the views of the view_edit_roulette_key layout through the AndroidX data
 * binding library, with six named views kept as final fields that the constructor fills once.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.view_edit_roulette_key. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(). ViewEditRouletteKeyBindingImpl extends
 * this class and supplies the concrete views.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 * Data binding for the `view_edit_roulette_key` layout, holding references to its views with IDs.
 */
public abstract class ViewEditRouletteKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnEditFold;

  @NonNull
  public final AppCompatTextView btnSaveEdit;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutBoard;

  @NonNull
  public final LinearLayout layoutKey;

  @NonNull
  public final AppCompatTextView tips;

  /**
   * Only stores the views it is handed and passes _localFieldCount to the base class.
   * ViewEditRouletteKeyBindingImpl passes 0 here, together with views it cast out of its bindings
   * array.
   */
  public ViewEditRouletteKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnEditFold, AppCompatTextView btnSaveEdit, AppCompatImageView ivBack,
      ConstraintLayout layoutBoard, LinearLayout layoutKey, AppCompatTextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditFold = btnEditFold;
    this.btnSaveEdit = btnSaveEdit;
    this.ivBack = ivBack;
    this.layoutBoard = layoutBoard;
    this.layoutKey = layoutKey;
    this.tips = tips;
  }

  @NonNull
  public static ViewEditRouletteKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is free to be added
    // anywhere later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditRouletteKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The cast relies on the library creating the binding class registered for
    // R.layout.view_edit_roulette_key.
    return (ViewEditRouletteKeyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_roulette_key, null, false, bindingComponent);
  }

  @NonNull
  public static ViewEditRouletteKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component. A non-null root lends layout
    // parameters, and attachToRoot decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEditRouletteKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewEditRouletteKeyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_edit_roulette_key, root, attachToRoot, bindingComponent);
  }

  public static ViewEditRouletteKeyBinding bind(@NonNull View view) {
    // For a layout inflated elsewhere; the view passed in must be the root of an inflated
    // view_edit_roulette_key layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated `view_edit_roulette_key` root view using the given binding component.
   */
  @Deprecated
  public static ViewEditRouletteKeyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewEditRouletteKeyBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_edit_roulette_key);
  }
}
