/*
 * Holds the root ConstraintLayout of the view_game_archive_recommend layout, plus a GridView, an
 * ImageView and a LinearLayout found by ID, using the view binding library. inflate parses the
 * layout and hands the root to bind. bind checks the three children in order and throws a
 * NullPointerException naming the first missing one, so a built binding never has a null field.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;

public final class ViewGameArchiveRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutCenter;

  public ViewGameArchiveRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gridView, @NonNull ImageView ivLogo, @NonNull LinearLayout layoutCenter) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivLogo = ivLogo;
    this.layoutCenter = layoutCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameArchiveRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameArchiveRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done afterwards by
    // addView. That call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_game_archive_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameArchiveRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this block skips the constructor and leaves id at the lookup that failed.
    missingId: {
      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_center;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewGameArchiveRecommendBinding((ConstraintLayout) rootView, gridView, ivLogo,
          layoutCenter);
    }
    // For example, a missing layout_center gives a message ending in that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
