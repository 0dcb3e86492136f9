/*
 * Shows a notice Activity about external storage. Its only button requests read and write storage
 * permission with request code 1001 and closes the screen at once. A registered callback swallows
 * the back key, so that button is the only exit.
 */
package com.sydalix.sagame.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.sagame.R
import com.sydalix.sagame.databinding.ExternalPermissionNoticeBinding

/** 读写外部存储权限的说明页。 */
class ExternalPermissionNoticeDialog : AppCompatActivity() {

  /** 用户知晓说明后发起读写外部存储权限申请。 */
  private fun onGrantClick(view: View) {
    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
    // finish is called right after the request is issued, without waiting for the user's answer.
    finish()
  }

  /** 初始化沉浸式状态栏和说明页按钮。 */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    ImmersionBar.with(this, false).apply { transparentBar(); init() }

    val binding = DataBindingUtil.setContentView<ExternalPermissionNoticeBinding>(this, R.layout.dialog_external_permission_notice)
    binding.btnConfirm.setOnClickListener { onGrantClick(it) }
    // The enabled callback consumes back presses for as long as this Activity lives.
    onBackPressedDispatcher.addCallback(this, ExternalPermissionBackCallback())
  }
}
