/*
 * Shows a modal payment dialog with a title, optional subtitle, description, image, agreement link
 * and a center confirm button, and lets the user switch between two payment channels. The nested
 * Builder collects settings. build() copies them into a new dialog's public fields, and show()
 * adds that dialog under a tag unless a fragment with that tag already exists. On view creation
 * the dialog pushes each field into the inflated binding. The center button then hands the chosen
 * channel key to the caller's listener through the view's tag.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.DialogArchivePayBinding

/**
 * Configuration is held in plain fields rather than fragment arguments, so an instance the system
 * recreates with the empty constructor starts with every field at its default; it closes itself.
 */
class ArchivePayDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; every show method and initPaymentMethodView read it, so they must
     * run after inflation, as onViewCreated does.
     */
    private lateinit var dataBinding: DialogArchivePayBinding

    /**
     * Display settings are copied in by Builder.build() and read only once, in onViewCreated, so
     * later changes are not shown.
     */
    var title: CharSequence? = null
    var titleColor: Int? = null
    var subTitle: CharSequence? = null
    var subTitleColor: Int? = null
    var describeBtnText: CharSequence? = null
    var agreementDescribeBtnText: CharSequence? = null
    var agreementContentBtnText: CharSequence? = null

    /**
     * Image model for Glide in showGamePic; the logo shows instead while loading or when the load
     * does not succeed.
     */
    var pic: CharSequence? = null

    var centerBtnText: CharSequence? = null
    /**
     * Drawable resource id; when null the layout's own button background stays.
     */
    @DrawableRes
    var centerBtnBg: Int? = null
    var centerBtnColor: Int? = null
    /**
     * Receives the center button, whose tag holds "wxpay" or "alipay" at click time.
     */
    var centerBtnClickListener: OnClickListener? = null

    // 支付方式选择相关
    private lateinit var paymentIcon: ImageView
    /**
     * Bound in initPaymentMethodView; updatePaymentMethod must not run before that.
     */
    private lateinit var paymentText: AppCompatTextView

    /**
     * Drives both setCancelable and setCanceledOnTouchOutside in onCreateDialog, so it must be set
     * before the dialog is created.
     */
    var enableCancel = false
    var agreementContentListener: OnClickListener? = null

    /**
     * Only ever "wxpay" or "alipay"; the switch toggles it.
     */
    private var currentPaymentMethod = "wxpay" // 默认微信支付

    companion object {
        /**
         * The default tag equals Builder.show's default, so calling both without a tag pairs them;
         * nothing happens if no fragment carries the tag, and a non-DialogFragment under that tag
         * throws ClassCastException at the cast.
         */
        fun hideDialog(activity: FragmentActivity, tag: String? = ArchivePayDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isDestroyed) {
                fragmentManager.findFragmentByTag(tag)?.let {
                    (it as DialogFragment).dismissAllowingStateLoss()
                }
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }
    }

    class Builder(
        private val activity: FragmentActivity,
    ) {

        /**
         * Null until build(); each build() replaces it with a fresh dialog, and show() adds
         * nothing while it is null.
         */
        private var appCommonDialog: ArchivePayDialog? = null

        private var title: CharSequence? = null
        private var titleColor: Int? = null
        private var subTitle: CharSequence? = null
        private var subTitleColor: Int? = null
        private var describeBtnText: CharSequence? = null
        private var agreementDescribeBtnText: CharSequence? = null
        private var agreementContentBtnText: CharSequence? = null

        private var pic: CharSequence? = null

        private var centerBtnText: CharSequence? = null
        @DrawableRes
        private var centerBtnBg: Int? = null
        private var centerBtnColor: Int? = null
        private var centerBtnClickListener: OnClickListener? = null

        private var enableCancel = false
        private var agreementContentListener: OnClickListener? = null

        fun setTitle(title: CharSequence?, color: Int? = null) = apply {
            this.title = title
            this.titleColor = color
        }

        /**
         * A null name makes showSubTitle hide the row.
         */
        fun setGameName(gameName: CharSequence?, color: Int? = null) = apply {
            this.subTitle = gameName
            this.subTitleColor = color
        }

        fun setGamePayDescribe(payDescribe: CharSequence?) = apply {
            this.describeBtnText = payDescribe
        }

        fun setGamePic(pic: String?) = apply {
            this.pic = pic
        }
        /**
         * The listener fires when the agreement content text is tapped; null leaves that tap doing
         * nothing.
         */
        fun setAgreement(describe: CharSequence?, text: CharSequence?, listener: OnClickListener? = null) = apply {
            this.agreementDescribeBtnText = describe
            this.agreementContentBtnText = text
            this.agreementContentListener = listener
        }

        /**
         * A null color keeps the layout's text color.
         */
        fun setCenterButton(text: CharSequence?,
                                    color: Int? = null,
                                    listener: OnClickListener? = null
        ) = apply {
            this.centerBtnText = text
            this.centerBtnColor = color
            this.centerBtnClickListener = listener
        }

        fun setCenterButtonBg(@DrawableRes bg: Int) = apply {
            this.centerBtnBg = bg
        }

        fun setEnableCancel(value: Boolean) = apply {
            this.enableCancel = value
        }

        /**
         * Settings changed after this call reach the dialog only if build() is called again.
         */
        fun build() = apply {
            appCommonDialog = ArchivePayDialog()
            appCommonDialog?.pic = pic
            appCommonDialog?.title = title
            appCommonDialog?.titleColor = titleColor
            appCommonDialog?.subTitle = subTitle
            appCommonDialog?.subTitleColor = subTitleColor
            appCommonDialog?.describeBtnText = describeBtnText
            appCommonDialog?.centerBtnText = centerBtnText
            appCommonDialog?.centerBtnBg = centerBtnBg
            appCommonDialog?.centerBtnColor = centerBtnColor
            appCommonDialog?.centerBtnClickListener = centerBtnClickListener
            appCommonDialog?.enableCancel = enableCancel
            appCommonDialog?.agreementContentListener = agreementContentListener
            appCommonDialog?.agreementDescribeBtnText = agreementDescribeBtnText
            appCommonDialog?.agreementContentBtnText = agreementContentBtnText
        }

        /**
         * If a fragment with this tag exists it is shown again and the newly built dialog is
         * dropped; otherwise the built one is added.
         */
        fun show(tag: String? = ArchivePayDialog::class.java.simpleName) {
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isDestroyed) {
                fragmentManager.beginTransaction().apply {
                    fragmentManager.findFragmentByTag(tag)?.let {
                        show(it).commitAllowingStateLoss()
                    } ?: run {
                        appCommonDialog?.let {
                            add(it, tag).commitAllowingStateLoss()
                        }
                    }
                }
            } else {
                LogUtils.e("FragmentManager has been destroyed")
            }
        }

    }

    /**
     * The label and icon always start at WeChat Pay, and each tap flips the channel: wxpay, then
     * alipay, then wxpay.
     */
    private fun initPaymentMethodView() {
        // 初始化支付方式视图组件
        paymentIcon = dataBinding.ivPayChannel
        paymentText = dataBinding.tvPayChannel

        // 设置默认支付方式（微信支付）
        updatePaymentMethod("wxpay")

        // 添加支付方式切换点击事件
        dataBinding.ivSwitchChannel.setOnClickListener {
            // 切换支付方式
            currentPaymentMethod = if (currentPaymentMethod == "wxpay") "alipay" else "wxpay"
            updatePaymentMethod(currentPaymentMethod)
        }
    }

    private fun showTitle() {
        dataBinding.tvTitle.text = title
        // A null color falls back to white.
        dataBinding.tvTitle.setTextColor(titleColor ?: Color.WHITE)
    }

    private fun showSubTitle() {
        // With a subtitle the name uses subTitleColor or a fixed default; without one the row is
        // set GONE and takes no space.
        subTitle?.let {
            dataBinding.tvName.text = subTitle
            dataBinding.tvName.setTextColor(subTitleColor ?: Color.parseColor("#FFC6EC4B"))
        } ?: run {
            dataBinding.tvName.visibility = View.GONE
        }
    }

    private fun showDescribe() {
        dataBinding.tvDescribe.text = describeBtnText
    }

    private fun showGamePic() {
        // RoundedCorners takes its radius in pixels, so 12 is not scaled by screen density.
        Glide.with(this)
            .load(pic)
            .placeholder(R.mipmap.ic_archive_logo)
            .error(R.mipmap.ic_archive_logo)
            .apply(
                RequestOptions
                    .bitmapTransform(RoundedCorners(12)),
            )
            .into(dataBinding.ivGame)
    }

    private fun showAgreement() {
        dataBinding.tvAgreementDescribe.text = agreementDescribeBtnText
        dataBinding.tvAgreementContent.text = agreementContentBtnText
        dataBinding.tvAgreementContent.setOnClickListener {
            agreementContentListener?.onClick(it)
        }
    }

    private fun showCenterBtn() {
        dataBinding.btnCenter.text = centerBtnText
        centerBtnBg?.let {
            dataBinding.btnCenter.background = AppCompatResources.getDrawable(dataBinding.btnCenter.context, it)
        }
        centerBtnColor?.let {
            dataBinding.btnCenter.setTextColor(it)
        }
        // The selected state lets any state-list background or text color on the button show its
        // selected variant.
        dataBinding.btnCenter.isSelected = true
    }

    private fun updatePaymentMethod(paymentMethod: String) {
        // Any other key leaves icon and label unchanged.
        when (paymentMethod) {
            "wxpay" -> {
                paymentIcon.setImageResource(R.mipmap.icon_wxchart)
                paymentText.text = "微信支付 "
            }
            "alipay" -> {
                paymentIcon.setImageResource(R.mipmap.icon_alipay)
                paymentText.text = "支付宝支付"
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts and listeners are not kept across recreation, so a recreated instance closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        // Outside taps follow enableCancel, but the key listener below consumes the back key in
        // every case, so back never closes the dialog.
        dialog.setCanceledOnTouchOutside(enableCancel)
        dialog.setCancelable(enableCancel)
         dialog.setOnKeyListener { _, keyCode, _ ->
             // 拦截返回键
             return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DialogFragment creates the dialog before onCreateView, so the window exists here.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_archive_pay, container, false)
        return dataBinding.root
    }


    override fun onResume() {
        super.onResume()
        // Hides both system bars with the legacy flags; sticky immersive lets a swipe reveal them
        // briefly, and this is reapplied on every resume.
        dialog?.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Reassigning attributes pushes the edited copy to the window; a dim of 0.8 darkens
            // the content behind to 80 percent.
            attributes = attributes?.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.8f
                // ORed in so flags already on the window stay set.
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置窗口全屏
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            // The compat insets controller hides the bars alongside the legacy flags set in
            // onResume.
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // layoutInDisplayCutoutMode exists only from API 28; SHORT_EDGES lets the window
            // extend into a cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        showTitle()
        showSubTitle()
        showCenterBtn()
        showDescribe()
        // Binds the lateinit icon and label, so it must precede any updatePaymentMethod call.
        initPaymentMethodView()
        showAgreement()
        showGamePic()

        dataBinding.btnCenter.setOnClickListener {
            // 将当前选择的支付方式作为按钮的tag传给点击回调
            it.tag = currentPaymentMethod
            centerBtnClickListener?.onClick(it)
        }
        dataBinding.layoutClose.setOnClickListener {
            // The close area dismisses regardless of enableCancel.
            dismissAllowingStateLoss()
        }
    }

}
