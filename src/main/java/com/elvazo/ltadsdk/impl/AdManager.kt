/*
 * Tracks ad views until they have been on screen long enough to count as exposed, and picks one
 * playable view to play. track stores a TrackedRecord under a key taken from the view's unwrapped
 * context and attaches view listeners once per view. It then either schedules a TrackingTask
 * (newLogic) or starts a main-thread loop that reposts checkRunnable every 100 ms while
 * checkViewsShow reports pending records. Layout, scroll and attach events call checkVideoPlay,
 * which pauses the previous playable record and plays the candidate nearest the screen's vertical
 * centre. Detach and untrack remove records and clear prePlayableRecord when it is the one
 * removed.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * One shared object comes from instance; checkViewsShow and checkVideoPlay both lock on it.
 */
class AdManager {

    /**
     * Polling step: it stores whether any record is still pending in hasUnShow and reposts itself
     * while that is true, so the loop ends once checkViewsShow returns false; an exception is
     * logged and nothing is reposted.
     */
    val checkRunnable = object : Runnable {
        override fun run() {
            try {
                handlerRunning = true
                hasUnShow = checkViewsShow()
                if (hasUnShow) {
                    handler.postDelayed(this, POLL_INTERVAL_MS)
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            } finally {
                handlerRunning = false
            }
        }
    }

    /**
     * Optional gate; when set and returning false, checkViewsShow stops the loop without touching
     * any record.
     */
    var appForegroundCheck: (() -> Boolean)? = null
    /**
     * Set only during a pass; the lock is reentrant, so a nested call on the same thread, for
     * example from an onExposed callback, sees this flag and returns true at once.
     */
    var checkingShow = false
    /**
     * Each list is copy-on-write, so loops over it are not disturbed by adds and removes made
     * while they run.
     */
    val trackedViews = Collections.synchronizedMap(HashMap<String, CopyOnWriteArrayList<TrackedRecord>>())
    var checkingPlay = false
    /**
     * Record whose playable child was last told to play; cleared when that record is removed,
     * replaced or paused.
     */
    var prePlayableRecord: TrackedRecord? = null
    var handlerRunning: Boolean = false
    /**
     * While true the loop is already running, so tryStartTracking does not post a second copy.
     */
    var hasUnShow: Boolean = false
    var tag = "host"
    val handler = Handler(Looper.getMainLooper())
    /**
     * Weak keys keep this set from holding views alive; detach removes the view so a later track
     * registers listeners again.
     */
    private val listenedViews: MutableSet<View> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<View, Boolean>()))


    companion object {
        private const val POLL_INTERVAL_MS = 100L
        val instance: AdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
    }

    /**
     * A view counts as visible only when it and every ViewGroup ancestor are attached, VISIBLE and
     * have alpha above 0.01; the recursion stops at the first parent that is not a ViewGroup.
     */
    fun isViewVisible(view: View): Boolean {
        if (!view.isAttachedToWindow) return false
        if (view.visibility != View.VISIBLE) return false
        if (view.alpha <= 0.01f) return false

        val parent = view.parent
        if (parent is ViewGroup) {
            if (!isViewVisible(parent)) return false
        }

        return true
    }

    /**
     * Shown means visible, in a focused window and, for a positive showPercent, with an on-screen
     * rect covering at least that share of the height and 90% of the width; any exception counts
     * as not shown.
     */
    fun isViewShowing(view: View, showPercent: Float, isSplash: Boolean): Boolean {
        try {
            if (!isViewVisible(view)) {
                return false
            }

            if (!view.hasWindowFocus()) {
                return false
            }

            if (showPercent <= 0) {
                return true
            }

            val viewRect = Rect()
            val isVisibleRect = view.getGlobalVisibleRect(viewRect)
            if (!isVisibleRect) {
                return false
            }

            var viewHeight = view.height.toFloat()
            // Rejecting zero height keeps the ratio below from dividing by zero.
            if (viewHeight <= 0) {
                return false
            }

            var viewWidth = view.width.toFloat()
            // 开屏按整个屏幕尺寸计算
            if (isSplash) {
                viewWidth = ScreenUtils2.getScreenWidth(view.context).toFloat()
                viewHeight = (ScreenUtils2.getScreenHeight(view.context) - ScreenUtils2.getStatusBarHeight(view.context)).toFloat()
            }
            val visibleHeight = viewRect.height().toFloat()
            val visibleWidth = viewRect.width()
            // Example: a 1000 px tall view with 600 px on screen gives 0.6, passing a 0.5
            // threshold; a 1080 px wide view needs at least 972 px of visible width.
            val visibleHeightPercent = visibleHeight / viewHeight
            val isHeightShowing = visibleHeightPercent >= showPercent

            val isWidthShowing = visibleWidth >= viewWidth * 0.9
            return isHeightShowing && isWidthShowing
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
            return false
        }
    }

    /**
     * Reflection on getOriginContext maps the plugin wrapper back to its origin context, so both
     * share one key; any other context, or any failure, returns the argument unchanged.
     */
    fun unwrapContext(context: Context): Context {
        try {
            if (context.javaClass.name == "com.elvazo.ltadsdk.plugin.runtime.PluginContext") {
                val method = context.javaClass.getDeclaredMethod("getOriginContext")
                val origin = method.invoke(context)
                if (origin is Context) return origin
            }
        } catch (_: Throwable) {
        }
        return context
    }

    /**
     * Layout and attach events re-run the play choice, scroll re-runs both the exposure and play
     * checks, and regaining window focus restarts polling; detach undoes all of it for this view.
     */
    fun addViewListeners(view: View) {

        val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    checkVideoPlay(view)
                }
            }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener =
            object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    checkViewsShow()
                    checkVideoPlay(view)
                }
            }
        view.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        val focusChangeListener: ViewTreeObserver.OnWindowFocusChangeListener =
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        SdkLogger.logIfEnabled(tag + " OnWindowFocusChange view=" + view.toString())
                        tryStartTracking()
                    }
                }
            }
        view.viewTreeObserver.addOnWindowFocusChangeListener(focusChangeListener)

        // listen for detach to clean up
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                checkVideoPlay(view)
            }

            override fun onViewDetachedFromWindow(v: View) {
                try {
                    val key = unwrapContext(v.context).toString()
                    val list = trackedViews[key]
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled(tag + " detached onViewDetachedFromWindow list= " + list)
                    }
                    v.viewTreeObserver.removeOnWindowFocusChangeListener(
                        focusChangeListener
                    )
                    v.viewTreeObserver.removeOnScrollChangedListener(
                        scrollChangedListener
                    )
                    v.viewTreeObserver.removeOnGlobalLayoutListener(
                        onGlobalLayoutListener
                    )
                    v.removeOnAttachStateChangeListener(this)
                    listenedViews.remove(v)
                    // find the last record whose target is the detached view
                    var r: TrackedRecord? = null
                    if (list != null) {
                        // track drops earlier records for the same target, so the last match is
                        // normally the only one.
                        for (rr in list) {
                            if (rr.target == v) {
                                r = rr
                            }
                        }
                    }
                    if (r != null) {
                        SdkLogger.logIfEnabled(tag + " detached remove " + r)
                        list?.remove(r)
                        if (r == prePlayableRecord) {
                            prePlayableRecord = null
                        }
                    }
                    if (list == null || list.isEmpty()) {
                        trackedViews.remove(key)
                    }
                } catch (throwable: Throwable) {
                    SdkLogger.logException(throwable)
                }
            }
        })
    }

    /**
     * Track a view for exposure.
     */
    fun track(
        view: View,
        modelKey: String?,
        codeId: String,
        limitDuration: Long,
        heightPercent: Float,
        isSplash: Boolean,
        onExposed: (() -> Unit)?,
        visibleCondition: (() -> Boolean)?,
        newLogic: Boolean
    ) {
        // With hasPlayable false, playability depends only on finding a PlayableView in the view's
        // tree.
        track(view, modelKey, codeId, limitDuration, heightPercent, isSplash, onExposed, visibleCondition, newLogic, false)
    }

    /**
     * Track a view for exposure; [hasPlayable] marks the record as playable even without a playable child.
     */
    fun track(
        view: View,
        modelKey: String?,
        codeId: String,
        limitDuration: Long,
        heightPercent: Float,
        isSplash: Boolean,
        onExposed: (() -> Unit)?,
        visibleCondition: (() -> Boolean)?,
        newLogic: Boolean,
        hasPlayable: Boolean
    ) {
        // A record with the same modelKey (null matches null) makes the call a no-op; records on
        // the same target are replaced, listeners are added only for views not yet listened to,
        // and polling is started. Exceptions are swallowed without logging.
        try {
            val context = view.context
            val key = unwrapContext(context).toString()
            var list = trackedViews[key]
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled(tag + " track view=" + view + ", modelKey=" + modelKey + ", context=" + view.context + ", key=" + key + ", duration=" + limitDuration + ", heightPercent=" + heightPercent + ", listsize=" + list?.size + ", newLogic=" + newLogic)
                SdkLogger.logIfEnabled(tag + " mTrackedViews = " + trackedViews)
            }
            // Same-target records are collected here and removed only after the loop, just before
            // the new record is added.
            val listDel = ArrayList<TrackedRecord>()
            var hasSameTarget = false
            if (list == null || list.isEmpty()) {
                list = CopyOnWriteArrayList()
                trackedViews[key] = list
            } else {
                if (SdkLogger.enabled) {
                    for (it in list) {
                        SdkLogger.logIfEnabled(tag + " track it=" + it)
                    }
                }
                for (it in list) {
                    if (it.modelKey == modelKey) {
                        // 同一个modelKey已在追踪，直接返回
                        return
                    }
                    // 同一个target的旧记录稍后移除
                    if (it.target == view) {
                        hasSameTarget = true
                        listDel.add(it)
                        if (prePlayableRecord == it) {
                            prePlayableRecord = null
                        }
                    }
                }

            }
            val it = TrackedRecord(
                target = view,
                modelKey = modelKey,
                codeId = codeId,
                limitDuration = limitDuration,
                heightPercent = heightPercent
            )
            it.onExposed = onExposed
            it.visibleCondition = visibleCondition
            it.hasPlayable = findPlayable(view) != null || hasPlayable
            it.isSplash = isSplash
            it.newLogic = newLogic
            it.failed = false
            if (hasSameTarget && listDel.isNotEmpty()) {
                list.removeAll(listDel)
                listDel.clear()
            }
            list.add(it)
            // Only add listeners if target doesn't already have them
            if (!hasSameTarget && listenedViews.add(view)) {
                addViewListeners(view)
            }
            // newLogic records are timed by TrackingTask; the poll skips them unless scheduling
            // failed.
            if (newLogic) {
                scheduleRecord(it)

            }
            // Called for newLogic records too; the poll skips them but still handles other pending
            // records.
            tryStartTracking()
        } catch (_: Throwable) {
        }
    }

    /**
     * Posts one pass unless a pass is running or the loop is already active; the pass itself
     * decides whether to repost.
     */
    fun tryStartTracking() {
        SdkLogger.logIfEnabled(tag + " tryStartTracking mTrackedViews.size=" + trackedViews.size + ", mCheckShowing=" + checkingShow + ", mHandlerRunning=" + handlerRunning + ", mHasUnShow=" + hasUnShow)
        if (!checkingShow && !hasUnShow) {
            handler.post(checkRunnable)
        }
    }

    /**
     * Posts a TrackingTask after limitDuration, at once if the target is attached, otherwise from
     * a one-shot attach listener. A record without a target is ignored; a failure sets failed so
     * checkViewsShow polls it instead.
     */
    fun scheduleRecord(record: TrackedRecord) {
        val target = record.target
        if (target != null) {
            try {
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled(
                        (tag + " track view newlogic codeId=" + record.codeId
                                + ", duration=" + record.limitDuration + ", heightPercent="
                                + record.heightPercent + ", splash=" + record.isSplash)
                    )
                }
                if (target.isAttachedToWindow) {
                    handler.postDelayed(
                        TrackingTask(this@AdManager, record),
                        record.limitDuration
                    )
                } else {
                    // wait until attached then schedule
                    val listenerRef = Ref.ObjectRef<View.OnAttachStateChangeListener?>()
                    listenerRef.element = null
                    class OneShotAttachListener(
                        private val ref: Ref.ObjectRef<View.OnAttachStateChangeListener?>,
                        private val view: View,
                        private val manager: AdManager,
                        private val record: TrackedRecord
                    ): View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: android.view.View) {
                            val l = ref.element
                            if (l != null) {
                                view.removeOnAttachStateChangeListener(l)
                            }
                            manager.handler.postDelayed(
                                com.elvazo.ltadsdk.impl.TrackingTask(manager, record),
                                record.limitDuration
                            )
                        }
                        override fun onViewDetachedFromWindow(v: android.view.View) {
                            val l = ref.element
                            if (l != null) {
                                view.removeOnAttachStateChangeListener(l)
                            }
                        }
                    }
                    val listener = OneShotAttachListener(listenerRef, target, this, record)
                    listenerRef.element = listener
                    target.addOnAttachStateChangeListener(listener)
                }
            } catch (e: Throwable) {
                record.failed = true
            }
        }
    }

    /**
     * One exposure pass over every record; the return value says whether polling should continue.
     */
    @Synchronized
    fun checkViewsShow(): Boolean {
        if (checkingShow) return true
        // A background state returns false, which ends the loop until a focus gain calls
        // tryStartTracking.
        val fg = appForegroundCheck
        if (fg != null && !fg()) {
            SdkLogger.logIfEnabled(tag + " checkViewsShow AppForeground false")
            return false
        }
        checkingShow = true
        var needKeepPolling = false
        try {
            val now = SystemClock.elapsedRealtime()
            val it = trackedViews.entries.iterator()
            while (it.hasNext()) {
                val (newKey, newValue) = it.next()
                val list = newValue
                for (record in list) {
                    val view = record.target ?: continue
                    if (record.newLogic && !record.failed) {
                        continue
                    }

                    if (record.hasReported) {
                        continue
                    }

                    // check callback
                    if (!record.hasReported) {
                        // A ReportedView or visibleCondition can mark the record reported, which
                        // ends its tracking without calling onExposed.
                        if (view is ReportedView) {
                            record.hasReported = view.isReported()
                        } else if (record.visibleCondition != null) {
                            record.hasReported = record.visibleCondition!!.invoke()
                        }
                    }
                    if (record.hasReported) {
                        continue
                    }

                    if (isViewVisible(view) && isViewShowing(view, record.heightPercent, record.isSplash)) {

                        // Visible time is summed between passes. Example with limitDuration 1000:
                        // the first visible pass at t=5000 only sets startTime, each pass 100 ms
                        // later adds 100, and the pass at 6000 reaches 1000 and fires onExposed.
                        if (record.startTime == 0L) {
                            record.startTime = now
                        } else {
                            record.stayDuration += now - record.startTime
                            record.startTime = now
                        }

                        if (!record.hasReported && record.stayDuration >= record.limitDuration) {
                            if (record.onExposed != null) {
                                record.onExposed?.invoke()
                            }
                            record.hasReported = true
                        } else {
                            needKeepPolling = true
                        }
                    } else {
                        // Only startTime resets; stayDuration is kept, so visible time adds up
                        // across interruptions, but the first pass after reappearing adds nothing.
                        record.startTime = 0
                        needKeepPolling = true
                    }
                    if (SdkLogger.enabled && view.isAttachedToWindow) {
                        SdkLogger.logIfEnabled(tag + " checkViewsShow record=" + record)
                    }
                }
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
            // An exception keeps the loop polling; finally still clears checkingShow.
            return true
        } finally {
            checkingShow = false
        }
        return needKeepPolling
    }



    /**
     * As a data class, equals and hashCode use only the constructor properties, so list removal
     * and prePlayableRecord comparisons ignore startTime, the callbacks and the body flags.
     */
    data class TrackedRecord(
        var codeId: String = "",
        var limitDuration: Long = 1000L,
        var heightPercent: Float = 0.5f,
        var stayDuration: Long = 0L,
        var hasReported: Boolean = false,
        var target: View? = null,
        var modelKey: String? = ""
    ) {
        /**
         * elapsedRealtime of the last pass that saw the view showing; 0 means not being timed.
         */
        var startTime: Long = 0
        var onExposed: (() -> Unit)? = null
        var hasPlayable: Boolean = false
        var isSplash: Boolean = false
        var visibleCondition: (() -> Boolean)? = null
        var failed: Boolean = false
        var newLogic: Boolean = false
    }

    // -------------------- 以下是播放逻辑 --------------------

    fun checkVideoPlay(view: View) {
        // Only the list for the given view's context is searched. Candidates are playable records
        // showing half their height and 90% of their width; the one whose vertical centre is
        // nearest the screen centre wins. Scanning runs newest first, so the strict comparison
        // gives ties to the newest.
        synchronized(this@AdManager) {
            if (checkingPlay) {
                return
            }
            try {
                checkingPlay = true
                val key = unwrapContext(view.context).toString()
                val list = trackedViews[key] ?: return
                var targetRecord: TrackedRecord? = null
                var minDistance = Double.MAX_VALUE

                for (i1 in list.indices.reversed()) {
                    // 优先获取最新添加到此视图上的广告
                    val record = list[i1]
                    val tempView = record.target
                    if (tempView != null && record.hasPlayable && isViewShowing(
                            tempView,
                            0.5f,
                            false
                        )
                    ) {
                        // 50%面积可见才算
                        val currentRect = IntArray(2)
                        tempView.getLocationOnScreen(currentRect)
                        val viewWidth = tempView.width
                        val viewHeight = tempView.height
                        // Example: screen height 2000 gives centre 1000; a view at y=700 with
                        // height 400 has centre 900, distance 100, and beats one at distance 300.
                        val viewCenterY = currentRect[1] + viewHeight / 2F
                        val display = Resources.getSystem().displayMetrics
                        val screenWidth = display.widthPixels
                        val screenHeight = display.heightPixels
                        val screenCenterY = screenHeight / 2F

                        val temp = abs((screenCenterY - viewCenterY))
                        if (temp < minDistance) {
                            minDistance = temp.toDouble()
                            targetRecord = record
                        }
                    }
                }

                if (SdkLogger.enabled) {
                    if (targetRecord != null && targetRecord.hasPlayable) {
                        SdkLogger.logIfEnabled(tag + " checkVideoViewPlay1 minDistance=" + minDistance + ", targetRecord=" + targetRecord)
                        SdkLogger.logIfEnabled(tag + " checkVideoViewPlay2 mPrePlayableRecord=" + this@AdManager.prePlayableRecord)
                    }
                }
                val pre = this@AdManager.prePlayableRecord
                if (pre != null && pre.hasPlayable) {
                    // Returning keeps the same target playing without a pause; finally still
                    // clears checkingPlay.
                    if (targetRecord != null && pre.target == targetRecord.target) {
                        SdkLogger.logIfEnabled("$tag checkVideoViewPlay3 同一个view不做处理")
                        return
                    }
                    // The previous video is paused even when no new candidate is found, and
                    // prePlayableRecord is then cleared.
                    val playable = findPlayable(pre.target)
                    if (playable is PlayableView) {
                        playable.pause()
                    }
                    this@AdManager.prePlayableRecord = null
                }

                // The old view is paused before the new one plays, so the two are not told to play
                // together.
                if (targetRecord != null && targetRecord.hasPlayable) {
                    val playable = findPlayable(targetRecord.target)
                    SdkLogger.logIfEnabled("$tag playable = $playable")
                    if (playable is PlayableView) {
                        playable.play()
                    }
                    this@AdManager.prePlayableRecord = targetRecord
                }
            } catch (throwable: Throwable) {
                SdkLogger.logException(throwable)
            } finally {
                checkingPlay = false
            }
        }
    }

    /**
     * Pre-order depth-first search: the view itself if it is a PlayableView, else the first match
     * among descendants in child order; null or an exception gives null.
     */
    fun findPlayable(view: View?): PlayableView? {
        if (view == null) return null
        try {
            if (view is PlayableView) {
                return view
            }
            if (view is ViewGroup) {
                for (i1 in 0 until view.childCount) {
                    val p = findPlayable(view.getChildAt(i1))
                    if (p != null) return p
                }
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
        return null
    }


    /**
     * Removes the last record for the view, clears prePlayableRecord if it was that record and
     * drops an emptied list. Listeners and the listenedViews entry stay until detach. A null view
     * ends in the catch block with nothing removed.
     */
    fun untrack(view: View?) {
        try {
            val key = unwrapContext(view!!.context).toString()
            val list = trackedViews[key]
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled(tag + " untrack list=" + list)
            }
            var r: TrackedRecord? = null
            if (list != null) {
                for (rr in list) {
                    if (rr.target == view) {
                        r = rr
                    }
                }
            }
            if (r != null) {
                list?.remove(r)
                SdkLogger.logIfEnabled(tag + " untrack remove " + r)
                if (r == prePlayableRecord) {
                    prePlayableRecord = null
                }
            }
            if (list == null || list.isEmpty()) {
                trackedViews.remove(key)
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
    }
}
