/*
 * Gives typed access to the item_play_party_user layout: a ConstraintLayout root with a
 * CircleImageView avatar, ImageViews for a permission tag and a room status, and a BLFrameLayout.
 * inflate builds the tree, optionally adds it to the parent and calls bind. bind resolves the four
 * children in order and returns a holder of final references, or throws NullPointerException
 * naming the first absent ID.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.sydalix.hm_cloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPlayPartyUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivPermissionTag;

  @NonNull
  public final ImageView ivRoomStatus;

  @NonNull
  public final BLFrameLayout layoutCenter;

  /**
   * Stores the five views unchecked; bind is the path that ensures each exists.
   */
  public ItemPlayPartyUserBinding(@NonNull ConstraintLayout root,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivPermissionTag,
      @NonNull ImageView ivRoomStatus, @NonNull BLFrameLayout layoutCenter) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivPermissionTag = ivPermissionTag;
    this.ivRoomStatus = ivRoomStatus;
    this.layoutCenter = layoutCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPlayPartyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayPartyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_play_party_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayPartyUserBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Order is iv_avatar, iv_permission_tag, iv_room_status, layout_center; with the avatar
    // present but both tag views absent, the message names iv_permission_tag.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_permission_tag;
      ImageView ivPermissionTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionTag == null) {
        break missingId;
      }

      id = R.id.iv_room_status;
      ImageView ivRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomStatus == null) {
        break missingId;
      }

      id = R.id.layout_center;
      // The found view's type comes only from the variable, so a layout_center that is not a
      // BLFrameLayout fails with ClassCastException rather than the missing-view error.
      BLFrameLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      return new ItemPlayPartyUserBinding((ConstraintLayout) rootView, ivAvatar, ivPermissionTag,
          ivRoomStatus, layoutCenter);
    }
    // Reached only by break, with id still on the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
