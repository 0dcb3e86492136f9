/*
 * Holds typed references to the views of the view_vip_try_guide layout: its ConstraintLayout root
 * plus sixteen child views, all final and set once by the constructor. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each child by id in a fixed order
 * and returns a binding only when all sixteen are found, otherwise throwing with the first missing
 * id's resource name. getRoot returns the same root that bind searched.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;

public final class ViewVipTryGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every field after rootView is found under the root by the R.id of the same words in
   * snake_case, for example customKeyboardGuide by R.id.custom_keyboard_guide.
   */
  @NonNull
  public final ConstraintLayout customKeyboardGuide;

  @NonNull
  public final AppCompatImageView ivCustomKeyboard;

  @NonNull
  public final AppCompatImageView ivVipCustomKeyboard;

  @NonNull
  public final AppCompatImageView ivVipFuncLeft;

  @NonNull
  public final AppCompatImageView ivVipHighVideo;

  @NonNull
  public final AppCompatImageView ivVipHighVideoGuide;

  @NonNull
  public final AppCompatTextView tvCustomKeyboard;

  @NonNull
  public final AppCompatTextView tvKnow;

  @NonNull
  public final AppCompatTextView tvKnowVipFlag;

  @NonNull
  public final AppCompatTextView tvVip;

  @NonNull
  public final ConstraintLayout videoQualityLayout;

  @NonNull
  public final ConstraintLayout vipCustomKeyboardLayout;

  @NonNull
  public final LinearLayout vipFlagCenterLayout;

  @NonNull
  public final ConstraintLayout vipFlagLayout;

  @NonNull
  public final ConstraintLayout vipFuncLayout;

  @NonNull
  public final ConstraintLayout vipHighQualityLayout;

  /**
   * Takes all 17 views by position. bind passes them in the same order, so reordering one side
   * alone can swap views of the same type, such as two AppCompatTextViews, with no compile error.
   */
  public ViewVipTryGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customKeyboardGuide, @NonNull AppCompatImageView ivCustomKeyboard,
      @NonNull AppCompatImageView ivVipCustomKeyboard,
      @NonNull AppCompatImageView ivVipFuncLeft, @NonNull AppCompatImageView ivVipHighVideo,
      @NonNull AppCompatImageView ivVipHighVideoGuide,
      @NonNull AppCompatTextView tvCustomKeyboard, @NonNull AppCompatTextView tvKnow,
      @NonNull AppCompatTextView tvKnowVipFlag, @NonNull AppCompatTextView tvVip,
      @NonNull ConstraintLayout videoQualityLayout,
      @NonNull ConstraintLayout vipCustomKeyboardLayout,
      @NonNull LinearLayout vipFlagCenterLayout, @NonNull ConstraintLayout vipFlagLayout,
      @NonNull ConstraintLayout vipFuncLayout, @NonNull ConstraintLayout vipHighQualityLayout) {
    this.rootView = rootView;
    this.customKeyboardGuide = customKeyboardGuide;
    this.ivCustomKeyboard = ivCustomKeyboard;
    this.ivVipCustomKeyboard = ivVipCustomKeyboard;
    this.ivVipFuncLeft = ivVipFuncLeft;
    this.ivVipHighVideo = ivVipHighVideo;
    this.ivVipHighVideoGuide = ivVipHighVideoGuide;
    this.tvCustomKeyboard = tvCustomKeyboard;
    this.tvKnow = tvKnow;
    this.tvKnowVipFlag = tvKnowVipFlag;
    this.tvVip = tvVip;
    this.videoQualityLayout = videoQualityLayout;
    this.vipCustomKeyboardLayout = vipCustomKeyboardLayout;
    this.vipFlagCenterLayout = vipFlagCenterLayout;
    this.vipFlagLayout = vipFlagLayout;
    this.vipFuncLayout = vipFuncLayout;
    this.vipHighQualityLayout = vipHighQualityLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipTryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipTryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attaching happens below only on request. parent still
    // supplies layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_vip_try_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipTryGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Ids are checked in the order below, so when several are absent the message names the
    // earliest. For example, if both tv_know and tv_vip are missing, tv_know is reported.
    missingId: {
      id = R.id.custom_keyboard_guide;
      ConstraintLayout customKeyboardGuide = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboardGuide == null) {
        break missingId;
      }

      id = R.id.iv_custom_keyboard;
      // findChildViewById is generic, so this assignment casts the found view to
      // AppCompatImageView. A view of another type under this id throws ClassCastException instead
      // of reaching the null check.
      AppCompatImageView ivCustomKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_vip_custom_keyboard;
      AppCompatImageView ivVipCustomKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCustomKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_vip_func_left;
      AppCompatImageView ivVipFuncLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFuncLeft == null) {
        break missingId;
      }

      id = R.id.iv_vip_high_video;
      AppCompatImageView ivVipHighVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipHighVideo == null) {
        break missingId;
      }

      id = R.id.iv_vip_high_video_guide;
      AppCompatImageView ivVipHighVideoGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivVipHighVideoGuide == null) {
        break missingId;
      }

      id = R.id.tv_custom_keyboard;
      AppCompatTextView tvCustomKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_know;
      // Each of the four text views must be an AppCompatTextView under its id, for the same cast
      // reason as the image views above.
      AppCompatTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_know_vip_flag;
      AppCompatTextView tvKnowVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowVipFlag == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.video_quality_layout;
      ConstraintLayout videoQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityLayout == null) {
        break missingId;
      }

      id = R.id.vip_custom_keyboard_layout;
      ConstraintLayout vipCustomKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCustomKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.vip_flag_center_layout;
      // vip_flag_center_layout is the only child lookup typed as LinearLayout; the other
      // containers are all ConstraintLayout.
      LinearLayout vipFlagCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFlagCenterLayout == null) {
        break missingId;
      }

      id = R.id.vip_flag_layout;
      ConstraintLayout vipFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFlagLayout == null) {
        break missingId;
      }

      id = R.id.vip_func_layout;
      ConstraintLayout vipFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFuncLayout == null) {
        break missingId;
      }

      id = R.id.vip_high_quality_layout;
      // This is the last lookup, so reaching the return below means all sixteen views were found.
      ConstraintLayout vipHighQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipHighQualityLayout == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewVipTryGuideBinding((ConstraintLayout) rootView, customKeyboardGuide,
          ivCustomKeyboard, ivVipCustomKeyboard, ivVipFuncLeft, ivVipHighVideo, ivVipHighVideoGuide,
          tvCustomKeyboard, tvKnow, tvKnowVipFlag, tvVip, videoQualityLayout,
          vipCustomKeyboardLayout, vipFlagCenterLayout, vipFlagLayout, vipFuncLayout,
          vipHighQualityLayout);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns that int
    // into the id's full resource name, so the message shows a readable entry such as
    // vip_flag_layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
