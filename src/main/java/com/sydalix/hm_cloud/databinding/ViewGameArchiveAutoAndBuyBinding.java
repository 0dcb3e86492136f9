/*
 * Binds the view_game_archive_auto_and_buy layout with the view binding library rather than data
 * binding. inflate parses the layout, then bind finds seven child views by ID and builds an
 * immutable object around them and the root ConstraintLayout. bind fails fast with a
 * NullPointerException naming the first child it cannot find, so a binding exists only when every
 * field is filled. getRoot returns the same root under which the fields were found.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.widget.ExpandableGridView;

public final class ViewGameArchiveAutoAndBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableGridView gvAuto;

  @NonNull
  public final ExpandableGridView gvBuy;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvBuy;

  public ViewGameArchiveAutoAndBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableGridView gvAuto, @NonNull ExpandableGridView gvBuy,
      @NonNull ImageView ivLogo, @NonNull LinearLayout layoutCenter,
      @NonNull ScrollView scrollView, @NonNull TextView tvAuto, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.gvAuto = gvAuto;
    this.gvBuy = gvBuy;
    this.ivLogo = ivLogo;
    this.layoutCenter = layoutCenter;
    this.scrollView = scrollView;
    this.tvAuto = tvAuto;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameArchiveAutoAndBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameArchiveAutoAndBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given, so the parent
    // supplies layout parameters while addView below does the attaching. If attachToParent is true
    // and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.view_game_archive_auto_and_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameArchiveAutoAndBuyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call, with id still
    // holding the ID that was being looked up.
    missingId: {
      id = R.id.gv_auto;
      ExpandableGridView gvAuto = ViewBindings.findChildViewById(rootView, id);
      if (gvAuto == null) {
        break missingId;
      }

      id = R.id.gv_buy;
      ExpandableGridView gvBuy = ViewBindings.findChildViewById(rootView, id);
      if (gvBuy == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ViewGameArchiveAutoAndBuyBinding((ConstraintLayout) rootView, gvAuto, gvBuy,
          ivLogo, layoutCenter, scrollView, tvAuto, tvBuy);
    }
    // Example: if gv_auto and gv_buy are found but iv_logo is not, id holds R.id.iv_logo here, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
