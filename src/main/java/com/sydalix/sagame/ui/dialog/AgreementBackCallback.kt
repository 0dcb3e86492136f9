package com.sydalix.sagame.ui.dialog

import androidx.activity.OnBackPressedCallback

/** 强制拦截返回键，避免用户绕过协议授权流程。 */
class AgreementBackCallback : OnBackPressedCallback(true) {
  /** 空实现会吞掉返回事件，从而禁用隐私协议弹层的返回关闭行为。 */
  override fun handleOnBackPressed() {
    // 要想禁用返回键，必须通过重写handleOnBackPressed方法，保留此空实现即可
  }
}
