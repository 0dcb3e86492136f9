package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 * Base binding for view_add_keyboard_key: the keyboard keys, the mouse and pad keys, and the tabs between them.
 */
public abstract class ViewAddKeyboardKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnEditArrowPad;

  @NonNull
  public final AppCompatImageView btnEditLetterPad;

  @NonNull
  public final AppCompatImageView btnEditMouseLeft;

  @NonNull
  public final AppCompatImageView btnEditMouseMiddle;

  @NonNull
  public final AppCompatImageView btnEditMouseRight;

  @NonNull
  public final AppCompatImageView btnEditPulleyDown;

  @NonNull
  public final AppCompatImageView btnEditPulleyUp;

  @NonNull
  public final AppCompatImageView btnEditShotKey;

  @NonNull
  public final AppCompatImageView btnHide;

  @NonNull
  public final AppCompatTextView btnKey0;

  @NonNull
  public final AppCompatTextView btnKey0Re;

  @NonNull
  public final AppCompatTextView btnKey1;

  @NonNull
  public final AppCompatTextView btnKey1Re;

  @NonNull
  public final AppCompatTextView btnKey2;

  @NonNull
  public final AppCompatTextView btnKey2Re;

  @NonNull
  public final AppCompatTextView btnKey3;

  @NonNull
  public final AppCompatTextView btnKey3Re;

  @NonNull
  public final AppCompatTextView btnKey4;

  @NonNull
  public final AppCompatTextView btnKey4Re;

  @NonNull
  public final AppCompatTextView btnKey5;

  @NonNull
  public final AppCompatTextView btnKey5Re;

  @NonNull
  public final AppCompatTextView btnKey6;

  @NonNull
  public final AppCompatTextView btnKey6Re;

  @NonNull
  public final AppCompatTextView btnKey7;

  @NonNull
  public final AppCompatTextView btnKey7Re;

  @NonNull
  public final AppCompatTextView btnKey8;

  @NonNull
  public final AppCompatTextView btnKey8Re;

  @NonNull
  public final AppCompatTextView btnKey9;

  @NonNull
  public final AppCompatTextView btnKey9Re;

  @NonNull
  public final AppCompatTextView btnKeyA;

  @NonNull
  public final AppCompatTextView btnKeyAdd;

  @NonNull
  public final AppCompatTextView btnKeyAlt;

  @NonNull
  public final AppCompatTextView btnKeyAltRe;

  @NonNull
  public final AppCompatTextView btnKeyB;

  @NonNull
  public final AppCompatTextView btnKeyBack;

  @NonNull
  public final AppCompatTextView btnKeyBackQuote;

  @NonNull
  public final AppCompatTextView btnKeyBias;

  @NonNull
  public final AppCompatTextView btnKeyBiasRe;

  @NonNull
  public final AppCompatTextView btnKeyBiasReverse;

  @NonNull
  public final AppCompatTextView btnKeyBracketLeft;

  @NonNull
  public final AppCompatTextView btnKeyBracketRight;

  @NonNull
  public final AppCompatTextView btnKeyC;

  @NonNull
  public final AppCompatTextView btnKeyCapital;

  @NonNull
  public final AppCompatTextView btnKeyComma;

  @NonNull
  public final AppCompatTextView btnKeyCtrl;

  @NonNull
  public final AppCompatTextView btnKeyCtrlRe;

  @NonNull
  public final AppCompatTextView btnKeyD;

  @NonNull
  public final AppCompatTextView btnKeyDel;

  @NonNull
  public final AppCompatTextView btnKeyDot;

  @NonNull
  public final AppCompatTextView btnKeyDotRe;

  @NonNull
  public final AppCompatTextView btnKeyDown;

  @NonNull
  public final AppCompatTextView btnKeyE;

  @NonNull
  public final AppCompatTextView btnKeyEnd;

  @NonNull
  public final AppCompatTextView btnKeyEnter;

  @NonNull
  public final AppCompatTextView btnKeyEnterRe;

  @NonNull
  public final AppCompatTextView btnKeyEqual;

  @NonNull
  public final AppCompatTextView btnKeyEsc;

  @NonNull
  public final AppCompatTextView btnKeyF;

  @NonNull
  public final AppCompatTextView btnKeyF1;

  @NonNull
  public final AppCompatTextView btnKeyF10;

  @NonNull
  public final AppCompatTextView btnKeyF11;

  @NonNull
  public final AppCompatTextView btnKeyF12;

  @NonNull
  public final AppCompatTextView btnKeyF2;

  @NonNull
  public final AppCompatTextView btnKeyF3;

  @NonNull
  public final AppCompatTextView btnKeyF4;

  @NonNull
  public final AppCompatTextView btnKeyF5;

  @NonNull
  public final AppCompatTextView btnKeyF6;

  @NonNull
  public final AppCompatTextView btnKeyF7;

  @NonNull
  public final AppCompatTextView btnKeyF8;

  @NonNull
  public final AppCompatTextView btnKeyF9;

  @NonNull
  public final AppCompatTextView btnKeyG;

  @NonNull
  public final AppCompatTextView btnKeyH;

  @NonNull
  public final AppCompatTextView btnKeyHome;

  @NonNull
  public final AppCompatTextView btnKeyI;

  @NonNull
  public final AppCompatTextView btnKeyIns;

  @NonNull
  public final AppCompatTextView btnKeyJ;

  @NonNull
  public final AppCompatTextView btnKeyK;

  @NonNull
  public final AppCompatTextView btnKeyL;

  @NonNull
  public final AppCompatTextView btnKeyLeft;

  @NonNull
  public final AppCompatTextView btnKeyM;

  @NonNull
  public final AppCompatTextView btnKeyMul;

  @NonNull
  public final AppCompatTextView btnKeyN;

  @NonNull
  public final AppCompatTextView btnKeyO;

  @NonNull
  public final AppCompatTextView btnKeyP;

  @NonNull
  public final AppCompatTextView btnKeyPgDn;

  @NonNull
  public final AppCompatTextView btnKeyPgUp;

  @NonNull
  public final AppCompatTextView btnKeyQ;

  @NonNull
  public final AppCompatTextView btnKeyQuote;

  @NonNull
  public final AppCompatTextView btnKeyR;

  @NonNull
  public final AppCompatTextView btnKeyReduce;

  @NonNull
  public final AppCompatTextView btnKeyReduceRe;

  @NonNull
  public final AppCompatTextView btnKeyRight;

  @NonNull
  public final AppCompatTextView btnKeyS;

  @NonNull
  public final AppCompatTextView btnKeySemicolon;

  @NonNull
  public final AppCompatTextView btnKeyShift;

  @NonNull
  public final AppCompatTextView btnKeyShiftRe;

  @NonNull
  public final AppCompatTextView btnKeySpace;

  @NonNull
  public final AppCompatTextView btnKeyT;

  @NonNull
  public final AppCompatTextView btnKeyTab;

  @NonNull
  public final AppCompatTextView btnKeyTilde;

  @NonNull
  public final AppCompatTextView btnKeyU;

  @NonNull
  public final AppCompatTextView btnKeyUp;

  @NonNull
  public final AppCompatTextView btnKeyV;

  @NonNull
  public final AppCompatTextView btnKeyW;

  @NonNull
  public final AppCompatTextView btnKeyX;

  @NonNull
  public final AppCompatTextView btnKeyY;

  @NonNull
  public final AppCompatTextView btnKeyZ;

  @NonNull
  public final AppCompatTextView btnSwitchKeyboard;

  @NonNull
  public final AppCompatTextView btnSwitchPad;

  @NonNull
  public final ConstraintLayout layoutKeyboard;

  @NonNull
  public final ConstraintLayout layoutPad;

  @NonNull
  public final AppCompatTextView tvEditArrowPad;

  @NonNull
  public final AppCompatTextView tvEditLetterPad;

  @NonNull
  public final AppCompatTextView tvEditShotKey;

  public ViewAddKeyboardKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnEditArrowPad,
      AppCompatImageView btnEditLetterPad,
      AppCompatImageView btnEditMouseLeft,
      AppCompatImageView btnEditMouseMiddle,
      AppCompatImageView btnEditMouseRight,
      AppCompatImageView btnEditPulleyDown,
      AppCompatImageView btnEditPulleyUp,
      AppCompatImageView btnEditShotKey,
      AppCompatImageView btnHide,
      AppCompatTextView btnKey0,
      AppCompatTextView btnKey0Re,
      AppCompatTextView btnKey1,
      AppCompatTextView btnKey1Re,
      AppCompatTextView btnKey2,
      AppCompatTextView btnKey2Re,
      AppCompatTextView btnKey3,
      AppCompatTextView btnKey3Re,
      AppCompatTextView btnKey4,
      AppCompatTextView btnKey4Re,
      AppCompatTextView btnKey5,
      AppCompatTextView btnKey5Re,
      AppCompatTextView btnKey6,
      AppCompatTextView btnKey6Re,
      AppCompatTextView btnKey7,
      AppCompatTextView btnKey7Re,
      AppCompatTextView btnKey8,
      AppCompatTextView btnKey8Re,
      AppCompatTextView btnKey9,
      AppCompatTextView btnKey9Re,
      AppCompatTextView btnKeyA,
      AppCompatTextView btnKeyAdd,
      AppCompatTextView btnKeyAlt,
      AppCompatTextView btnKeyAltRe,
      AppCompatTextView btnKeyB,
      AppCompatTextView btnKeyBack,
      AppCompatTextView btnKeyBackQuote,
      AppCompatTextView btnKeyBias,
      AppCompatTextView btnKeyBiasRe,
      AppCompatTextView btnKeyBiasReverse,
      AppCompatTextView btnKeyBracketLeft,
      AppCompatTextView btnKeyBracketRight,
      AppCompatTextView btnKeyC,
      AppCompatTextView btnKeyCapital,
      AppCompatTextView btnKeyComma,
      AppCompatTextView btnKeyCtrl,
      AppCompatTextView btnKeyCtrlRe,
      AppCompatTextView btnKeyD,
      AppCompatTextView btnKeyDel,
      AppCompatTextView btnKeyDot,
      AppCompatTextView btnKeyDotRe,
      AppCompatTextView btnKeyDown,
      AppCompatTextView btnKeyE,
      AppCompatTextView btnKeyEnd,
      AppCompatTextView btnKeyEnter,
      AppCompatTextView btnKeyEnterRe,
      AppCompatTextView btnKeyEqual,
      AppCompatTextView btnKeyEsc,
      AppCompatTextView btnKeyF,
      AppCompatTextView btnKeyF1,
      AppCompatTextView btnKeyF10,
      AppCompatTextView btnKeyF11,
      AppCompatTextView btnKeyF12,
      AppCompatTextView btnKeyF2,
      AppCompatTextView btnKeyF3,
      AppCompatTextView btnKeyF4,
      AppCompatTextView btnKeyF5,
      AppCompatTextView btnKeyF6,
      AppCompatTextView btnKeyF7,
      AppCompatTextView btnKeyF8,
      AppCompatTextView btnKeyF9,
      AppCompatTextView btnKeyG,
      AppCompatTextView btnKeyH,
      AppCompatTextView btnKeyHome,
      AppCompatTextView btnKeyI,
      AppCompatTextView btnKeyIns,
      AppCompatTextView btnKeyJ,
      AppCompatTextView btnKeyK,
      AppCompatTextView btnKeyL,
      AppCompatTextView btnKeyLeft,
      AppCompatTextView btnKeyM,
      AppCompatTextView btnKeyMul,
      AppCompatTextView btnKeyN,
      AppCompatTextView btnKeyO,
      AppCompatTextView btnKeyP,
      AppCompatTextView btnKeyPgDn,
      AppCompatTextView btnKeyPgUp,
      AppCompatTextView btnKeyQ,
      AppCompatTextView btnKeyQuote,
      AppCompatTextView btnKeyR,
      AppCompatTextView btnKeyReduce,
      AppCompatTextView btnKeyReduceRe,
      AppCompatTextView btnKeyRight,
      AppCompatTextView btnKeyS,
      AppCompatTextView btnKeySemicolon,
      AppCompatTextView btnKeyShift,
      AppCompatTextView btnKeyShiftRe,
      AppCompatTextView btnKeySpace,
      AppCompatTextView btnKeyT,
      AppCompatTextView btnKeyTab,
      AppCompatTextView btnKeyTilde,
      AppCompatTextView btnKeyU,
      AppCompatTextView btnKeyUp,
      AppCompatTextView btnKeyV,
      AppCompatTextView btnKeyW,
      AppCompatTextView btnKeyX,
      AppCompatTextView btnKeyY,
      AppCompatTextView btnKeyZ,
      AppCompatTextView btnSwitchKeyboard,
      AppCompatTextView btnSwitchPad,
      ConstraintLayout layoutKeyboard,
      ConstraintLayout layoutPad,
      AppCompatTextView tvEditArrowPad,
      AppCompatTextView tvEditLetterPad,
      AppCompatTextView tvEditShotKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditArrowPad = btnEditArrowPad;
    this.btnEditLetterPad = btnEditLetterPad;
    this.btnEditMouseLeft = btnEditMouseLeft;
    this.btnEditMouseMiddle = btnEditMouseMiddle;
    this.btnEditMouseRight = btnEditMouseRight;
    this.btnEditPulleyDown = btnEditPulleyDown;
    this.btnEditPulleyUp = btnEditPulleyUp;
    this.btnEditShotKey = btnEditShotKey;
    this.btnHide = btnHide;
    this.btnKey0 = btnKey0;
    this.btnKey0Re = btnKey0Re;
    this.btnKey1 = btnKey1;
    this.btnKey1Re = btnKey1Re;
    this.btnKey2 = btnKey2;
    this.btnKey2Re = btnKey2Re;
    this.btnKey3 = btnKey3;
    this.btnKey3Re = btnKey3Re;
    this.btnKey4 = btnKey4;
    this.btnKey4Re = btnKey4Re;
    this.btnKey5 = btnKey5;
    this.btnKey5Re = btnKey5Re;
    this.btnKey6 = btnKey6;
    this.btnKey6Re = btnKey6Re;
    this.btnKey7 = btnKey7;
    this.btnKey7Re = btnKey7Re;
    this.btnKey8 = btnKey8;
    this.btnKey8Re = btnKey8Re;
    this.btnKey9 = btnKey9;
    this.btnKey9Re = btnKey9Re;
    this.btnKeyA = btnKeyA;
    this.btnKeyAdd = btnKeyAdd;
    this.btnKeyAlt = btnKeyAlt;
    this.btnKeyAltRe = btnKeyAltRe;
    this.btnKeyB = btnKeyB;
    this.btnKeyBack = btnKeyBack;
    this.btnKeyBackQuote = btnKeyBackQuote;
    this.btnKeyBias = btnKeyBias;
    this.btnKeyBiasRe = btnKeyBiasRe;
    this.btnKeyBiasReverse = btnKeyBiasReverse;
    this.btnKeyBracketLeft = btnKeyBracketLeft;
    this.btnKeyBracketRight = btnKeyBracketRight;
    this.btnKeyC = btnKeyC;
    this.btnKeyCapital = btnKeyCapital;
    this.btnKeyComma = btnKeyComma;
    this.btnKeyCtrl = btnKeyCtrl;
    this.btnKeyCtrlRe = btnKeyCtrlRe;
    this.btnKeyD = btnKeyD;
    this.btnKeyDel = btnKeyDel;
    this.btnKeyDot = btnKeyDot;
    this.btnKeyDotRe = btnKeyDotRe;
    this.btnKeyDown = btnKeyDown;
    this.btnKeyE = btnKeyE;
    this.btnKeyEnd = btnKeyEnd;
    this.btnKeyEnter = btnKeyEnter;
    this.btnKeyEnterRe = btnKeyEnterRe;
    this.btnKeyEqual = btnKeyEqual;
    this.btnKeyEsc = btnKeyEsc;
    this.btnKeyF = btnKeyF;
    this.btnKeyF1 = btnKeyF1;
    this.btnKeyF10 = btnKeyF10;
    this.btnKeyF11 = btnKeyF11;
    this.btnKeyF12 = btnKeyF12;
    this.btnKeyF2 = btnKeyF2;
    this.btnKeyF3 = btnKeyF3;
    this.btnKeyF4 = btnKeyF4;
    this.btnKeyF5 = btnKeyF5;
    this.btnKeyF6 = btnKeyF6;
    this.btnKeyF7 = btnKeyF7;
    this.btnKeyF8 = btnKeyF8;
    this.btnKeyF9 = btnKeyF9;
    this.btnKeyG = btnKeyG;
    this.btnKeyH = btnKeyH;
    this.btnKeyHome = btnKeyHome;
    this.btnKeyI = btnKeyI;
    this.btnKeyIns = btnKeyIns;
    this.btnKeyJ = btnKeyJ;
    this.btnKeyK = btnKeyK;
    this.btnKeyL = btnKeyL;
    this.btnKeyLeft = btnKeyLeft;
    this.btnKeyM = btnKeyM;
    this.btnKeyMul = btnKeyMul;
    this.btnKeyN = btnKeyN;
    this.btnKeyO = btnKeyO;
    this.btnKeyP = btnKeyP;
    this.btnKeyPgDn = btnKeyPgDn;
    this.btnKeyPgUp = btnKeyPgUp;
    this.btnKeyQ = btnKeyQ;
    this.btnKeyQuote = btnKeyQuote;
    this.btnKeyR = btnKeyR;
    this.btnKeyReduce = btnKeyReduce;
    this.btnKeyReduceRe = btnKeyReduceRe;
    this.btnKeyRight = btnKeyRight;
    this.btnKeyS = btnKeyS;
    this.btnKeySemicolon = btnKeySemicolon;
    this.btnKeyShift = btnKeyShift;
    this.btnKeyShiftRe = btnKeyShiftRe;
    this.btnKeySpace = btnKeySpace;
    this.btnKeyT = btnKeyT;
    this.btnKeyTab = btnKeyTab;
    this.btnKeyTilde = btnKeyTilde;
    this.btnKeyU = btnKeyU;
    this.btnKeyUp = btnKeyUp;
    this.btnKeyV = btnKeyV;
    this.btnKeyW = btnKeyW;
    this.btnKeyX = btnKeyX;
    this.btnKeyY = btnKeyY;
    this.btnKeyZ = btnKeyZ;
    this.btnSwitchKeyboard = btnSwitchKeyboard;
    this.btnSwitchPad = btnSwitchPad;
    this.layoutKeyboard = layoutKeyboard;
    this.layoutPad = layoutPad;
    this.tvEditArrowPad = tvEditArrowPad;
    this.tvEditLetterPad = tvEditLetterPad;
    this.tvEditShotKey = tvEditShotKey;
  }

  @NonNull
  public static ViewAddKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAddKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAddKeyboardKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAddKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAddKeyboardKeyBinding>inflateInternal(inflater, R.layout.view_add_keyboard_key, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAddKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewAddKeyboardKeyBinding>inflateInternal(inflater, R.layout.view_add_keyboard_key, null, false, component);
  }

  @Deprecated
  public static ViewAddKeyboardKeyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAddKeyboardKeyBinding)bind(component, view, R.layout.view_add_keyboard_key);
  }
}
