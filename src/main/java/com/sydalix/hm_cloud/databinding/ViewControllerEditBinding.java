/*
 * Declares the edit controller layout's views as final fields and offers static factories that
 * either inflate R.layout.view_controller_edit or bind an already inflated view of it. The short
 * inflate and bind overloads fill in DataBindingUtil's default component and delegate to the
 * overloads that take a component. Those call ViewDataBinding.inflateInternal or bind with the
 * layout id and cast the result to this type.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.DrawableTextView;

public abstract class ViewControllerEditBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView addCombineKeyButton;

  @NonNull
  public final DrawableTextView addContainerKeyButton;

  @NonNull
  public final DrawableTextView addKeyButton;

  @NonNull
  public final DrawableTextView addRouletteKeyButton;

  @NonNull
  public final AppCompatTextView editButton;

  @NonNull
  public final AppCompatImageView editFoldButton;

  @NonNull
  public final AppCompatImageView editMoreButton;

  @NonNull
  public final AppCompatImageView exitEditButton;

  @NonNull
  public final AppCompatTextView saveEditButton;

  @NonNull
  public final ConstraintLayout board;

  /**
   * The parent gets the binding component, root and count of observed fields, which the subclass
   * sets to 0; the views are then stored in parameter order, so a caller passing them in another
   * order fills the wrong fields.
   */
  public ViewControllerEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView addCombineKeyButton, DrawableTextView addContainerKeyButton,
      DrawableTextView addKeyButton, DrawableTextView addRouletteKeyButton,
      AppCompatTextView editButton, AppCompatImageView editFoldButton,
      AppCompatImageView editMoreButton, AppCompatImageView exitEditButton,
      AppCompatTextView saveEditButton, ConstraintLayout board) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCombineKeyButton = addCombineKeyButton;
    this.addContainerKeyButton = addContainerKeyButton;
    this.addKeyButton = addKeyButton;
    this.addRouletteKeyButton = addRouletteKeyButton;
    this.editButton = editButton;
    this.editFoldButton = editFoldButton;
    this.editMoreButton = editMoreButton;
    this.exitEditButton = exitEditButton;
    this.saveEditButton = saveEditButton;
    this.board = board;
  }

  @NonNull
  public static ViewControllerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload below that passes a null parent and false, so the returned root is
    // not attached to any view group and the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewControllerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewControllerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewControllerEditBinding>inflateInternal(inflater, R.layout.view_controller_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewControllerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewControllerEditBinding>inflateInternal(inflater, R.layout.view_controller_edit, null, false, component);
  }

  public static ViewControllerEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewControllerEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved from the layout id and then cast to this type, so the view should be
    // the root of a view_controller_edit hierarchy.
    return (ViewControllerEditBinding)bind(component, view, R.layout.view_controller_edit);
  }
}
