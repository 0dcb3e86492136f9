/*
 * Holds 74 views of R.layout.view_game_settings in public final fields: 26 AppCompatTextViews, 14
 * LinearLayouts, 8 FrameLayouts, 7 AppCompatImageViews, 6 DrawableTextViews, 4 ConstraintLayouts,
 * 3 ScrollViews, 2 plain Views, 2 SeekBars and 2 SwitchCompats. The constructor first passes the
 * component, root and local field count to ViewDataBinding, then assigns each field exactly once
 * from its matching argument. Instances come from the static inflate overloads, which build the
 * layout with ViewDataBinding.inflateInternal, or from bind, which attaches to a view already
 * inflated from it. The overloads without a component argument supply DataBindingUtil's default
 * component. No binding variables are declared.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;
import com.sydalix.sagame.ui.widget.DrawableTextView;

public abstract class ViewGameSettingsBinding extends ViewDataBinding {
  /**
   * DrawableTextView comes from the com.sydalix.sagame.ui.widget package rather than AppCompat.
   * The six fields of that type keep it as their static type, so its own methods can be called
   * without a cast.
   */
  @NonNull
  public final DrawableTextView firstDrawableText;

  /**
   * Each view type keeps its own ordinal sequence, from firstText to twentySixthText for this
   * type. The same ordinal on two types, such as firstText and firstFrame, therefore does not by
   * itself link the two views.
   */
  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final DrawableTextView secondDrawableText;

  /**
   * FrameLayout fields are typed as ViewGroups, so children can be added, removed or replaced on
   * them directly.
   */
  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final DrawableTextView thirdDrawableText;

  @NonNull
  public final DrawableTextView fourthDrawableText;

  @NonNull
  public final AppCompatTextView fifthText;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final AppCompatTextView sixthText;

  @NonNull
  public final AppCompatTextView seventhText;

  /**
   * firstView and secondView are typed as plain View, so only the base View API, such as
   * visibility, background and click listeners, is reachable without a cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final AppCompatTextView eighthText;

  @NonNull
  public final DrawableTextView fifthDrawableText;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatTextView ninthText;

  @NonNull
  public final FrameLayout fourthFrame;

  @NonNull
  public final FrameLayout fifthFrame;

  @NonNull
  public final AppCompatTextView tenthText;

  /**
   * SwitchCompat holds an on/off state, read with isChecked and changed with setChecked. Change
   * callbacks need setOnCheckedChangeListener, which this class never calls for either switch.
   */
  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final View secondView;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatImageView fourthImage;

  @NonNull
  public final AppCompatImageView fifthImage;

  @NonNull
  public final AppCompatImageView sixthImage;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final LinearLayout sixthLinearLayout;

  @NonNull
  public final LinearLayout seventhLinearLayout;

  @NonNull
  public final LinearLayout eighthLinearLayout;

  /**
   * The four ConstraintLayout fields are exposed with their concrete type, so their constraints
   * can be changed at runtime, for example by applying a ConstraintSet to the layout.
   */
  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final LinearLayout ninthLinearLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  @NonNull
  public final FrameLayout sixthFrame;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final LinearLayout tenthLinearLayout;

  /**
   * A ScrollView allows at most one direct child, and adding a second throws
   * IllegalStateException. Content placed under any of the three scroll fields therefore has to go
   * inside a single child container.
   */
  @NonNull
  public final ScrollView firstScroll;

  @NonNull
  public final ScrollView secondScroll;

  @NonNull
  public final ScrollView thirdScroll;

  @NonNull
  public final LinearLayout eleventhLinearLayout;

  /**
   * A SeekBar's progress runs from its minimum to getMax() and is read with getProgress. User
   * changes are delivered only through setOnSeekBarChangeListener, which this class never sets for
   * either seek bar.
   */
  @NonNull
  public final SeekBar firstSeekBar;

  @NonNull
  public final SeekBar secondSeekBar;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final LinearLayout twelfthLinearLayout;

  @NonNull
  public final LinearLayout thirteenthLinearLayout;

  @NonNull
  public final LinearLayout fourteenthLinearLayout;

  @NonNull
  public final AppCompatTextView eleventhText;

  @NonNull
  public final AppCompatTextView twelfthText;

  @NonNull
  public final FrameLayout seventhFrame;

  @NonNull
  public final DrawableTextView sixthDrawableText;

  @NonNull
  public final AppCompatTextView thirteenthText;

  @NonNull
  public final AppCompatImageView seventhImage;

  @NonNull
  public final AppCompatTextView fourteenthText;

  @NonNull
  public final AppCompatTextView fifteenthText;

  @NonNull
  public final AppCompatTextView sixteenthText;

  @NonNull
  public final AppCompatTextView seventeenthText;

  @NonNull
  public final AppCompatTextView eighteenthText;

  @NonNull
  public final AppCompatTextView nineteenthText;

  @NonNull
  public final AppCompatTextView twentiethText;

  @NonNull
  public final AppCompatTextView twentyFirstText;

  @NonNull
  public final FrameLayout eighthFrame;

  @NonNull
  public final AppCompatTextView twentySecondText;

  @NonNull
  public final AppCompatTextView twentyThirdText;

  @NonNull
  public final AppCompatTextView twentyFourthText;

  @NonNull
  public final AppCompatTextView twentyFifthText;

  @NonNull
  public final AppCompatTextView twentySixthText;

  /**
   * Parameters are not grouped by type; they follow the exact sequence of fields above, and
   * callers pass views by position. Inserting, removing or reordering a view means changing the
   * parameters, the assignments and every call site together. A swapped pair of the same type
   * would still compile but bind the wrong views.
   */
  public ViewGameSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView firstDrawableText, AppCompatTextView firstText, AppCompatTextView secondText,
      AppCompatTextView thirdText, DrawableTextView secondDrawableText, FrameLayout firstFrame,
      AppCompatTextView fourthText, DrawableTextView thirdDrawableText,
      DrawableTextView fourthDrawableText, AppCompatTextView fifthText, FrameLayout secondFrame,
      AppCompatTextView sixthText, AppCompatTextView seventhText, View firstView,
      FrameLayout thirdFrame, LinearLayout firstLinearLayout, AppCompatTextView eighthText,
      DrawableTextView fifthDrawableText, AppCompatImageView firstImage, AppCompatTextView ninthText,
      FrameLayout fourthFrame, FrameLayout fifthFrame, AppCompatTextView tenthText,
      SwitchCompat firstSwitch, View secondView, AppCompatImageView secondImage,
      AppCompatImageView thirdImage, AppCompatImageView fourthImage, AppCompatImageView fifthImage,
      AppCompatImageView sixthImage, LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout,
      LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout, LinearLayout sixthLinearLayout,
      LinearLayout seventhLinearLayout, LinearLayout eighthLinearLayout,
      ConstraintLayout firstConstraintLayout, LinearLayout ninthLinearLayout,
      ConstraintLayout secondConstraintLayout, ConstraintLayout thirdConstraintLayout,
      FrameLayout sixthFrame, ConstraintLayout fourthConstraintLayout,
      LinearLayout tenthLinearLayout, ScrollView firstScroll, ScrollView secondScroll,
      ScrollView thirdScroll, LinearLayout eleventhLinearLayout, SeekBar firstSeekBar,
      SeekBar secondSeekBar, SwitchCompat secondSwitch, LinearLayout twelfthLinearLayout,
      LinearLayout thirteenthLinearLayout, LinearLayout fourteenthLinearLayout,
      AppCompatTextView eleventhText, AppCompatTextView twelfthText, FrameLayout seventhFrame,
      DrawableTextView sixthDrawableText, AppCompatTextView thirteenthText,
      AppCompatImageView seventhImage, AppCompatTextView fourteenthText,
      AppCompatTextView fifteenthText, AppCompatTextView sixteenthText,
      AppCompatTextView seventeenthText, AppCompatTextView eighteenthText,
      AppCompatTextView nineteenthText, AppCompatTextView twentiethText,
      AppCompatTextView twentyFirstText, FrameLayout eighthFrame, AppCompatTextView twentySecondText,
      AppCompatTextView twentyThirdText, AppCompatTextView twentyFourthText,
      AppCompatTextView twentyFifthText, AppCompatTextView twentySixthText) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, and _root becomes the
    // view returned by getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final and set only here, so a binding stays tied to the one view tree it was
    // built for. A freshly inflated layout needs a new binding instance.
    this.firstDrawableText = firstDrawableText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.secondDrawableText = secondDrawableText;
    this.firstFrame = firstFrame;
    this.fourthText = fourthText;
    this.thirdDrawableText = thirdDrawableText;
    this.fourthDrawableText = fourthDrawableText;
    this.fifthText = fifthText;
    this.secondFrame = secondFrame;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.firstView = firstView;
    this.thirdFrame = thirdFrame;
    this.firstLinearLayout = firstLinearLayout;
    this.eighthText = eighthText;
    this.fifthDrawableText = fifthDrawableText;
    this.firstImage = firstImage;
    this.ninthText = ninthText;
    this.fourthFrame = fourthFrame;
    this.fifthFrame = fifthFrame;
    this.tenthText = tenthText;
    this.firstSwitch = firstSwitch;
    this.secondView = secondView;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.sixthLinearLayout = sixthLinearLayout;
    this.seventhLinearLayout = seventhLinearLayout;
    this.eighthLinearLayout = eighthLinearLayout;
    this.firstConstraintLayout = firstConstraintLayout;
    this.ninthLinearLayout = ninthLinearLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.sixthFrame = sixthFrame;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.tenthLinearLayout = tenthLinearLayout;
    this.firstScroll = firstScroll;
    this.secondScroll = secondScroll;
    this.thirdScroll = thirdScroll;
    this.eleventhLinearLayout = eleventhLinearLayout;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.secondSwitch = secondSwitch;
    this.twelfthLinearLayout = twelfthLinearLayout;
    this.thirteenthLinearLayout = thirteenthLinearLayout;
    this.fourteenthLinearLayout = fourteenthLinearLayout;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.seventhFrame = seventhFrame;
    this.sixthDrawableText = sixthDrawableText;
    this.thirteenthText = thirteenthText;
    this.seventhImage = seventhImage;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.seventeenthText = seventeenthText;
    this.eighteenthText = eighteenthText;
    this.nineteenthText = nineteenthText;
    this.twentiethText = twentiethText;
    this.twentyFirstText = twentyFirstText;
    this.eighthFrame = eighthFrame;
    this.twentySecondText = twentySecondText;
    this.twentyThirdText = twentyThirdText;
    this.twentyFourthText = twentyFourthText;
    this.twentyFifthText = twentyFifthText;
    this.twentySixthText = twentySixthText;
  }

  @NonNull
  public static ViewGameSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add binding.getRoot() to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component is typed as Object and passed on untouched.
    // DataBindingUtil.getDefaultComponent() returns null unless a default component has been set.
    return ViewDataBinding.<ViewGameSettingsBinding>inflateInternal(inflater, R.layout.view_game_settings, null, false, component);
  }

  @NonNull
  public static ViewGameSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent during inflation. When it is false,
    // parent still supplies the layout params the root is inflated with, and parent may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewGameSettingsBinding>inflateInternal(inflater, R.layout.view_game_settings, parent, attachToParent, component);
  }

  public static ViewGameSettingsBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated view_game_settings layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the cast narrows the
    // generic result to this type.
    return (ViewGameSettingsBinding)bind(component, view, R.layout.view_game_settings);
  }
}
