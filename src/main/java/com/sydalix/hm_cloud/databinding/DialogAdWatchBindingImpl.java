/*
 * Concrete binding for dialog_ad_watch, built from an array of views that mapBindings collects.
 * sViewsWithIds gives each view id its slot in that array, and slot 0 is the root. The layout
 * binds no variables, so the dirty flag is set on construction and cleared by executeBindings
 * without any views being updated. Every access to dirtyFlags is synchronized on the instance.
 */
package com.sydalix.hm_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public class DialogAdWatchBindingImpl extends DialogAdWatchBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to a slot in the bindings array. The slots run from 1 to 8 because slot 0
    // is kept for the root FrameLayout, which accounts for the nine slots requested in the
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_close, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.btn_container, 3);
    sViewsWithIds.put(R.id.ll_ad, 4);
    sViewsWithIds.put(R.id.ad_image, 5);
    sViewsWithIds.put(R.id.btn_watch_ad, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.btn_buy_vip, 8);
  }

  // dirty flag
  public  long dirtyFlags = -1;

  public DialogAdWatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a nine-element array: index 0 is the root and indices 1 to 8 are the views
    // found by the ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public DialogAdWatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must match sViewsWithIds. For example, btn_close is mapped to 1 and is passed as
    // bindings[1] in the btnClose position; a mismatch would cast the wrong view or throw a
    // ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (TextView) bindings[8]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[6]
        , (FrameLayout) bindings[0]
        , (LinearLayout) bindings[4]
        , (ProgressBar) bindings[7]
        , (TextView) bindings[2]
        );
    // Clears the tag on the root view and then registers this binding on root, so later bind calls
    // on the same view can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writes to a long field that is not volatile are not guaranteed to be atomic in Java, so
        // every read and write of dirtyFlags happens under this lock.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // No variable is stored here; the method returns true for every id.
      return variableSet;
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag, because there are no expressions to apply. After one pass,
      // hasPendingBindings reports false until invalidateAll sets the flag again.
      this.dirtyFlags = 0;
    }
  }
}
