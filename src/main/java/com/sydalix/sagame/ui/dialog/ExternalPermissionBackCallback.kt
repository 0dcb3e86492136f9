package com.sydalix.sagame.ui.dialog

import androidx.activity.OnBackPressedCallback

/** 拦截返回键，保证用户先知晓外部存储权限用途。 */
class ExternalPermissionBackCallback : OnBackPressedCallback(true) {
  /** 空实现会吞掉返回事件，从而阻止用户在看到说明前关闭页面。 */
  override fun handleOnBackPressed() {
    // 要想禁用返回键，必须通过重写handleOnBackPressed方法，保留此空实现即可
  }
}
