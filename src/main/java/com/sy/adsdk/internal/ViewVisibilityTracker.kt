/*
 * Keeps lists of tracked ad views, keyed by the toString of their unwrapped context, and decides
 * when each view has been visible long enough to fire its onShow callback. track creates a record
 * and registers tree and attach listeners once per view. It then starts a main-looper loop that
 * repeats checkViewsShow every 100 ms while any record is still unreported. Scroll, layout, attach
 * and focus events drive both checkViewsShow and checkVideoPlay, which pauses the previously
 * playing view and plays the playable record nearest the screen's vertical center. Records made
 * with newLogic are handed to TrackingTask after limitDuration instead, and are polled only if
 * scheduling them threw.
 */
package com.sy.adsdk.internal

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

/**
 * 追踪广告 View 的可见时长并上报曝光，同时选择垂直方向最靠近屏幕中心的视频 View 播放。
 */
class ViewVisibilityTracker {

    companion object {
        /**
         * A single lazily created tracker, shared through current().
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewVisibilityTracker() }

        fun current(): ViewVisibilityTracker {
            return instance
        }

        fun checkVideoPlay(viewTracker: ViewVisibilityTracker, view: View) {
            synchronized(viewTracker) {
                if (viewTracker.checkingVideoPlay) {
                    return
                }
                try {
                    viewTracker.checkingVideoPlay = true
                    val context = viewTracker.unwrapContext(view.context)
                    // Only records from the same unwrapped context as the event's view compete;
                    // with no list for that context nothing is paused or played.
                    val list = viewTracker.trackedViews[context.toString()] ?: return
                    var minDistance = Double.MAX_VALUE
                    var targetRecord: TrackedRecord? = null
                    // The scan runs from the newest record to the oldest with a strict less-than,
                    // so on equal distances the most recently added record wins.
                    for (index in list.size - 1 downTo 0) {
                        val record = list[index]
                        val target = record.target ?: continue
                        // fullScreen is false, so at least half of the view's own height must be
                        // on screen, with window focus and at least 95% of its width visible.
                        if (record.playable && viewTracker.isVisibleEnough(target, 0.5f, false)) {
                            val location = IntArray(2)
                            target.getLocationOnScreen(location)
                            val viewCenterY = location[1] + target.height / 2f
                            val displayMetrics = Resources.getSystem().displayMetrics
                            // Uses the whole display height, not the window. Example: a display
                            // 2000 px tall and a view whose top is at y=700 with height 400 give
                            // center 900 and distance |1000 - 900| = 100.
                            val distance = Math.abs(displayMetrics.heightPixels / 2f - viewCenterY).toDouble()
                            if (distance < minDistance) {
                                minDistance = distance
                                targetRecord = record
                            }
                        }
                    }
                    if (Logger.enabled && targetRecord?.playable == true) {
                        Logger.instance.log("${viewTracker.logTag} checkVideoViewPlay1 minDistance=$minDistance, targetRecord=$targetRecord")
                        Logger.instance.log("${viewTracker.logTag} checkVideoViewPlay2 mPrePlayableRecord=${viewTracker.prePlayableRecord}")
                    }
                    val prePlayableRecord = viewTracker.prePlayableRecord
                    if (prePlayableRecord != null && prePlayableRecord.playable) {
                        // If the winner is already the playing view, it is left as is; the finally
                        // block still clears checkingVideoPlay.
                        if (targetRecord != null && prePlayableRecord.target == targetRecord.target) {
                            Logger.instance.log("${viewTracker.logTag} checkVideoViewPlay3 同一个view不做处理")
                            return
                        }
                        // Reached even when no record qualifies, so scrolling every video out of
                        // view pauses the current one.
                        val findPlayableView = viewTracker.findPlayableView(prePlayableRecord.target)
                        if (findPlayableView is PlayableView) {
                            findPlayableView.pause()
                        }
                        viewTracker.prePlayableRecord = null
                    }
                    if (targetRecord != null && targetRecord.playable) {
                        val findPlayableView = viewTracker.findPlayableView(targetRecord.target)
                        Logger.instance.log("${viewTracker.logTag} playable = $findPlayableView")
                        if (findPlayableView is PlayableView) {
                            findPlayableView.play()
                        }
                        viewTracker.prePlayableRecord = targetRecord
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                } finally {
                    viewTracker.checkingVideoPlay = false
                }
            }
        }
    }

    /**
     * Prefix for every log line from this tracker.
     */
    var logTag = "host"
    /**
     * Delayed TrackingTasks and the polling loop all run on the main thread through this handler.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * CopyOnWriteArrayList lets checkViewsShow iterate a list while track, untrack or detach
     * change it.
     */
    val trackedViews: MutableMap<String, CopyOnWriteArrayList<TrackedRecord>> =
        Collections.synchronizedMap(hashMapOf())
    /**
     * Weak keys, so holding a view here does not keep it reachable; membership makes sure
     * listeners are added once per view.
     */
    private val registeredViews: MutableSet<View> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<View, Boolean>()))
    /**
     * When set and returning false, checkViewsShow returns false, which ends the polling loop
     * until tryStartTracking posts it again.
     */
    var appForegroundChecker: (() -> Boolean)? = null
    /**
     * The record currently playing; cleared when its view is replaced, untracked or detached so
     * that a stale view is not paused later.
     */
    var prePlayableRecord: TrackedRecord? = null
    var checkingVideoPlay = false
    /**
     * True only while checkViewsShow runs; tryStartTracking does not post while it is set.
     */
    var checkingShow = false
    var handlerRunning = false
    /**
     * Result of the last poll; while true the loop keeps reposting itself, and tryStartTracking
     * posts nothing so that two loops are not started.
     */
    var hasUnShow = false
    /**
     * Reposts itself 100 ms later as long as checkViewsShow reports an unreported record, and
     * stops once it returns false.
     */
    val checkRunnable = object : Runnable {
        override fun run() {
            try {
                handlerRunning = true
                hasUnShow = checkViewsShow()
                if (hasUnShow) {
                    handler.postDelayed(this, 100L)
                }
            } catch (throwable: Throwable) {
                Logger.instance.logException(throwable)
            } finally {
                handlerRunning = false
            }
        }
    }

    /**
     * Defers scheduling until the view's first attach; it removes itself on whichever callback
     * fires first, so it posts at most one TrackingTask.
     */
    private class AttachOnceListener(
        private val view: View,
        private val manager: ViewVisibilityTracker,
        private val record: TrackedRecord,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            view.removeOnAttachStateChangeListener(this)
            manager.handler.postDelayed(TrackingTask(manager, record), record.limitDuration)
        }

        override fun onViewDetachedFromWindow(v: View) {
            view.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Recurses up the parents: the view and each ViewGroup ancestor must be attached, VISIBLE and
     * have alpha above 0.01, and the walk stops at the first parent that is not a ViewGroup.
     */
    fun isViewShown(view: View): Boolean {
        if (!view.isAttachedToWindow) {
            return false
        }
        if (view.visibility != View.VISIBLE || view.alpha <= 0.01f) {
            return false
        }
        val parent = view.parent
        if (parent is ViewGroup) {
            return isViewShown(parent)
        }
        return true
    }

    /**
     * All four listeners capture this view and are removed together in the detach handler below.
     */
    fun registerViewListeners(view: View) {
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                checkVideoPlay(this@ViewVisibilityTracker, view)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        val scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                // A scroll runs one visibility pass at once, besides the 100 ms loop, and then
                // picks the video to play again.
                checkViewsShow()
                checkVideoPlay(this@ViewVisibilityTracker, view)
            }
        }
        view.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        val windowFocusListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    Logger.instance.log("$logTag OnWindowFocusChange view=${view.toString()}")
                    // isVisibleEnough requires window focus, so visible time can only grow again
                    // after focus returns; tryStartTracking posts the loop unless one is already
                    // running.
                    tryStartTracking()
                }
            }
        }
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                checkVideoPlay(this@ViewVisibilityTracker, view)
            }

            override fun onViewDetachedFromWindow(v: View) {
                try {
                    val context = unwrapContext(v.context)
                    val list = trackedViews[context.toString()]
                    if (Logger.enabled) {
                        Logger.instance.log("$logTag detached onViewDetachedFromWindow list= $list")
                    }
                    // The tree and attach listeners are removed only here, so a view that never
                    // detaches keeps them.
                    v.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
                    v.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
                    v.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    v.removeOnAttachStateChangeListener(this)
                    // Dropping the view from registeredViews lets a later track of it register
                    // fresh listeners.
                    registeredViews.remove(v)
                    val target = list?.findLast { it.target == v }
                    if (target != null) {
                        Logger.instance.log("$logTag detached remove $target")
                        list?.remove(target)
                        if (target == prePlayableRecord) {
                            prePlayableRecord = null
                        }
                    }
                    // An empty or missing list removes the context key, so a destroyed context's
                    // entry does not remain.
                    if (list.isNullOrEmpty()) {
                        trackedViews.remove(context.toString())
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }
        })
    }

    /**
     * Removes the view's record as detach does, but keeps its listeners and its registeredViews
     * entry; a null view throws inside the try and is only logged.
     */
    fun untrack(view: View?) {
        try {
            val context = unwrapContext(view!!.context)
            val list = trackedViews[context.toString()]
            if (Logger.enabled) {
                Logger.instance.log("$logTag untrack list=$list")
            }
            val target = list?.findLast { it.target == view }
            if (target != null) {
                list?.remove(target)
                Logger.instance.log("$logTag untrack remove $target")
                if (target == prePlayableRecord) {
                    prePlayableRecord = null
                }
            }
            if (list.isNullOrEmpty()) {
                trackedViews.remove(context.toString())
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * Posts rather than runs, so the first pass happens on the main thread after the current work.
     */
    fun tryStartTracking() {
        Logger.instance.log("$logTag tryStartTracking mTrackedViews.size=${trackedViews.size}, mCheckShowing=$checkingShow, mHandlerRunning=$handlerRunning, mHasUnShow=$hasUnShow")
        if (checkingShow || hasUnShow) {
            return
        }
        handler.post(checkRunnable)
    }

    /**
     * A record without a target is ignored; if posting or adding the listener throws, failed makes
     * checkViewsShow poll this record instead.
     */
    fun scheduleRecord(record: TrackedRecord) {
        val target = record.target ?: return
        try {
            if (Logger.enabled) {
                Logger.instance.log("$logTag track view newlogic codeId=${record.codeId}, duration=${record.limitDuration}, heightPercent=${record.heightPercent}, splash=${record.splash}")
            }
            if (target.isAttachedToWindow) {
                handler.postDelayed(TrackingTask(this, record), record.limitDuration)
            } else {
                target.addOnAttachStateChangeListener(AttachOnceListener(target, this, record))
            }
        } catch (_: Throwable) {
            record.failed = true
        }
    }

    fun track(view: View, modelKey: String?, codeId: String, limitDuration: Long, heightPercent: Float, splash: Boolean, onShow: (() -> Unit)?, isShownCallback: (() -> Boolean)?, newLogic: Boolean) {
        track(view, modelKey, codeId, limitDuration, heightPercent, splash, onShow, isShownCallback, newLogic, false)
    }

    /**
     * Any exception is swallowed, so a failed call leaves no trace in the log.
     */
    fun track(view: View, modelKey: String?, codeId: String, limitDuration: Long, heightPercent: Float, splash: Boolean, onShow: (() -> Unit)?, isShownCallback: (() -> Boolean)?, newLogic: Boolean, forcePlayable: Boolean) {
        try {
            val context = unwrapContext(view.context)
            val key = context.toString()
            var list = trackedViews[key]
            if (Logger.enabled) {
                Logger.instance.log("$logTag track view=$view, modelKey=$modelKey, context=${view.context}, key=$key, duration=$limitDuration, heightPercent=$heightPercent, listsize=${list?.size}, newLogic=$newLogic")
                Logger.instance.log("$logTag mTrackedViews = $trackedViews")
            }
            var exist = false
            val toRemove = ArrayList<TrackedRecord>()
            if (list.isNullOrEmpty()) {
                list = CopyOnWriteArrayList()
                trackedViews[key] = list
            } else {
                if (Logger.enabled) {
                    for (record in list) {
                        Logger.instance.log("$logTag track it=$record")
                    }
                }
                for (record in list) {
                    // A record with an equal modelKey (null matches null) in this context makes
                    // the call return at once, keeping the old record and its counters.
                    if (record.modelKey == modelKey) {
                        return
                    }
                    // An older record for the same view is replaced, and its playing state is
                    // dropped.
                    if (record.target == view) {
                        toRemove.add(record)
                        if (prePlayableRecord == record) {
                            prePlayableRecord = null
                        }
                        exist = true
                    }
                }
            }
            val newRecord = TrackedRecord()
            newRecord.target = view
            newRecord.onShow = onShow
            newRecord.isShownCallback = isShownCallback
            newRecord.modelKey = modelKey
            newRecord.codeId = codeId
            newRecord.limitDuration = limitDuration
            newRecord.heightPercent = heightPercent
            // Playable when the view or any descendant is a PlayableView, or when forcePlayable is
            // set.
            newRecord.playable = findPlayableView(view) != null || forcePlayable
            newRecord.splash = splash
            newRecord.newLogic = newLogic
            newRecord.failed = false
            if (exist && toRemove.isNotEmpty()) {
                list?.removeAll(toRemove)
                toRemove.clear()
            }
            list?.add(newRecord)
            // Listeners are added only for a view that had no record in this list and is not yet
            // registered; add returns false for a registered view.
            if (!exist && registeredViews.add(view)) {
                registerViewListeners(view)
            }
            if (newLogic) {
                scheduleRecord(newRecord)
            }
            // Called even for newLogic records, which the loop skips unless they failed.
            tryStartTracking()
        } catch (_: Throwable) {
        }
    }

    /**
     * With min at or below 0 only shown state and focus are checked. Otherwise the visible height
     * over the view's height must reach min, and the visible width must be at least 95% of the
     * view's width. Example: height 400 with 220 px visible gives 0.55, which passes 0.5; width
     * 1080 needs at least 1026 px.
     */
    fun isVisibleEnough(view: View, min: Float, fullScreen: Boolean): Boolean {
        try {
            if (!isViewShown(view)) {
                return false
            }
            if (!view.hasWindowFocus()) {
                return false
            }
            if (min <= 0f) {
                return true
            }
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect)) {
                return false
            }
            val height = view.height
            if (height <= 0) {
                return false
            }
            var width = view.width.toFloat()
            var area = height.toFloat()
            // A splash record is measured against the screen: with height 2400 and a 100 px status
            // bar, min 0.5 needs 1150 visible pixels and nearly the full screen width.
            if (fullScreen) {
                width = DisplayConstants.screenWidth(view.context).toFloat()
                area = DisplayConstants.screenHeight(view.context).toFloat() - DisplayConstants.statusBarHeight(view.context)
            }
            return rect.height() / area >= min && rect.width() >= width * 0.95
        } catch (e: Throwable) {
            Logger.instance.logException(e)
            return false
        }
    }

    /**
     * Returns true while any polled record is still unreported, and false when none is or the app
     * is in the background; a nested call returns true.
     */
    @Synchronized
    fun checkViewsShow(): Boolean {
        if (checkingShow) {
            return true
        }
        val foregroundChecker = appForegroundChecker
        if (foregroundChecker != null && !foregroundChecker.invoke()) {
            Logger.instance.log("$logTag checkViewsShow AppForeground false")
            return false
        }
        checkingShow = true
        var hasUnShow = false
        try {
            // One timestamp is shared by every record in a pass.
            val now = SystemClock.elapsedRealtime()
            for ((_, records) in trackedViews) {
                for (record in records) {
                    val target = record.target ?: continue
                    // newLogic records are left to TrackingTask unless their scheduling failed.
                    if (record.newLogic && !record.failed) {
                        continue
                    }
                    // Until it becomes true, hasReported is refreshed from the view or the
                    // callback, so a report made elsewhere stops the counting.
                    if (!record.hasReported) {
                        if (target is AdViewContract) {
                            record.hasReported = target.hasReported()
                        } else {
                            record.isShownCallback?.let { callback ->
                                record.hasReported = callback.invoke()
                            }
                        }
                    }
                    if (record.hasReported) {
                        continue
                    }
                    // Visible time is added between consecutive visible passes. Example: visible
                    // at t=1000 sets the start, and the pass at 1100 adds 100. A hidden pass
                    // resets only the start, so stayDuration keeps its sum across separate visible
                    // stretches, without the gaps.
                    if (isViewShown(target) && isVisibleEnough(target, record.heightPercent, record.splash)) {
                        val prev = record.visibleStartTime
                        if (prev == 0L) {
                            record.visibleStartTime = now
                        } else {
                            record.stayDuration += now - prev
                            record.visibleStartTime = now
                        }
                        if (!record.hasReported && record.stayDuration >= record.limitDuration) {
                            record.onShow?.invoke()
                            record.hasReported = true
                        } else {
                            hasUnShow = true
                        }
                    } else {
                        record.visibleStartTime = 0L
                        hasUnShow = true
                    }
                    if (Logger.enabled && target.isAttachedToWindow) {
                        Logger.instance.log("$logTag checkViewsShow record=$record")
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
            // An error keeps the loop polling.
            return true
        } finally {
            checkingShow = false
        }
        return hasUnShow
    }

    /**
     * Depth-first in child order; returns the first PlayableView found, or null on error.
     */
    fun findPlayableView(view: View?): PlayableView? {
        if (view == null) {
            return null
        }
        try {
            if (view is PlayableView) {
                return view as PlayableView
            }
            if (view !is ViewGroup) {
                return null
            }
            val count = view.childCount
            for (index in 0 until count) {
                val found = findPlayableView(view.getChildAt(index))
                if (found != null) {
                    return found
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
        return null
    }

    /**
     * Matches the plugin context class by name and calls its getOriginContext through reflection,
     * so views under it share the wrapped context's key. Any failure or a non-Context result
     * returns the input.
     */
    fun unwrapContext(context: Context): Context {
        try {
            if (context.javaClass.name != "com.sy.adsdk.plugin.runtime.PluginContext") {
                return context
            }
            val getOriginContext = context.javaClass.getDeclaredMethod("getOriginContext")
            val unwrapped = getOriginContext.invoke(context)
            return if (unwrapped is Context) unwrapped else context
        } catch (_: Throwable) {
            return context
        }
    }

    /**
     * Equality covers codeId, limits, stayDuration, hasReported, target and modelKey, so list
     * removal and the prePlayableRecord checks treat records with equal fields as the same, and
     * the hash changes as stayDuration grows.
     */
    class TrackedRecord(
        codeId: String = "",
        limitDuration: Long = 1000L,
        heightPercent: Float = 0.5f,
        stayDuration: Long = 0L,
        hasReported: Boolean = false,
        target: View? = null,
        modelKey: String? = "",
    ) {
        var modelKey = modelKey

        var codeId = codeId

        var limitDuration = limitDuration

        var heightPercent = heightPercent

        /**
         * Zero means the view is not in a visible stretch; otherwise it is the elapsedRealtime of
         * the last visible pass.
         */
        var visibleStartTime = 0L

        /**
         * Milliseconds counted visible so far, compared with limitDuration.
         */
        var stayDuration = stayDuration

        var hasReported = hasReported

        var onShow: (() -> Unit)? = null

        var target = target

        var playable = false

        /**
         * Passed as fullScreen, so visibility is measured against the screen.
         */
        var splash = false

        var isShownCallback: (() -> Boolean)? = null

        /**
         * Set when scheduleRecord throws; track resets it for new records.
         */
        var failed = false

        var newLogic = false

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is TrackedRecord) {
                return false
            }
            return codeId == other.codeId
                && limitDuration == other.limitDuration
                && heightPercent.compareTo(other.heightPercent) == 0
                && stayDuration == other.stayDuration
                && hasReported == other.hasReported
                && target == other.target
                && modelKey == other.modelKey
        }

        override fun hashCode(): Int {
            var result = codeId.hashCode()
            result = 31 * result + limitDuration.hashCode()
            result = 31 * result + heightPercent.hashCode()
            result = 31 * result + stayDuration.hashCode()
            result = 31 * result + (if (hasReported) 1 else 0)
            result = 31 * result + (target?.hashCode() ?: 0)
            result = 31 * result + (modelKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TrackedRecord(codeId=$codeId, limitDuration=$limitDuration, heightPercent=$heightPercent, stayDuration=$stayDuration, hasReported=$hasReported, target=$target, modelKey=$modelKey)"
        }
    }
}
