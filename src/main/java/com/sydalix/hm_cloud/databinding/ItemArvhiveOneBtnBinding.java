/*
 * Gives typed access to the item_arvhive_one_btn layout: a ConstraintLayout root holding one
 * Button, two ImageViews, two nested ConstraintLayouts and a TextView. inflate creates the tree,
 * optionally adds it to a parent, and hands it to bind. bind looks up each child by ID in a fixed
 * order and returns a holder of final references, or throws NullPointerException naming the first
 * ID it could not find. The holder keeps no other state, so callers read and change the views
 * directly through its fields.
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

public final class ItemArvhiveOneBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ConstraintLayout layoutPlaceholder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checking them; only bind guarantees each one was found under the
   * root.
   */
  public ItemArvhiveOneBtnBinding(@NonNull ConstraintLayout root, @NonNull Button btnCenter,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPlaceholder,
      @NonNull ConstraintLayout layoutItem, @NonNull ConstraintLayout layoutPlaceholder,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnCenter = btnCenter;
    this.ivLogo = ivLogo;
    this.ivPlaceholder = ivPlaceholder;
    this.layoutItem = layoutItem;
    this.layoutPlaceholder = layoutPlaceholder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemArvhiveOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so layout attributes on the root element are
    // not turned into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArvhiveOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_arvhive_one_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArvhiveOneBtnBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run btn_center, iv_logo, iv_placeholder, layout_item, layout_placeholder, tv_title;
    // if both iv_logo and tv_title are absent, id stops at iv_logo, so only that name appears in
    // the message.
    missingId: {
      id = R.id.btn_center;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemArvhiveOneBtnBinding((ConstraintLayout) rootView, btnCenter, ivLogo,
          ivPlaceholder, layoutItem, layoutPlaceholder, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in, for example,
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
