/*
 * Gives typed access to the item_arvhive_two_btn layout, whose ConstraintLayout root holds left
 * and right Buttons, logo and placeholder ImageViews, item and placeholder ConstraintLayouts, and
 * title and content TextViews. inflate builds the tree, optionally adds it to the parent and calls
 * bind. bind resolves the eight children one by one and either returns a holder of final
 * references or throws NullPointerException naming the first child it did not find. Nothing is
 * cached, so each call to bind does a fresh search under the given root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;

public final class ItemArvhiveTwoBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ConstraintLayout layoutPlaceholder;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Accepts the nine views as given with no checks; bind is the path that proves each was found.
   */
  public ItemArvhiveTwoBtnBinding(@NonNull ConstraintLayout root, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull ImageView ivLogo, @NonNull ImageView ivPlaceholder,
      @NonNull ConstraintLayout layoutItem, @NonNull ConstraintLayout layoutPlaceholder,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ivLogo = ivLogo;
    this.ivPlaceholder = ivPlaceholder;
    this.layoutItem = layoutItem;
    this.layoutPlaceholder = layoutPlaceholder;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemArvhiveTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArvhiveTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent, but never attaching there, lets the parent shape the root's layout
    // params while addView below decides attachment; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.item_arvhive_two_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArvhiveTwoBtnBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Eight lookups in this order: btn_left, btn_right, iv_logo, iv_placeholder, layout_item,
    // layout_placeholder, tv_content, tv_title. With only tv_content missing, six views are found
    // first and the exception names tv_content.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_item;
      ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      ConstraintLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast, not checked, so a root that is not a ConstraintLayout throws
      // ClassCastException here after all eight children were found.
      return new ItemArvhiveTwoBtnBinding((ConstraintLayout) rootView, btnLeft, btnRight, ivLogo,
          ivPlaceholder, layoutItem, layoutPlaceholder, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
