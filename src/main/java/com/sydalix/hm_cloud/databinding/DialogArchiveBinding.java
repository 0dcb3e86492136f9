/*
 * Declares the typed view fields and factory methods for the dialog_archive data-binding layout.
 * These cover a confirm button, a cancel text, title and content texts, and a FrameLayout. The
 * inflate and bind overloads delegate to ViewDataBinding with this layout's resource id. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(), so they behave
 * the same as the deprecated overloads called with that component. The views reach the fields only
 * through the constructor, which a concrete subclass calls.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 * Abstract because all binding logic lives in a subclass that the library picks from the layout
 * id. This class only stores the views that subclass passes in.
 */
public abstract class DialogArchiveBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Hands the component, root and local field count to ViewDataBinding before storing the views.
   * Each view field is final and is assigned only here.
   */
  public DialogArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnConfirm, FrameLayout frameLayout, AppCompatTextView tvCancel,
      AppCompatTextView tvContent, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.frameLayout = frameLayout;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the layout id to inflate and to choose the binding class. attachToRoot is passed
    // through unchanged to the library, unlike in the view-binding classes, which attach manually.
    return ViewDataBinding.<DialogArchiveBinding>inflateInternal(inflater, R.layout.dialog_archive, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogArchiveBinding>inflateInternal(inflater, R.layout.dialog_archive, null, false, component);
  }

  @Deprecated
  public static DialogArchiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dialog_archive, because the library
    // picks the binding class by the layout id passed here.
    return (DialogArchiveBinding)bind(component, view, R.layout.dialog_archive);
  }
}
