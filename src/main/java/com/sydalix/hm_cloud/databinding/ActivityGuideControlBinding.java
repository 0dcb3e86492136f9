/*
 * Ties the views of the activity_guide_control layout to typed, final fields, so callers can reach
 * each child without their own lookups. Construction runs from inflate to bind to the constructor.
 * inflate turns the layout resource into a view tree, bind searches that tree for fifty children
 * by resource id and casts the root, and the constructor only stores the results. A binding is
 * built only when every listed id is found, and the first id missing aborts bind with an exception
 * naming that id. The fields never change after construction, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Implements ViewBinding, whose contract here is getRoot alone. Every other member is a public
 * final field, the constructor, or a static factory that ends in bind.
 */
public final class ActivityGuideControlBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. When built through bind, rootLayout holds this
   * same object, so the two fields name one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every field from here on is found by id under rootView in bind. None is null once a binding
   * exists, because bind throws rather than pass on a missing view.
   */
  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatImageView btnSign;

  @NonNull
  public final AppCompatImageView btnVirtualKeyboard;

  @NonNull
  public final AppCompatImageView ivAnim;

  @NonNull
  public final AppCompatImageView ivChooseClick;

  @NonNull
  public final AppCompatImageView ivChooseClick1;

  @NonNull
  public final AppCompatImageView ivChooseClick1Bg;

  @NonNull
  public final AppCompatImageView ivChooseClick2;

  @NonNull
  public final AppCompatImageView ivChooseClick2Bg;

  @NonNull
  public final AppCompatImageView ivChooseClick3;

  @NonNull
  public final AppCompatImageView ivChooseClick3Bg;

  @NonNull
  public final AppCompatImageView ivChooseControl;

  @NonNull
  public final AppCompatImageView ivChooseHandle;

  @NonNull
  public final AppCompatImageView ivChooseHandleClick;

  @NonNull
  public final AppCompatImageView ivChooseKeyboard;

  @NonNull
  public final AppCompatImageView ivChooseKeyboard3;

  @NonNull
  public final AppCompatImageView ivChooseKeyboardA;

  @NonNull
  public final AppCompatImageView ivChooseKeymouse;

  @NonNull
  public final AppCompatImageView ivChooseKeymouseClick;

  @NonNull
  public final AppCompatImageView ivChooseMouse;

  @NonNull
  public final AppCompatImageView ivHandleMask;

  @NonNull
  public final AppCompatImageView ivKeyboard;

  @NonNull
  public final AppCompatImageView ivKeymouseMask;

  @NonNull
  public final AppCompatImageView ivRightMask;

  @NonNull
  public final AppCompatImageView ivUseHandle;

  @NonNull
  public final AppCompatImageView ivUseKeyboard;

  @NonNull
  public final AppCompatImageView ivUseKeymouse;

  @NonNull
  public final AppCompatImageView ivUseMouse;

  /**
   * Not found by id like its neighbours: bind fills it by casting the root it was given, so it has
   * no lookup of its own.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DraggableNewView slideView;

  @NonNull
  public final AppCompatTextView tvEdittext;

  @NonNull
  public final AppCompatTextView tvIntroduceSubtitleRight;

  @NonNull
  public final AppCompatTextView tvRect;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewBottom;

  @NonNull
  public final ConstraintLayout viewChooseBottom;

  @NonNull
  public final ConstraintLayout viewChooseUp;

  /**
   * A FrameLayout, unlike the other view_ containers, which are ConstraintLayout, LinearLayout or
   * plain View. Changing its class in the layout means changing this type and the matching lookup
   * in bind.
   */
  @NonNull
  public final FrameLayout viewClose;

  @NonNull
  public final ConstraintLayout viewHandleMask;

  @NonNull
  public final LinearLayout viewIntroduceSubtitle;

  @NonNull
  public final ConstraintLayout viewIntroduceUse;

  @NonNull
  public final ConstraintLayout viewKeymouseMask;

  @NonNull
  public final ConstraintLayout viewMouseClickMask;

  @NonNull
  public final ConstraintLayout viewMouseMask;

  /**
   * Declared as plain View, so any view class placed under view_right_mask satisfies the lookup in
   * bind.
   */
  @NonNull
  public final View viewRightMask;

  @NonNull
  public final LinearLayout viewUseHandle;

  @NonNull
  public final LinearLayout viewUseKeyboard;

  @NonNull
  public final LinearLayout viewUseKeymouse;

  @NonNull
  public final LinearLayout viewUseMouse;

  /**
   * Stores the arguments and does nothing else: no lookups, no checks. The arguments are
   * positional and many share a type, such as the four LinearLayouts viewUseHandle to
   * viewUseMouse, so a swapped pair would still compile and assign the wrong view. The order here
   * also differs from the field order, with slideView right after ivUseMouse and rootLayout after
   * tvTitle.
   */
  public ActivityGuideControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight,
      @NonNull AppCompatImageView btnSign, @NonNull AppCompatImageView btnVirtualKeyboard,
      @NonNull AppCompatImageView ivAnim, @NonNull AppCompatImageView ivChooseClick,
      @NonNull AppCompatImageView ivChooseClick1, @NonNull AppCompatImageView ivChooseClick1Bg,
      @NonNull AppCompatImageView ivChooseClick2, @NonNull AppCompatImageView ivChooseClick2Bg,
      @NonNull AppCompatImageView ivChooseClick3, @NonNull AppCompatImageView ivChooseClick3Bg,
      @NonNull AppCompatImageView ivChooseControl, @NonNull AppCompatImageView ivChooseHandle,
      @NonNull AppCompatImageView ivChooseHandleClick,
      @NonNull AppCompatImageView ivChooseKeyboard,
      @NonNull AppCompatImageView ivChooseKeyboard3, @NonNull AppCompatImageView ivChooseKeyboardA,
      @NonNull AppCompatImageView ivChooseKeymouse,
      @NonNull AppCompatImageView ivChooseKeymouseClick, @NonNull AppCompatImageView ivChooseMouse,
      @NonNull AppCompatImageView ivHandleMask, @NonNull AppCompatImageView ivKeyboard,
      @NonNull AppCompatImageView ivKeymouseMask, @NonNull AppCompatImageView ivRightMask,
      @NonNull AppCompatImageView ivUseHandle, @NonNull AppCompatImageView ivUseKeyboard,
      @NonNull AppCompatImageView ivUseKeymouse, @NonNull AppCompatImageView ivUseMouse,
      @NonNull DraggableNewView slideView,
      @NonNull AppCompatTextView tvEdittext,
      @NonNull AppCompatTextView tvIntroduceSubtitleRight, @NonNull AppCompatTextView tvRect,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout viewBottom, @NonNull ConstraintLayout viewChooseBottom,
      @NonNull ConstraintLayout viewChooseUp, @NonNull FrameLayout viewClose,
      @NonNull ConstraintLayout viewHandleMask, @NonNull LinearLayout viewIntroduceSubtitle,
      @NonNull ConstraintLayout viewIntroduceUse, @NonNull ConstraintLayout viewKeymouseMask,
      @NonNull ConstraintLayout viewMouseClickMask, @NonNull ConstraintLayout viewMouseMask,
      @NonNull View viewRightMask, @NonNull LinearLayout viewUseHandle,
      @NonNull LinearLayout viewUseKeyboard, @NonNull LinearLayout viewUseKeymouse,
      @NonNull LinearLayout viewUseMouse) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSign = btnSign;
    this.btnVirtualKeyboard = btnVirtualKeyboard;
    this.ivAnim = ivAnim;
    this.ivChooseClick = ivChooseClick;
    this.ivChooseClick1 = ivChooseClick1;
    this.ivChooseClick1Bg = ivChooseClick1Bg;
    this.ivChooseClick2 = ivChooseClick2;
    this.ivChooseClick2Bg = ivChooseClick2Bg;
    this.ivChooseClick3 = ivChooseClick3;
    this.ivChooseClick3Bg = ivChooseClick3Bg;
    this.ivChooseControl = ivChooseControl;
    this.ivChooseHandle = ivChooseHandle;
    this.ivChooseHandleClick = ivChooseHandleClick;
    this.ivChooseKeyboard = ivChooseKeyboard;
    this.ivChooseKeyboard3 = ivChooseKeyboard3;
    this.ivChooseKeyboardA = ivChooseKeyboardA;
    this.ivChooseKeymouse = ivChooseKeymouse;
    this.ivChooseKeymouseClick = ivChooseKeymouseClick;
    this.ivChooseMouse = ivChooseMouse;
    this.ivHandleMask = ivHandleMask;
    this.ivKeyboard = ivKeyboard;
    this.ivKeymouseMask = ivKeymouseMask;
    this.ivRightMask = ivRightMask;
    this.ivUseHandle = ivUseHandle;
    this.ivUseKeyboard = ivUseKeyboard;
    this.ivUseKeymouse = ivUseKeymouse;
    this.ivUseMouse = ivUseMouse;
    // Receives the same reference as rootView when the binding comes from bind.
    this.rootLayout = rootLayout;
    this.slideView = slideView;
    this.tvEdittext = tvEdittext;
    this.tvIntroduceSubtitleRight = tvIntroduceSubtitleRight;
    this.tvRect = tvRect;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewChooseBottom = viewChooseBottom;
    this.viewChooseUp = viewChooseUp;
    this.viewClose = viewClose;
    this.viewHandleMask = viewHandleMask;
    this.viewIntroduceSubtitle = viewIntroduceSubtitle;
    this.viewIntroduceUse = viewIntroduceUse;
    this.viewKeymouseMask = viewKeymouseMask;
    this.viewMouseClickMask = viewMouseClickMask;
    this.viewMouseMask = viewMouseMask;
    this.viewRightMask = viewRightMask;
    this.viewUseHandle = viewUseHandle;
    this.viewUseKeyboard = viewUseKeyboard;
    this.viewUseKeymouse = viewUseKeymouse;
    this.viewUseMouse = viewUseMouse;
  }

  /**
   * Satisfies ViewBinding by handing back the ConstraintLayout under which every field was found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and attachToParent false. The returned
   * root is therefore detached, and since LayoutInflater had no parent to build layout params
   * from, the caller must attach it.
   */
  @NonNull
  public static ActivityGuideControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityGuideControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, if given, only supplies layout params,
    // and LayoutInflater then returns the layout's own root instead of the parent, which is the
    // view bind has to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_guide_control, parent, false);
    // Attaching by hand after inflation keeps the returned view the layout root while still
    // honouring a request to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the NullPointerException thrown by bind. By then the root has
    // already been added to parent if attachToParent was true.
    return bind(root);
  }

  /**
   * Builds a binding over a tree that is already inflated, whether it came from inflate or from
   * elsewhere. It looks up fifty ids in a fixed order and stops at the first miss, so on success
   * every field is non-null.
   */
  @NonNull
  public static ActivityGuideControlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it therefore names exactly the view
    // that was not found, and the error path reads it.
    int id;
    // Labeled block: each miss breaks out of it to the error path below, while the all-found path
    // returns from inside it, so the code after the block runs only on failure. The label shares
    // its name with the String declared after the block; Java keeps labels and variables in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.btn_left;
      // findChildViewById returns null when no view under rootView has the id, rather than
      // throwing, and the null check after each call turns that into the single failure path. The
      // result is cast to the declared type on assignment, so a view of another class under this
      // id raises ClassCastException instead of the missing-id error.
      AppCompatTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      AppCompatImageView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.btn_virtual_keyboard;
      AppCompatImageView btnVirtualKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVirtualKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      // The click images below are looked up in pairs, each followed by its _bg partner. Either
      // one of a pair missing fails the whole bind.
      id = R.id.iv_choose_click;
      AppCompatImageView ivChooseClick = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_1;
      AppCompatImageView ivChooseClick1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick1 == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_1_bg;
      AppCompatImageView ivChooseClick1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick1Bg == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_2;
      AppCompatImageView ivChooseClick2 = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick2 == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_2_bg;
      AppCompatImageView ivChooseClick2Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick2Bg == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_3;
      AppCompatImageView ivChooseClick3 = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick3 == null) {
        break missingId;
      }

      id = R.id.iv_choose_click_3_bg;
      AppCompatImageView ivChooseClick3Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseClick3Bg == null) {
        break missingId;
      }

      id = R.id.iv_choose_control;
      AppCompatImageView ivChooseControl = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseControl == null) {
        break missingId;
      }

      id = R.id.iv_choose_handle;
      AppCompatImageView ivChooseHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseHandle == null) {
        break missingId;
      }

      id = R.id.iv_choose_handle_click;
      AppCompatImageView ivChooseHandleClick = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseHandleClick == null) {
        break missingId;
      }

      id = R.id.iv_choose_keyboard;
      AppCompatImageView ivChooseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboard == null) {
        break missingId;
      }

      // Field names are the ids in camel case with underscores dropped, so iv_choose_keyboard_3
      // becomes ivChooseKeyboard3. Renaming an id in the layout changes the R.id constant this
      // line needs.
      id = R.id.iv_choose_keyboard_3;
      AppCompatImageView ivChooseKeyboard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboard3 == null) {
        break missingId;
      }

      id = R.id.iv_choose_keyboard_a;
      AppCompatImageView ivChooseKeyboardA = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeyboardA == null) {
        break missingId;
      }

      id = R.id.iv_choose_keymouse;
      AppCompatImageView ivChooseKeymouse = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeymouse == null) {
        break missingId;
      }

      id = R.id.iv_choose_keymouse_click;
      AppCompatImageView ivChooseKeymouseClick = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseKeymouseClick == null) {
        break missingId;
      }

      id = R.id.iv_choose_mouse;
      AppCompatImageView ivChooseMouse = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseMouse == null) {
        break missingId;
      }

      id = R.id.iv_handle_mask;
      AppCompatImageView ivHandleMask = ViewBindings.findChildViewById(rootView, id);
      if (ivHandleMask == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      AppCompatImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_keymouse_mask;
      AppCompatImageView ivKeymouseMask = ViewBindings.findChildViewById(rootView, id);
      if (ivKeymouseMask == null) {
        break missingId;
      }

      id = R.id.iv_right_mask;
      AppCompatImageView ivRightMask = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMask == null) {
        break missingId;
      }

      id = R.id.iv_use_handle;
      AppCompatImageView ivUseHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivUseHandle == null) {
        break missingId;
      }

      id = R.id.iv_use_keyboard;
      AppCompatImageView ivUseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivUseKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_use_keymouse;
      AppCompatImageView ivUseKeymouse = ViewBindings.findChildViewById(rootView, id);
      if (ivUseKeymouse == null) {
        break missingId;
      }

      id = R.id.iv_use_mouse;
      AppCompatImageView ivUseMouse = ViewBindings.findChildViewById(rootView, id);
      if (ivUseMouse == null) {
        break missingId;
      }

      // slideView is declared as the app's DraggableNewView. If the layout puts any other class
      // under slide_view, this assignment throws ClassCastException, and bind fails without
      // reaching its missing-id message.
      id = R.id.slide_view;
      DraggableNewView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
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

      id = R.id.tv_rect;
      AppCompatTextView tvRect = ViewBindings.findChildViewById(rootView, id);
      if (tvRect == null) {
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

      // The root is cast, not looked up. findChildViewById searches only the views below rootView,
      // so the root's own id would never match. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException and the remaining lookups never run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // From here the lookups fetch the container views. Each search covers the whole tree under
      // rootView, so it also finds views nested inside containers found earlier, not just direct
      // children of the root.
      id = R.id.view_bottom;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_choose_bottom;
      ConstraintLayout viewChooseBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseBottom == null) {
        break missingId;
      }

      id = R.id.view_choose_up;
      ConstraintLayout viewChooseUp = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseUp == null) {
        break missingId;
      }

      id = R.id.view_close;
      FrameLayout viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.view_handle_mask;
      ConstraintLayout viewHandleMask = ViewBindings.findChildViewById(rootView, id);
      if (viewHandleMask == null) {
        break missingId;
      }

      id = R.id.view_introduce_subtitle;
      LinearLayout viewIntroduceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroduceSubtitle == null) {
        break missingId;
      }

      id = R.id.view_introduce_use;
      ConstraintLayout viewIntroduceUse = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroduceUse == null) {
        break missingId;
      }

      id = R.id.view_keymouse_mask;
      ConstraintLayout viewKeymouseMask = ViewBindings.findChildViewById(rootView, id);
      if (viewKeymouseMask == null) {
        break missingId;
      }

      id = R.id.view_mouse_click_mask;
      ConstraintLayout viewMouseClickMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMouseClickMask == null) {
        break missingId;
      }

      id = R.id.view_mouse_mask;
      ConstraintLayout viewMouseMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMouseMask == null) {
        break missingId;
      }

      id = R.id.view_right_mask;
      View viewRightMask = ViewBindings.findChildViewById(rootView, id);
      if (viewRightMask == null) {
        break missingId;
      }

      id = R.id.view_use_handle;
      LinearLayout viewUseHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewUseHandle == null) {
        break missingId;
      }

      id = R.id.view_use_keyboard;
      LinearLayout viewUseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewUseKeyboard == null) {
        break missingId;
      }

      id = R.id.view_use_keymouse;
      LinearLayout viewUseKeymouse = ViewBindings.findChildViewById(rootView, id);
      if (viewUseKeymouse == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all fifty ids resolved, in the order written
      // here.
      id = R.id.view_use_mouse;
      LinearLayout viewUseMouse = ViewBindings.findChildViewById(rootView, id);
      if (viewUseMouse == null) {
        break missingId;
      }

      // Passes rootView cast again rather than rootLayout, though both are the same object. The
      // argument list must follow the constructor's parameter order, not the field order.
      return new ActivityGuideControlBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          btnSign, btnVirtualKeyboard, ivAnim, ivChooseClick, ivChooseClick1, ivChooseClick1Bg,
          ivChooseClick2, ivChooseClick2Bg, ivChooseClick3, ivChooseClick3Bg, ivChooseControl,
          ivChooseHandle, ivChooseHandleClick, ivChooseKeyboard, ivChooseKeyboard3, ivChooseKeyboardA,
          ivChooseKeymouse, ivChooseKeymouseClick, ivChooseMouse, ivHandleMask, ivKeyboard,
          ivKeymouseMask, ivRightMask, ivUseHandle, ivUseKeyboard, ivUseKeymouse, ivUseMouse,
          slideView, tvEdittext, tvIntroduceSubtitleRight, tvRect, tvSubtitle, tvTitle, rootLayout,
          viewBottom, viewChooseBottom, viewChooseUp, viewClose, viewHandleMask,
          viewIntroduceSubtitle, viewIntroduceUse, viewKeymouseMask, viewMouseClickMask, viewMouseMask,
          viewRightMask, viewUseHandle, viewUseKeyboard, viewUseKeymouse, viewUseMouse);
    }
    // Turns the failing id into its full resource name for the message. getResourceName itself
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, since later ids are never checked. Fixing one miss in
    // the layout can therefore expose the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
