/*
 * Keeps one system-scoped FloatingX window that shows queue progress: a round game cover, a
 * colored channel label, and either the number of people ahead or a ready or about-to-enter
 * message. install builds the window configuration, installs it, and then registers two
 * application-wide receivers. The first receiver turns show and hide broadcasts into showOverlay
 * and hideOverlay. The second copies each UPDATE_FLOATING payload into the cached fields. The
 * window's lifecycle object also listens to UPDATE_FLOATING to redraw its views, and in h it draws
 * from the cache so a window bound late still starts with the newest data.
 */
package com.sydalix.flaotingwindow.service

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.FxScopeType
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.petterp.floatingx.listener.IFxPermissionAskControl
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle
import com.petterp.floatingx.listener.IFxTouchListener
import com.petterp.floatingx.listener.IFxViewLifecycle
import com.petterp.floatingx.view.FxViewHolder
import com.sydalix.flaotingwindow.service.simple.FxAnimationImpl
import com.sydalix.flaotingwindow.service.simple.FxConfigStorageToSpImpl
import com.sydalix.hm_cloud.GameManager
import com.sydalix.sagame.MainActivity
import com.sydalix.sagame.R

/** 系统级 Native 浮窗，展示排队信息 */
object FxSystemSimple {
    /**
     * Key passed to FloatingX.control by showOverlay and hideOverlay, and also handed to the
     * window builder.
     */
    const val TAG_1 = "tag1"
    /**
     * Actions handled by the receiver from registerOverlayControlReceiver, which is registered as
     * not exported, so other apps cannot deliver them.
     */
    const val ACTION_SHOW_OVERLAY = "com.sydalix.sagame.SHOW_NATIVE_OVERLAY"
    const val ACTION_HIDE_OVERLAY = "com.sydalix.sagame.HIDE_NATIVE_OVERLAY"

    /**
     * Set only after FloatingX.install returns; until then showOverlay and hideOverlay return
     * early instead of calling FloatingX.control.
     */
    private var installed = false
    /**
     * Stops registerOverlayControlReceiver from registering a second show/hide receiver when it is
     * called more than once.
     */
    private var controlReceiverRegistered = false

    // 缓存最新的队列数据，供浮窗 inflate 时立即显示
    private var queueRank: Int = 0
    /**
     * An empty URL together with a rank of 0 counts as no data yet, so h skips its initial
     * refresh.
     */
    private var coverUrl: String = ""
    /**
     * Never becomes "ready", because updateOverlay skips that value, so a ready update can still
     * be drawn with the last real channel's style.
     */
    private var channelType: String = "normal"

    /** 更新缓存中的队列数据（浮窗 inflate 时会立即读取） */
    fun updateOverlay(coverUrl: String, channelType: String, queueRank: Int) {
        FxSystemSimple.coverUrl = coverUrl
        // A "ready" update keeps the previous channelType so the label does not fall back to the
        // free-channel style; the URL and rank are still replaced.
        if (channelType != "ready") {
            FxSystemSimple.channelType = channelType
        }
        FxSystemSimple.queueRank = queueRank
    }

    fun showOverlay() {
        if (!installed) return
        FloatingX.control(TAG_1).show()
    }

    fun hideOverlay() {
        if (!installed) return
        FloatingX.control(TAG_1).hide()
    }

    private fun onPermissionAsk(activity: Activity, controller: IFxPermissionAskControl) {
    }

    private fun isViewAllowed(view: View): Boolean {
        return true
    }

    fun install(context: Application) {
        // The lambdas passed below only forward to onPermissionAsk and isViewAllowed, and
        // isViewAllowed returns true for any view.
        val helper = FxAppHelper.a()
            .S(context)
            .t(R.layout.item_floating)
            .Z(FxScopeType.SYSTEM)
            .D(FxConfigStorageToSpImpl(context))
            .f(FxDisplayMode.Normal)
            .W(true)
            .Y { activity, controller ->
                onPermissionAsk(activity, controller)
            }
            .r(FxGravity.RIGHT_OR_CENTER)
            .x(0f, 0f)
            .j(true)
            .h(0f)
            .p(true)
            .i(true)
            .c(FxAnimationImpl())
            .d(0f, 0f, 0f, 0f)
            .T(true)
            .P(MainActivity::class.java)
            .B { view ->
                isViewAllowed(view)
            }
            .b0(object : IFxProxyTagActivityLifecycle {})
            .a(object : IFxViewLifecycle {
                // Filled in by h and null until then. updateQueueInfo uses safe calls, so an
                // update that arrives before h, or an id missing from the layout, changes nothing.
                private var coverView: ImageView? = null
                private var channelNameView: TextView? = null
                private var queueRankView: TextView? = null
                private var closeView: TextView? = null
                /** 当前正在排队的 channelType，ready 广播时保持显示此颜色 */
                private var currentChannelType: String = "normal"
                // Redraws this window on each UPDATE_FLOATING broadcast. The object-level cache
                // receiver handles the same broadcast separately, so both the cache and the views
                // follow it.
                private val updateReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent == null || intent.action != "com.petterp.floatingx.UPDATE_FLOATING") return
                        // Missing extras fall back to an empty URL, the normal channel and rank 0,
                        // and rank 0 draws the about-to-enter text.
                        val url = intent.getStringExtra("coverUrl") ?: ""
                        val ct = intent.getStringExtra("channelType") ?: "normal"
                        val rank = intent.getIntExtra("queueRank", 0)
                        updateQueueInfo(url, ct, rank)
                    }
                }

                private fun updateQueueInfo(url: String, ct: String, rank: Int) {
                    // Example: after a "peak" update, a "ready" update gives cachedType "peak", so
                    // the label keeps the peak name and color while the rank line switches to the
                    // tap-to-enter text.
                    val cachedType = if (ct != "ready") ct else currentChannelType
                    if (ct != "ready") currentChannelType = ct
                    // Any type other than peak or member, including unknown strings, gets the
                    // free-channel color and name.
                    val color = when (cachedType) {
                        "peak" -> Color.parseColor("#00F8D6")
                        "member" -> Color.parseColor("#F5DA9F")
                        else -> Color.parseColor("#A3D2FF")
                    }
                    val name = when (cachedType) {
                        "peak" -> "高峰通道"
                        "member" -> "会员通道"
                        else -> "免费通道"
                    }

                    channelNameView?.apply {
                        text = name
                        setTextColor(color)
                    }

                    // A ready update takes priority over the rank. Otherwise any rank of zero or
                    // below shows the about-to-enter text in white.
                    if (ct == "ready") {
                        queueRankView?.apply {
                            setText("点击进入游戏", TextView.BufferType.SPANNABLE)
                            setTextColor(Color.parseColor("#FF6B6B"))
                        }
                    } else if (rank <= 0) {
                        queueRankView?.apply {
                            setText("即将进入游戏", TextView.BufferType.SPANNABLE)
                            setTextColor(Color.WHITE)
                        }
                    } else {
                        // Example: rank 12 gives "前方排队12人"; the prefix is 4 characters long, so
                        // start 4 and end 6 cover exactly "12", which gets the channel color and a
                        // size of 14dp.
                        val str = rank.toString()
                        val full = "前方排队${str}人"
                        val span = SpannableStringBuilder(full)
                        // Tied to the length of the 4-character prefix in full, so changing that
                        // text means changing this offset too.
                        val start = 4
                        val end = 4 + str.length
                        span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        span.setSpan(AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        queueRankView?.apply {
                            setText(span, TextView.BufferType.SPANNABLE)
                        }
                    }

                    // An empty URL leaves the previously loaded cover in place; a non-empty one is
                    // loaded by Glide and cropped to a circle.
                    coverView?.let { iv ->
                        if (url.isNotEmpty()) {
                            Glide.with(context).load(url).transform(CircleCrop()).into(iv)
                        }
                    }
                }

                // Looks up the four views by id, wires the close and tap actions, registers
                // updateReceiver, and finally redraws from the object's cached fields.
                override fun h(holder: FxViewHolder) {
                    val view = holder.view
                    coverView = holder.getViewOrNull(R.id.ivGameCover) as ImageView?
                    channelNameView = holder.getViewOrNull(R.id.tvChannelName) as TextView?
                    queueRankView = holder.getViewOrNull(R.id.tvQueueRank) as TextView?
                    closeView = holder.getViewOrNull(R.id.tvClose) as TextView?
                    closeView?.setOnClickListener { v ->
                        GameManager.invokeMethod("onQueueFailed")
                        // Together with the onQueueFailed call above, closing ends the queue:
                        // LauncherService is stopped and the window is hidden.
                        context.stopService(Intent(context, LauncherService::class.java))
                        hideOverlay()
                    }
                    // Tapping anywhere else on the window hides it, stops LauncherService, stores
                    // a flag in the preferences file the Flutter side reads, and brings
                    // MainActivity forward.
                    view.setOnClickListener { v ->
                        hideOverlay()
                        context.stopService(Intent(context, LauncherService::class.java))
                        // 在 native 端设置 flag，供 Flutter 端读取
                        context.getSharedPreferences(
                            "FlutterSharedPreferences",
                            Context.MODE_PRIVATE
                        )
                            .edit()
                            .putBoolean("flutter.from_native_overlay", true)
                            .apply()
                        // NEW_TASK is needed because startActivity runs on the Application context
                        // rather than an Activity. SINGLE_TOP reuses MainActivity if it is already
                        // on top instead of stacking a copy.
                        val intent = Intent(context, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        context.startActivity(intent)
                    }

                    // 监听浮窗更新广播
                    val filter = IntentFilter("com.petterp.floatingx.UPDATE_FLOATING")
                    // Android 13 and later take the not-exported flag directly; older versions go
                    // through ContextCompat with the same flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(
                            updateReceiver,
                            filter,
                            Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        ContextCompat.registerReceiver(
                            context,
                            updateReceiver,
                            filter,
                            ContextCompat.RECEIVER_NOT_EXPORTED
                        )
                    }

                    // 立即用缓存的最新数据刷新
                    if (coverUrl.isNotEmpty() || queueRank != 0) {
                        // Skipped while the cache still holds its defaults (empty URL and rank 0),
                        // so the views keep what the layout gave them.
                        updateQueueInfo(coverUrl, channelType, queueRank)
                    }
                }
            })
            .G(object : IFxTouchListener {})
            .o(false)
            .a0(TAG_1)
            .b()

        FloatingX.install(helper)
        installed = true
        // Both receivers are registered on the Application, so they are not tied to the lifecycle
        // of any activity.
        registerOverlayControlReceiver(context)
        registerOverlayCacheReceiver(context)
    }

    fun registerOverlayControlReceiver(application: Application) {
        if (controlReceiverRegistered) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent, or an intent with neither action, falls through the when and is
                // ignored.
                when (intent?.action) {
                    ACTION_SHOW_OVERLAY -> showOverlay()
                    ACTION_HIDE_OVERLAY -> hideOverlay()
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction(ACTION_SHOW_OVERLAY)
            addAction(ACTION_HIDE_OVERLAY)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(application, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        // Set after registration so that a repeat call returns at the guard above.
        controlReceiverRegistered = true
    }

    /** 注册对 UPDATE_FLOATING 广播的监听，更新缓存的队列数据 */
    fun registerOverlayCacheReceiver(application: Application) {
        // Keeps the object-level cache in step with UPDATE_FLOATING even when no window view is
        // bound, and h's initial refresh reads that cache.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null || intent.action != "com.petterp.floatingx.UPDATE_FLOATING") return
                val coverUrl = intent.getStringExtra("coverUrl") ?: ""
                // These defaults match the window's own receiver: an empty URL, the normal channel
                // and rank 0.
                val channelType = intent.getStringExtra("channelType") ?: "normal"
                val rank = intent.getIntExtra("queueRank", 0)
                updateOverlay(coverUrl, channelType, rank)
            }
        }
        val filter = IntentFilter("com.petterp.floatingx.UPDATE_FLOATING")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(application, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }
}
