/*
 * Exposes the seven named views of the view_game_archive layout, among them a TabLayout and a
 * ViewPager, as final fields of a data binding object. Every static factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_game_archive. The
 * factories without a component argument use DataBindingUtil.getDefaultComponent().
 * ViewGameArchiveBindingImpl subclasses this class and supplies the views in constructor order.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.hm_cloud.R;

/**
 * Data binding for the `view_game_archive` layout, holding references to its views with IDs.
 */
public abstract class ViewGameArchiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ConstraintLayout layoutArchive;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View space;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order is fixed. ViewGameArchiveBindingImpl passes its bindings slots 3, 6, 2, 4, 1,
   * 5 and 7 in this order, so reordering the parameters here would assign the wrong views.
   */
  public ViewGameArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivQuestion, ConstraintLayout layoutArchive,
      ConstraintLayout layoutContent, View space, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivQuestion = ivQuestion;
    this.layoutArchive = layoutArchive;
    this.layoutContent = layoutContent;
    this.space = space;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ViewGameArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root that gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The cast relies on the library creating the binding class that belongs to
    // R.layout.view_game_archive.
    return (ViewGameArchiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_archive, null, false, bindingComponent);
  }

  @NonNull
  public static ViewGameArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewGameArchiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_game_archive, root, attachToRoot, bindingComponent);
  }

  public static ViewGameArchiveBinding bind(@NonNull View view) {
    // For a view that is already the root of an inflated view_game_archive layout; the default
    // component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated `view_game_archive` root view using the given binding component.
   */
  @Deprecated
  public static ViewGameArchiveBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewGameArchiveBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_game_archive);
  }
}
