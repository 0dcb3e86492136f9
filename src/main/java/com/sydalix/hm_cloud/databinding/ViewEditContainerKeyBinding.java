/*
 * Exposes the container key editing layout's six views as final fields and offers static factories
 * that inflate R.layout.view_edit_container_key or bind an existing root of it. Its fields and
 * parameter order match the combine key editing binding, and only the layout id differs. Code
 * written against one binding therefore reads the other's views by the same names.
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

public abstract class ViewEditContainerKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView editFoldButton;

  @NonNull
  public final AppCompatTextView saveEditButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout board;

  @NonNull
  public final LinearLayout keyLayout;

  @NonNull
  public final AppCompatTextView tipsText;

  /**
   * Each view argument is stored unchanged; a subclass passing slots in another order would put
   * views in the wrong fields or fail a cast.
   */
  public ViewEditContainerKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView editFoldButton, AppCompatTextView saveEditButton,
      AppCompatImageView backButton, ConstraintLayout board, LinearLayout keyLayout,
      AppCompatTextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editFoldButton = editFoldButton;
    this.saveEditButton = saveEditButton;
    this.backButton = backButton;
    this.board = board;
    this.keyLayout = keyLayout;
    this.tipsText = tipsText;
  }

  @NonNull
  public static ViewEditContainerKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, a null parent and attachToRoot false, by way of the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEditContainerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditContainerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the XML that is inflated; root and attachToRoot follow
    // LayoutInflater's rules.
    return ViewDataBinding.<ViewEditContainerKeyBinding>inflateInternal(inflater, R.layout.view_edit_container_key, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewEditContainerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEditContainerKeyBinding>inflateInternal(inflater, R.layout.view_edit_container_key, null, false, component);
  }

  public static ViewEditContainerKeyBinding bind(@NonNull View view) {
    // Expects view to be the root of a view_edit_container_key hierarchy; the result of bind is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditContainerKeyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEditContainerKeyBinding)bind(component, view, R.layout.view_edit_container_key);
  }
}
