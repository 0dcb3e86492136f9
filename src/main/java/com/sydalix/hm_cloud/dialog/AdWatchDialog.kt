/*
 * Shows a full-screen, non-cancellable dialog with a close button, a watch-ad area and a buy-VIP
 * button, each wired to a caller-supplied callback. The Builder collects texts and callbacks,
 * build() creates the dialog and copies them in, and show() either re-shows a fragment already
 * registered under the tag or adds the built one. hideDialog dismisses by the same tag. The
 * isLoadingAd flag is shared between setLoading, which callers use while an ad loads, and
 * setupViews, which applies it once the view exists. build() must run before show(), or show()
 * adds nothing and returns null unless a tagged fragment already exists.
 */
package com.sydalix.hm_cloud.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import compat.CutoutModeHelper
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.DialogAdWatchBinding

class AdWatchDialog : DialogFragment() {
    private lateinit var dataBinding: DialogAdWatchBinding

    /**
     * These defaults are replaced by the Builder's values in build(), and the Builder's default
     * for watchAdText differs from the one here.
     */
    var title: String = "解锁当前游戏"
    var watchAdText: String = "看广告"
    var buyVipText: String = "免广告畅玩"
    /**
     * This flag may be set before the view exists; setupViews applies it when the view is created.
     */
    private var isLoadingAd = false

    var onCloseListener: (() -> Unit)? = null
    var onWatchAdListener: (() -> Unit)? = null
    var onBuyVipListener: (() -> Unit)? = null

    private fun setupViews() {
        dataBinding.tvTitle.text = title
        dataBinding.btnWatchAd.text = watchAdText
        dataBinding.btnBuyVip.text = buyVipText
        updateLoadingState()
    }

    private fun setupClickListeners() {
        // The close button only invokes the callback and does not dismiss the dialog, so the
        // listener must hide it, for example via hideDialog.
        dataBinding.btnClose.setOnClickListener {
            onCloseListener?.invoke()
        }

        dataBinding.llAd.setOnClickListener {
            // This check repeats the disabled state set in updateLoadingState, so no watch-ad
            // callback fires while loading even if a click is already queued.
            if (!isLoadingAd) {
                onWatchAdListener?.invoke()
            }
        }

        dataBinding.btnBuyVip.setOnClickListener {
            onBuyVipListener?.invoke()
        }
    }

    /**
     * While loading, the spinner replaces the button and image, and the ad area is disabled;
     * otherwise the reverse.
     */
    private fun updateLoadingState() {
        if (isLoadingAd) {
            dataBinding.progressBar.visibility = View.VISIBLE
            dataBinding.btnWatchAd.visibility = View.GONE
            dataBinding.adImage.visibility = View.GONE
            dataBinding.llAd.isEnabled = false
        } else {
            dataBinding.progressBar.visibility = View.GONE
            dataBinding.btnWatchAd.visibility = View.VISIBLE
            dataBinding.adImage.visibility = View.VISIBLE
            dataBinding.llAd.isEnabled = true
        }
    }

    /**
     * Callable before or after the view exists, and from any thread, because the UI update is
     * posted to the activity's UI thread.
     */
    fun setLoading(isLoadingAd: Boolean) {
        this.isLoadingAd = isLoadingAd
        // Before onViewCreated only the flag is stored, since touching the uninitialised binding
        // would throw.
        if (isAdded && ::dataBinding.isInitialized) {
            activity?.runOnUiThread {
                updateLoadingState()
            }
        }
    }

    class Builder(private val activity: FragmentActivity) {
        private var title: String = "解锁当前游戏"
        private var watchAdText: String = "解锁游戏"
        private var buyVipText: String = "免广告畅玩"
        private var onCloseListener: (() -> Unit)? = null
        private var onWatchAdListener: (() -> Unit)? = null
        private var onBuyVipListener: (() -> Unit)? = null

        private var adWatchDialog: AdWatchDialog? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setWatchAdText(text: String) = apply { this.watchAdText = text }
        fun setBuyVipText(text: String) = apply { this.buyVipText = text }
        fun setOnCloseListener(listener: () -> Unit) = apply { this.onCloseListener = listener }
        fun setOnWatchAdListener(listener: () -> Unit) = apply { this.onWatchAdListener = listener }
        fun setOnBuyVipListener(listener: () -> Unit) = apply { this.onBuyVipListener = listener }

        /**
         * Returns the Builder, not the dialog, so calls chain as build().show().
         */
        fun build(): Builder {
            adWatchDialog = AdWatchDialog().apply {
                this.title = this@Builder.title
            }
            adWatchDialog!!.apply {
                this.watchAdText = this@Builder.watchAdText
                this.buyVipText = this@Builder.buyVipText
                this.onCloseListener = this@Builder.onCloseListener
                this.onWatchAdListener = this@Builder.onWatchAdListener
                this.onBuyVipListener = this@Builder.onBuyVipListener
            }
            return this
        }

        fun show(
            tag: String? = AdWatchDialog::class.java.simpleName,
        ): AdWatchDialog? {
            activity.supportFragmentManager.apply {
                if (isDestroyed.not()) {
                    beginTransaction().apply {
                        // A fragment already under this tag is shown again and becomes the
                        // returned instance, and the newly built dialog is dropped; this keeps one
                        // dialog per tag.
                        val fragment = findFragmentByTag(tag)
                        if (fragment != null) {
                            show(fragment)
                            // Allowing state loss lets the commit run after the activity has saved
                            // its state, but then the change may not survive a restore.
                            commitAllowingStateLoss()
                            (fragment as? AdWatchDialog)?.let { adWatchDialog = it }
                        } else {
                            // If build() was never called, nothing is added and show() returns
                            // null.
                            adWatchDialog?.let {
                                add(it, tag)
                                commitAllowingStateLoss()
                            }
                        }
                    }
                } else {
                    LogUtils.e("FragmentManager has been destroyed")
                }
            }
            return adWatchDialog
        }
    }

    companion object {
        fun hideDialog(activity: FragmentActivity, tag: String? = AdWatchDialog::class.java.simpleName) {
            activity.supportFragmentManager.apply {
                if (isDestroyed.not()) {
                    // Does nothing when no fragment holds the tag.
                    val fragment = findFragmentByTag(tag) as DialogFragment?
                    fragment?.dismissAllowingStateLoss()
                } else {
                    LogUtils.e("FragmentManager has been destroyed")
                }
            }
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Together with setCancelable(false), back presses and outside taps cannot dismiss the
        // dialog, so only the callbacks can close it.
        return Dialog(requireContext(), R.style.DialogTheme).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { _, _, _ -> false }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // FLAG_FULLSCREEN is set before inflation so the window starts without the status bar.
        dialog?.window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dataBinding = DialogAdWatchBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    /**
     * Reapplied on every resume because the bars can come back while the fragment is paused; with
     * sticky immersive mode, swiped-in bars hide again automatically.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.decorView?.apply {
            // 立即隐藏导航栏
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Fills the whole screen with a light dim behind it (0.2, i.e. 20%).
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.2f
            attributes = params
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置全屏属性
        dialog?.window?.apply {
            // Lets the layout cover the full screen area, including where the hidden bars would
            // sit.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            WindowCompat.getInsetsController(this, this.decorView).apply {
                hide(WindowInsetsCompat.Type.statusBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
            // Display cutout modes exist only from API 28, so short-edges mode is applied to the
            // window's attributes on those versions only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = this.attributes
                CutoutModeHelper.setLayoutInDisplayCutoutMode(
                    layoutParams,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            }
        }

        // Runs only here because both helpers need the inflated binding.
        setupViews()
        setupClickListeners()
    }
}
