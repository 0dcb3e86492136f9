/*
 * Runs the privacy-consent screen as an Activity that the back key cannot close. onCreate inflates
 * the layout and registers AgreementBackCallback, so the two buttons are the only way out.
 * Agreeing stores the "agreePrivacy" flag, finishes the screen and posts AgreementEvent(true).
 * Disagreeing only posts AgreementEvent(false), and subscribers decide what follows. The body text
 * carries two tappable spans, and each one opens a local HTML document through WebPageOpener.
 */
package com.sydalix.sagame.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.sydalix.sagame.R
import com.sydalix.sagame.bean.AgreementEvent
import com.sydalix.sagame.databinding.DialogAgreementBinding
import org.greenrobot.eventbus.EventBus
import util.ClickableLinkSpan
import util.WebPageOpener

/** 隐私协议弹层，负责打开文档并通知用户是否同意。 */
class AgreementDialog : AppCompatActivity() {
  /**
   * Assigned in onCreate before initViews runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dataBinding: DialogAgreementBinding

  /** 用户不同意协议时发送未同意事件。 */
  private fun onDisagreeClick(view: View) {
    // Neither finishes the screen nor writes the preference, so the layer stays up until a
    // subscriber reacts.
    EventBus.getDefault().post(AgreementEvent(false))
  }

  /** 用户同意协议时保存授权状态并关闭当前弹层。 */
  private fun onAgreeClick(view: View) {
    // The flag is written before the event is posted, so a subscriber that reads it already sees
    // true.
    SPUtils.getInstance().put("agreePrivacy", true)
    finish()
    EventBus.getDefault().post(AgreementEvent(true))
  }

  /** 打开隐私政策文档。 */
  private fun openPrivacyPolicy(view: View) {
    WebPageOpener.open(this, "file:///android_asset/apps/__UNI__YOUR_APP_ID/www/static/agreement/privacyAgreement.html")
  }

  /** 打开用户协议文档。 */
  private fun openUserAgreement(view: View) {
    WebPageOpener.open(this, "file:///android_asset/apps/__UNI__YOUR_APP_ID/www/static/agreement/userAgreement.html")
  }

  /** 绑定弹层按钮与可点击的协议文案。 */
  fun initViews() {
    dataBinding.btnDisagree.setOnClickListener { onDisagreeClick(it) }
    dataBinding.btnAgree.setOnClickListener { onAgreeClick(it) }

    val spannableStringBuilder = SpannableStringBuilder()
    spannableStringBuilder.append("我们非常重视您的个人信息保护。关于个人信息收集和使用的详细信息，在使用示例应用前，请您认真查阅")
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as "和", from joining the link
    // span.
    spannableStringBuilder.append("《隐私政策》", ClickableLinkSpan { openPrivacyPolicy(it) }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append("和")
    spannableStringBuilder.append("《用户协议》", ClickableLinkSpan { openUserAgreement(it) }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append("，您同意并接收全部条款后再使用我们的应用。")

    dataBinding.tvContent.setLinksClickable(true)
    // Without LinkMovementMethod the ClickableLinkSpan ranges are drawn but taps never reach them;
    // the transparent highlight hides the tap colour block.
    dataBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance())
    dataBinding.tvContent.setHighlightColor(Color.TRANSPARENT)
    dataBinding.tvContent.setText(spannableStringBuilder)
  }

  /** 初始化沉浸式状态栏、布局 DataBinding，并阻止返回键关闭弹层。 */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    ImmersionBar.with(this, false).apply { transparentBar(); init() }

    // This must run before initViews, which reads dataBinding.
    dataBinding = DataBindingUtil.setContentView<DialogAgreementBinding>(this, R.layout.dialog_agreement)
    // Passing this as the lifecycle owner ties the always-enabled callback to the Activity, which
    // swallows every back press.
    onBackPressedDispatcher.addCallback(this, AgreementBackCallback())
    initViews()
  }
}
