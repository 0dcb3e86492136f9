/*
 * Binds the item_floating layout, whose root FrameLayout is itself exposed as cardItemFx alongside
 * a cover image, a Lottie animation view and three text views. bind looks up the five children in
 * a fixed order and stops at the first one that is missing, reporting its ID in a
 * NullPointerException. The inflate overloads only build the view tree and delegate to bind.
 */
package com.sydalix.sagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalix.sagame.R;

/**
 * 视图绑定类
 * 用于访问布局中的视图
 */
public final class ItemFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 对象cardItemFx
   */
  @NonNull
  public final FrameLayout cardItemFx;

  /**
   * 对象ivGameCover
   */
  @NonNull
  public final ImageView ivGameCover;

  /**
   * 对象lottieFloating
   */
  @NonNull
  public final LottieAnimationView lottieFloating;

  /**
   * 对象tvChannelName
   */
  @NonNull
  public final TextView tvChannelName;

  /**
   * 对象tvClose
   */
  @NonNull
  public final TextView tvClose;

  /**
   * 对象tvQueueRank
   */
  @NonNull
  public final TextView tvQueueRank;

  private ItemFloatingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardItemFx,
      @NonNull ImageView ivGameCover, @NonNull LottieAnimationView lottieFloating,
      @NonNull TextView tvChannelName, @NonNull TextView tvClose, @NonNull TextView tvQueueRank) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.ivGameCover = ivGameCover;
    this.lottieFloating = lottieFloating;
    this.tvChannelName = tvChannelName;
    this.tvClose = tvClose;
    this.tvQueueRank = tvQueueRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attachment happens only through
    // addView.
    View root = inflater.inflate(R.layout.item_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardItemFx needs no lookup: it is the root itself, so it and rootView refer to the same
      // FrameLayout.
      final FrameLayout cardItemFx = (FrameLayout) rootView;

      // Lookups run in field order, and each sets id first, so a failed search leaves the missing
      // view's ID behind for the error message.
      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.lottieFloating;
      // Typed as LottieAnimationView from the Lottie library; the layout entry must be of that
      // class, or the generic lookup fails with ClassCastException at this assignment.
      LottieAnimationView lottieFloating = ViewBindings.findChildViewById(rootView, id);
      if (lottieFloating == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvQueueRank;
      TextView tvQueueRank = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueRank == null) {
        break missingId;
      }

      // The root is passed twice: as rootView, which getRoot returns, and as cardItemFx.
      return new ItemFloatingBinding((FrameLayout) rootView, cardItemFx, ivGameCover,
          lottieFloating, tvChannelName, tvClose, tvQueueRank);
    }
    // Reached only when a lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
