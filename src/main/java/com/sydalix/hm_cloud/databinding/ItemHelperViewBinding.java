/*
 * Gives typed access to the item_helper_view layout: an ImageView, a Switch and a title TextView
 * under a ConstraintLayout root. inflate produces the tree and passes it to bind, which checks the
 * three children in order and returns a holder of final references, or throws NullPointerException
 * naming the first missing ID.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;

public final class ItemHelperViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvTitle;

  public ItemHelperViewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backgroundImage, @NonNull Switch switchBtn, @NonNull TextView tvTitle) {
    this.root = root;
    this.backgroundImage = backgroundImage;
    this.switchBtn = switchBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHelperViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelperViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_helper_view, parent, false);
    // attachToParent needs a non-null parent; inflation itself never attaches, so addView is the
    // only place the root joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelperViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // This ID is spelled switchBtn, not in the snake_case of the other IDs, so a layout that
      // renamed it to switch_btn would make bind throw here.
      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHelperViewBinding((ConstraintLayout) rootView, backgroundImage, switchBtn,
          tvTitle);
    }
    // Only reached through break, so id holds the ID that was null, for example R.id.tv_title when
    // the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
