/*
 * Binds the views of the activity_guide_mask layout to typed fields. Both inflate overloads
 * inflate the layout and hand the new root to bind. bind looks up each required child by id in a
 * fixed order, builds a nested binding for the included view_vip_try_guide view, and passes
 * everything to the constructor. The first child that cannot be found stops the lookups and raises
 * a NullPointerException naming its resource id, so bind returns a binding only after every lookup
 * has succeeded.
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
import com.sydalix.hm_cloud.widget.DraggableNewView;

/**
 * Each instance is immutable once built: every field is final, and callers reach views through the
 * fields instead of searching by id again. A binding should normally come from inflate or bind,
 * because they check that the views exist and belong to one inflated tree.
 */
public final class ActivityGuideMaskBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts whatever view it is given to
   * ConstraintLayout, so the layout's root element has to be a ConstraintLayout or binding fails
   * with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatImageView btnVirtualKeyboard;

  @NonNull
  public final AppCompatImageView btnVirtualSign;

  @NonNull
  public final AppCompatImageView ivChooseAreaUp;

  @NonNull
  public final AppCompatImageView ivChooseControl;

  @NonNull
  public final AppCompatImageView ivChooseKeyboard;

  @NonNull
  public final AppCompatImageView ivChooseKeyboardA;

  @NonNull
  public final AppCompatImageView ivChooseKeyboardB;

  @NonNull
  public final AppCompatImageView ivGuideAnim;

  @NonNull
  public final AppCompatImageView ivKeyboard;

  @NonNull
  public final ConstraintLayout newUserGuideLayout;

  /**
   * Typed as the project widget DraggableNewView. findChildViewById returns a generic type that is
   * checked only where the result is assigned in bind, so a view with id slide_view of any other
   * class would throw a ClassCastException there rather than return null.
   */
  @NonNull
  public final DraggableNewView slideView;

  @NonNull
  public final AppCompatTextView tvDeputySubtitle;

  @NonNull
  public final AppCompatTextView tvDeputyTitle;

  @NonNull
  public final AppCompatTextView tvEdittext;

  @NonNull
  public final AppCompatTextView tvIntroduceSubtitleRight;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewControlLeft;

  @NonNull
  public final ConstraintLayout viewControlRight;

  @NonNull
  public final ConstraintLayout viewGuideA;

  @NonNull
  public final ConstraintLayout viewGuideB;

  @NonNull
  public final ConstraintLayout viewGuideC;

  @NonNull
  public final ConstraintLayout viewGuideD;

  @NonNull
  public final LinearLayout viewGuideDeputy;

  @NonNull
  public final LinearLayout viewIntroduceSubtitle;

  @NonNull
  public final View viewMaskLeft;

  @NonNull
  public final View viewMaskRight;

  /**
   * Holds a nested binding rather than a view. bind finds the included layout's root by the id
   * view_vip_try_guide and keeps only the result of ViewVipTryGuideBinding.bind on it, not the
   * bare View.
   */
  @NonNull
  public final ViewVipTryGuideBinding viewVipTryGuide;

  /**
   * Only stores the given references and does no lookups or checks. Nothing here ties the
   * arguments to one layout unless they come from bind.
   */
  public ActivityGuideMaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnConfirm, @NonNull AppCompatTextView btnLeft,
      @NonNull AppCompatTextView btnRight, @NonNull AppCompatImageView btnVirtualKeyboard,
      @NonNull AppCompatImageView btnVirtualSign, @NonNull AppCompatImageView ivChooseAreaUp,
      @NonNull AppCompatImageView ivChooseControl, @NonNull AppCompatImageView ivChooseKeyboard,
      @NonNull AppCompatImageView ivChooseKeyboardA, @NonNull AppCompatImageView ivChooseKeyboardB,
      @NonNull AppCompatImageView ivGuideAnim, @NonNull AppCompatImageView ivKeyboard,
      @NonNull ConstraintLayout newUserGuideLayout, @NonNull DraggableNewView slideView,
      @NonNull AppCompatTextView tvDeputySubtitle, @NonNull AppCompatTextView tvDeputyTitle,
      @NonNull AppCompatTextView tvEdittext,
      @NonNull AppCompatTextView tvIntroduceSubtitleRight, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewControlLeft,
      @NonNull ConstraintLayout viewControlRight, @NonNull ConstraintLayout viewGuideA,
      @NonNull ConstraintLayout viewGuideB, @NonNull ConstraintLayout viewGuideC,
      @NonNull ConstraintLayout viewGuideD, @NonNull LinearLayout viewGuideDeputy,
      @NonNull LinearLayout viewIntroduceSubtitle, @NonNull View viewMaskLeft,
      @NonNull View viewMaskRight, @NonNull ViewVipTryGuideBinding viewVipTryGuide) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnVirtualKeyboard = btnVirtualKeyboard;
    this.btnVirtualSign = btnVirtualSign;
    this.ivChooseAreaUp = ivChooseAreaUp;
    this.ivChooseControl = ivChooseControl;
    this.ivChooseKeyboard = ivChooseKeyboard;
    this.ivChooseKeyboardA = ivChooseKeyboardA;
    this.ivChooseKeyboardB = ivChooseKeyboardB;
    this.ivGuideAnim = ivGuideAnim;
    this.ivKeyboard = ivKeyboard;
    this.newUserGuideLayout = newUserGuideLayout;
    this.slideView = slideView;
    this.tvDeputySubtitle = tvDeputySubtitle;
    this.tvDeputyTitle = tvDeputyTitle;
    this.tvEdittext = tvEdittext;
    this.tvIntroduceSubtitleRight = tvIntroduceSubtitleRight;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewControlLeft = viewControlLeft;
    this.viewControlRight = viewControlRight;
    this.viewGuideA = viewGuideA;
    this.viewGuideB = viewGuideB;
    this.viewGuideC = viewGuideC;
    this.viewGuideD = viewGuideD;
    this.viewGuideDeputy = viewGuideDeputy;
    this.viewIntroduceSubtitle = viewIntroduceSubtitle;
    this.viewMaskLeft = viewMaskLeft;
    this.viewMaskRight = viewMaskRight;
    this.viewVipTryGuide = viewVipTryGuide;
  }

  /**
   * Returns the same root view that bind received, already cast, so it can be added to a window or
   * set as content directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent from which to build layout params, and
   * the layout_* attributes on the root element are ignored. Use the three-argument overload when
   * those attributes matter.
   */
  @NonNull
  public static ActivityGuideMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when attaching is requested. LayoutInflater
    // then returns the layout's own root instead of the parent, which is the view bind needs. The
    // parent is still passed so that the root receives layout params that fit it.
    View root = inflater.inflate(R.layout.activity_guide_mask, parent, false);
    // When requested, the root is appended as the parent's last child by addView, after the layout
    // params were already set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups below decides which id is reported when several views are missing.
   * For example, if both btn_left and tv_title are absent, the exception names btn_left because it
   * is checked first.
   */
  @NonNull
  public static ActivityGuideMaskBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step assigns id before searching, so at any break id still holds the id whose lookup
    // failed. The only normal way out of the block is the return at its end; falling out of it
    // always means a failure.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when nothing matches. A null result is treated as a missing required view.
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_virtual_keyboard;
      AppCompatImageView btnVirtualKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVirtualKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_virtual_sign;
      AppCompatImageView btnVirtualSign = ViewBindings.findChildViewById(rootView, id);
      if (btnVirtualSign == null) {
        break missingId;
      }

      id = R.id.iv_choose_area_up;
      AppCompatImageView ivChooseAreaUp = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseAreaUp == null) {
        break missingId;
      }

      id = R.id.iv_choose_control;
      AppCompatImageView ivChooseControl = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseControl == null) {
        break missingId;
      }

      id = R.id.iv_choose_keyboard;
      AppCompatImageView ivChooseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_choose_keyboard_a;
      AppCompatImageView ivChooseKeyboardA = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboardA == null) {
        break missingId;
      }

      id = R.id.iv_choose_keyboard_b;
      AppCompatImageView ivChooseKeyboardB = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboardB == null) {
        break missingId;
      }

      id = R.id.iv_guide_anim;
      AppCompatImageView ivGuideAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAnim == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      AppCompatImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.new_user_guide_layout;
      ConstraintLayout newUserGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUserGuideLayout == null) {
        break missingId;
      }

      id = R.id.slide_view;
      // The generic result is cast when it is assigned here. A wrong class for this id therefore
      // surfaces as a ClassCastException, not as a missing view.
      DraggableNewView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.tv_deputy_subtitle;
      AppCompatTextView tvDeputySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeputySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_deputy_title;
      AppCompatTextView tvDeputyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeputyTitle == null) {
        break missingId;
      }

      id = R.id.tv_edittext;
      AppCompatTextView tvEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittext == null) {
        break missingId;
      }

      id = R.id.tv_introduce_subtitle_right;
      AppCompatTextView tvIntroduceSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceSubtitleRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_control_left;
      ConstraintLayout viewControlLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewControlLeft == null) {
        break missingId;
      }

      id = R.id.view_control_right;
      ConstraintLayout viewControlRight = ViewBindings.findChildViewById(rootView, id);
      if (viewControlRight == null) {
        break missingId;
      }

      id = R.id.view_guide_a;
      ConstraintLayout viewGuideA = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideA == null) {
        break missingId;
      }

      id = R.id.view_guide_b;
      ConstraintLayout viewGuideB = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideB == null) {
        break missingId;
      }

      id = R.id.view_guide_c;
      ConstraintLayout viewGuideC = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideC == null) {
        break missingId;
      }

      id = R.id.view_guide_d;
      ConstraintLayout viewGuideD = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideD == null) {
        break missingId;
      }

      id = R.id.view_guide_deputy;
      LinearLayout viewGuideDeputy = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideDeputy == null) {
        break missingId;
      }

      id = R.id.view_introduce_subtitle;
      LinearLayout viewIntroduceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroduceSubtitle == null) {
        break missingId;
      }

      id = R.id.view_mask_left;
      View viewMaskLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskLeft == null) {
        break missingId;
      }

      id = R.id.view_mask_right;
      View viewMaskRight = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskRight == null) {
        break missingId;
      }

      // For the included layout, only the presence of its root view is checked in this method.
      // Checks of that layout's own children happen inside ViewVipTryGuideBinding.bind.
      id = R.id.view_vip_try_guide;
      View viewVipTryGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewVipTryGuide == null) {
        break missingId;
      }
      ViewVipTryGuideBinding binding_viewVipTryGuide = ViewVipTryGuideBinding.bind(viewVipTryGuide);

      // Arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, such as AppCompatTextView or ConstraintLayout, so swapping two of them would still
      // compile but would wire the fields to the wrong views.
      return new ActivityGuideMaskBinding((ConstraintLayout) rootView, btnConfirm, btnLeft,
          btnRight, btnVirtualKeyboard, btnVirtualSign, ivChooseAreaUp, ivChooseControl,
          ivChooseKeyboard, ivChooseKeyboardA, ivChooseKeyboardB, ivGuideAnim, ivKeyboard,
          newUserGuideLayout, slideView, tvDeputySubtitle, tvDeputyTitle, tvEdittext,
          tvIntroduceSubtitleRight, tvSubtitle, tvTitle, viewControlLeft, viewControlRight,
          viewGuideA, viewGuideB, viewGuideC, viewGuideD, viewGuideDeputy, viewIntroduceSubtitle,
          viewMaskLeft, viewMaskRight, binding_viewVipTryGuide);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // com.sydalix.hm_cloud:id/btn_left.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id naming the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
