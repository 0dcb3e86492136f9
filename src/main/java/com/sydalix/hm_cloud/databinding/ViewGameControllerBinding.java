/*
 * Wraps the view_game_controller layout in a data binding object whose only view field is an
 * AlignOverlayLayout. The static inflate and bind overloads forward to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_game_controller. When
 * no component is given, they fill in DataBindingUtil.getDefaultComponent().
 * ViewGameControllerBindingImpl supplies the view.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.widget.AlignOverlayLayout;

/**
 * Data binding for the `view_game_controller` layout, holding references to its views with IDs.
 */
public abstract class ViewGameControllerBinding extends ViewDataBinding {
  @NonNull
  public final AlignOverlayLayout alignOverlay;

  /**
   * ViewGameControllerBindingImpl passes 0 local fields and the view from slot 1 of its bindings
   * array.
   */
  public ViewGameControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlignOverlayLayout alignOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignOverlay = alignOverlay;
  }

  @NonNull
  public static ViewGameControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ViewGameControllerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_controller, null, false, bindingComponent);
  }

  @NonNull
  public static ViewGameControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is non-null, it provides layout parameters, and it receives the view only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewGameControllerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_controller, root, attachToRoot, bindingComponent);
  }

  public static ViewGameControllerBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated view_game_controller layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated `view_game_controller` root view using the given binding component.
   */
  @Deprecated
  public static ViewGameControllerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewGameControllerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_game_controller);
  }
}
