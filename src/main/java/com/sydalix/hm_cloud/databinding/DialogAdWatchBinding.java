/*
 * Declares the typed view fields and factory methods for the dialog_ad_watch data-binding layout.
 * All the inflate and bind overloads lead to ViewDataBinding's inflateInternal or bind, passing
 * this layout's resource id. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). Instances are created by the library from the layout id,
 * and this class only stores the views that the concrete subclass's constructor hands it.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 * Abstract because it has no binding logic of its own. The library builds a concrete subclass from
 * the layout id, and every view field is set once in the constructor and never changes afterward.
 */
public abstract class DialogAdWatchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView btnBuyVip;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextView btnWatchAd;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Passes the component, root and local field count to ViewDataBinding and then stores the views.
   * The view arguments arrive already cast by the subclass, in the order of this parameter list.
   */
  public DialogAdWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage, TextView btnBuyVip, ImageView btnClose, LinearLayout btnContainer,
      TextView btnWatchAd, FrameLayout rootLayout, LinearLayout llAd, ProgressBar progressBar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.btnBuyVip = btnBuyVip;
    this.btnClose = btnClose;
    this.btnContainer = btnContainer;
    this.btnWatchAd = btnWatchAd;
    this.rootLayout = rootLayout;
    this.llAd = llAd;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogAdWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on every call, so a component set later through
    // DataBindingUtil applies to bindings inflated afterward.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogAdWatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAdWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the binding to dialog_ad_watch. Passing a view from another layout to
    // bind, or changing this id, would make the library build a different binding class than this
    // cast expects.
    return ViewDataBinding.<DialogAdWatchBinding>inflateInternal(inflater, R.layout.dialog_ad_watch, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAdWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAdWatchBinding>inflateInternal(inflater, R.layout.dialog_ad_watch, null, false, component);
  }

  @Deprecated
  public static DialogAdWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library choosing the binding class from the layout id. It holds only
    // for a view inflated from dialog_ad_watch.
    return (DialogAdWatchBinding)bind(component, view, R.layout.dialog_ad_watch);
  }
}
