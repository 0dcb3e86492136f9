/*
 * Provides a data binding object for the view_game_helper layout with eleven final view fields.
 * These are a Button, a separator View, a BounceGridView, two ImageViews, three ConstraintLayout
 * sections and three TextViews. The constructor only stores the views. The static inflate and bind
 * overloads forward to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.view_game_helper, using DataBindingUtil.getDefaultComponent() when no component is
 * passed.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.widget.BounceGridView;

/**
 * Data binding for the `view_game_helper` layout, holding references to its views with IDs.
 */
public abstract class ViewGameHelperBinding extends ViewDataBinding {
  @NonNull
  public final BounceGridView bounceGridView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow their own order, starting with button and separatorView, not the
   * alphabetical order of the field declarations. A caller passing views by position must match
   * this list, or fields get the wrong views. For same-typed parameters, such as the three
   * ConstraintLayouts, a casting caller would not notice a swap.
   */
  public ViewGameHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, View separatorView, BounceGridView bounceGridView, ImageView ivIcon,
      ImageView ivClose, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle,
      ConstraintLayout layoutBottom, TextView tvTitle, TextView tvContent, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.separatorView = separatorView;
    this.bounceGridView = bounceGridView;
    this.ivIcon = ivIcon;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ViewGameHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The cast relies on the library creating the binding registered for
    // R.layout.view_game_helper.
    return (ViewGameHelperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_helper, null, false, bindingComponent);
  }

  @NonNull
  public static ViewGameHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root gives layout parameters, and the view is added to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewGameHelperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_helper, root, attachToRoot, bindingComponent);
  }

  public static ViewGameHelperBinding bind(@NonNull View view) {
    // The view must already be the root of an inflated view_game_helper layout; the default
    // component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated `view_game_helper` root view using the given binding component.
   */
  @Deprecated
  public static ViewGameHelperBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewGameHelperBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_game_helper);
  }
}
