/*
 * Declares typed fields for the twenty-seven identified views of the activity_game layout on top
 * of ViewDataBinding, and leaves the binding work to a subclass. Every inflate overload ends in
 * inflateInternal with R.layout.activity_game. Both bind overloads pass that same layout id to
 * ViewDataBinding's bind, so the library picks the concrete subclass. A subclass constructor
 * supplies the views it found in this constructor's parameter order, and the final fields keep
 * them from then on.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.FloatDragButton;
import com.sydalix.hm_cloud.widget.FloatDragLayout;
import com.sydalix.hm_cloud.widget.GameController;
import com.sydalix.hm_cloud.widget.LoadingView;

/**
 * Abstract because it only names the views; the dirty-flag handling, setVariable and
 * executeBindings come from ActivityGameBindingImpl.
 */
public abstract class ActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final FloatDragButton btnGameSettings;

  @NonNull
  public final TextView btnPhoneKeyboard;

  @NonNull
  public final AppCompatImageView btnVirtualKeyboard;

  @NonNull
  public final FrameLayout enteringOverlay;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView etInputConfirm;

  @NonNull
  public final LinearLayout etInputLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentContainer2;

  @NonNull
  public final GameController gameController;

  @NonNull
  public final View guideMaskView;

  @NonNull
  public final AppCompatImageView ivChooseAnim;

  @NonNull
  public final AppCompatImageView ivReconnect;

  @NonNull
  public final AppCompatImageView ivWatermark;

  @NonNull
  public final FrameLayout layoutGame;

  @NonNull
  public final LoadingView layoutLoading;

  @NonNull
  public final LottieAnimationView lottieEntering;

  @NonNull
  public final TextView nums;

  @NonNull
  public final RecyclerView rvPlayerRequests;

  @NonNull
  public final ImageView showDialogButton;

  @NonNull
  public final FloatDragLayout showDialogLayout;

  @NonNull
  public final AppCompatTextView tvCloudId;

  @NonNull
  public final TextView tvEnteringCount;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvReconnect;

  @NonNull
  public final AppCompatTextView tvSkill;

  @NonNull
  public final FrameLayout viewReconnect;

  /**
   * Parameter order must match the subclass's super call, which passes views by position.
   * _localFieldCount is the number of observable fields the base class watches;
   * ActivityGameBindingImpl passes 0.
   */
  public ActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatDragButton btnGameSettings, TextView btnPhoneKeyboard,
      AppCompatImageView btnVirtualKeyboard, FrameLayout enteringOverlay, EditText etInput,
      TextView etInputConfirm, LinearLayout etInputLayout, FrameLayout fragmentContainer,
      FrameLayout fragmentContainer2, GameController gameController, View guideMaskView,
      AppCompatImageView ivChooseAnim, AppCompatImageView ivReconnect,
      AppCompatImageView ivWatermark, FrameLayout layoutGame, LoadingView layoutLoading,
      LottieAnimationView lottieEntering, TextView nums, RecyclerView rvPlayerRequests,
      ImageView showDialogButton, FloatDragLayout showDialogLayout, AppCompatTextView tvCloudId,
      TextView tvEnteringCount, AppCompatTextView tvInfo, AppCompatTextView tvReconnect,
      AppCompatTextView tvSkill, FrameLayout viewReconnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGameSettings = btnGameSettings;
    this.btnPhoneKeyboard = btnPhoneKeyboard;
    this.btnVirtualKeyboard = btnVirtualKeyboard;
    this.enteringOverlay = enteringOverlay;
    this.etInput = etInput;
    this.etInputConfirm = etInputConfirm;
    this.etInputLayout = etInputLayout;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainer2 = fragmentContainer2;
    this.gameController = gameController;
    this.guideMaskView = guideMaskView;
    this.ivChooseAnim = ivChooseAnim;
    this.ivReconnect = ivReconnect;
    this.ivWatermark = ivWatermark;
    this.layoutGame = layoutGame;
    this.layoutLoading = layoutLoading;
    this.lottieEntering = lottieEntering;
    this.nums = nums;
    this.rvPlayerRequests = rvPlayerRequests;
    this.showDialogButton = showDialogButton;
    this.showDialogLayout = showDialogLayout;
    this.tvCloudId = tvCloudId;
    this.tvEnteringCount = tvEnteringCount;
    this.tvInfo = tvInfo;
    this.tvReconnect = tvReconnect;
    this.tvSkill = tvSkill;
    this.viewReconnect = viewReconnect;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set there.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Like the one-argument form, but the new views can go under parent; LayoutInflater takes
    // layout params from parent even when attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_game into parent and binds the result, handing
    // component on to the binding.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, null, false, component);
  }

  public static ActivityGameBinding bind(@NonNull View view) {
    // Binds views that already exist instead of inflating; view must be the top view of an
    // activity_game layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for R.layout.activity_game and builds it over
    // view; the cast assumes the result is an ActivityGameBinding subclass.
    return (ActivityGameBinding)bind(component, view, R.layout.activity_game);
  }
}
