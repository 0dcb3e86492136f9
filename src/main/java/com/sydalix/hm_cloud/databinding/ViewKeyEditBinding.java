/*
 * Exposes 22 final, typed view references for the view_key_edit layout and static ways to get a
 * binding for it. Callers either inflate the layout through an inflate overload, each of which
 * reaches inflateInternal with R.layout.view_key_edit, or wrap views already inflated from it
 * through bindView. The overloads without a component argument take
 * DataBindingUtil.getDefaultComponent before delegating.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.hm_cloud.R;

public abstract class ViewKeyEditBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnAddKeySize;

  @NonNull
  public final AppCompatTextView btnClick;

  @NonNull
  public final AppCompatTextView btnDeleteKey;

  @NonNull
  public final AppCompatTextView btnEdit;

  @NonNull
  public final AppCompatTextView btnExitEdit;

  @NonNull
  public final AppCompatTextView btnPress;

  @NonNull
  public final AppCompatImageView btnReduceKeySize;

  @NonNull
  public final AppCompatTextView btnSaveEdit;

  @NonNull
  public final EditText etKeyName;

  @NonNull
  public final LinearLayout layoutKeyInteract;

  @NonNull
  public final LinearLayout layoutKeyName;

  @NonNull
  public final LinearLayout layoutKeyParam;

  @NonNull
  public final LinearLayout layoutKeySize;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final AppCompatTextView preview;

  /**
   * Typed only as View, so callers must cast it before using any text or image methods on it.
   */
  @NonNull
  public final View previewBg;

  /**
   * A RecyclerView shows nothing until the caller attaches an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView rvMaps;

  @NonNull
  public final AppCompatTextView tabMap;

  @NonNull
  public final AppCompatTextView tabSetting;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvKeySize;

  /**
   * The parameters after _localFieldCount match the fields one for one, and each is stored
   * unchanged. A subclass must pass the views in exactly this order: many are AppCompatTextViews,
   * so passing the view meant for btnDeleteKey in the btnClick position would compile and silently
   * swap the two fields.
   */
  public ViewKeyEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnAddKeySize, AppCompatTextView btnClick, AppCompatTextView btnDeleteKey,
      AppCompatTextView btnEdit, AppCompatTextView btnExitEdit, AppCompatTextView btnPress,
      AppCompatImageView btnReduceKeySize, AppCompatTextView btnSaveEdit, EditText etKeyName,
      LinearLayout layoutKeyInteract, LinearLayout layoutKeyName, LinearLayout layoutKeyParam,
      LinearLayout layoutKeySize, FrameLayout layoutPreview, AppCompatTextView preview,
      View previewBg, RecyclerView rvMaps, AppCompatTextView tabMap, AppCompatTextView tabSetting,
      AppCompatTextView tvCount, AppCompatTextView tvInfo, AppCompatTextView tvKeySize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddKeySize = btnAddKeySize;
    this.btnClick = btnClick;
    this.btnDeleteKey = btnDeleteKey;
    this.btnEdit = btnEdit;
    this.btnExitEdit = btnExitEdit;
    this.btnPress = btnPress;
    this.btnReduceKeySize = btnReduceKeySize;
    this.btnSaveEdit = btnSaveEdit;
    this.etKeyName = etKeyName;
    this.layoutKeyInteract = layoutKeyInteract;
    this.layoutKeyName = layoutKeyName;
    this.layoutKeyParam = layoutKeyParam;
    this.layoutKeySize = layoutKeySize;
    this.layoutPreview = layoutPreview;
    this.preview = preview;
    this.previewBg = previewBg;
    this.rvMaps = rvMaps;
    this.tabMap = tabMap;
    this.tabSetting = tabSetting;
    this.tvCount = tvCount;
    this.tvInfo = tvInfo;
    this.tvKeySize = tvKeySize;
  }

  @NonNull
  public static ViewKeyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, LayoutInflater uses the parent only to build
    // layout parameters and does not add the view to it.
    return ViewDataBinding.<ViewKeyEditBinding>inflateInternal(inflater, R.layout.view_key_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewKeyEditBinding>inflateInternal(inflater, R.layout.view_key_edit, null, false, component);
  }

  public static ViewKeyEditBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewKeyEditBinding bindView(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind build the matching binding, and the cast narrows its general result
    // to this type.
    return (ViewKeyEditBinding)bind(component, view, R.layout.view_key_edit);
  }
}
