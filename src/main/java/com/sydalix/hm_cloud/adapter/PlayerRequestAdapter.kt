/*
 * Shows pending player requests as RecyclerView rows, each with a live countdown. addRequest keeps
 * the last submitted list in requests, drops duplicates by uid, trims the oldest entry and hands
 * the result to ListAdapter. Binding a row arms a main-thread timeout that removes the request and
 * starts a one-second tick loop that rewrites the countdown text. The uid-keyed maps timeoutTasks,
 * tickTasks and startTimes are shared by these timers, and removal, recycling or clearAll cancel
 * them.
 */
package com.sydalix.hm_cloud.adapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.model.PlayerRequest
import com.sydalix.hm_cloud.model.RequestType

/**
 * 统一处理多玩家请求弹窗的适配器，用于展示多条请求并维护各自倒计时。
 */
class PlayerRequestAdapter(
    private val onApprove: (PlayerRequest) -> Boolean,
    private val onTimeout: ((PlayerRequest) -> Unit)? = null
) : ListAdapter<PlayerRequest, PlayerRequestAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /** 默认请求的显示/倒计时时长 */
        private const val DEFAULT_TIMEOUT_MS = 60000L
        
        /**
         * Shorter window for TEAMMATE_COLLECTION_REQUEST, chosen in both startTimeout and
         * resumeCountdown; every other type gets DEFAULT_TIMEOUT_MS.
         */
        private const val TEAMMATE_TIMEOUT_MS = 5000L

        /** 倒计时刷新频率 */
        private const val TICK_INTERVAL_MS = 1000L

        /** 请求数量达到该值时移除最旧的请求 */
        private const val MAX_REQUESTS = 4

        /**
         * 采用 DiffUtil 判断请求是否为同一条记录（依据 uid）
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayerRequest>() {
            // Matching by uid lets DiffUtil treat an updated request with the same uid as a
            // change, so the row is rebound rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: PlayerRequest, newItem: PlayerRequest): Boolean {
                return oldItem.uid == newItem.uid
            }

            override fun areContentsTheSame(oldItem: PlayerRequest, newItem: PlayerRequest): Boolean {
                return oldItem == newItem
            }
        }

        /** 玩家名最多显示 4 个字符，超出部分以省略号代替 */
        fun shortenName(name: String): String {
            // For "abcdef" this returns "abcd..."; a name of exactly four characters is returned
            // unchanged.
            return if (name.length > 4) "${name.substring(0, 4)}..." else name
        }
    }

    /**
     * Bound to the main looper, so every posted timeout and tick runs on the UI thread, the same
     * thread as bind and the click listeners.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 记录每条请求的超时移除任务 */
    private val timeoutTasks = mutableMapOf<String, Runnable>()
    /** 记录倒计时 tick 任务，便于在回收或超时时取消 */
    private val tickTasks = mutableMapOf<String, Runnable>()

    /**
     * Time at which each uid's current timeout was armed; the countdown is measured from it, and
     * cancelTimeout deletes it.
     */
    private val startTimes = mutableMapOf<String, Long>()

    /** The list last given to submitList; currentList only takes it once its diff is done. */
    private var requests: List<PlayerRequest> = emptyList()

    // 添加请求并限制最大数量
    fun addRequest(request: PlayerRequest) {
        // A request whose uid is already listed is ignored entirely, even if its other fields
        // differ.
        val newList = requests.toMutableList()
            
        // 检查是否已存在相同请求，避免重复
        if (newList.any { it.uid == request.uid }) {
            return
        }

        newList.add(request)

        // 如果达到最大数量，移除最旧的请求
        if (newList.size >= MAX_REQUESTS) {
            val removedRequest = newList.first()
            cancelTimeout(removedRequest)
            cancelTick(removedRequest)
            newList.removeAt(0)
        }

        // 通过 submitList 交给 DiffUtil 计算最小更新范围
        requests = newList
        submitList(newList)
    }

    // 移除请求
    private fun removeRequest(request: PlayerRequest) {
        val newList = requests.toMutableList()
        // Removes the first element equal to request; if none matches, the list is resubmitted
        // unchanged, but the timers are still cancelled.
        newList.remove(request)
        // 更新列表后即可让 RecyclerView 决定具体移动/刷新位置
        requests = newList
        submitList(newList)

        cancelTimeout(request)
        cancelTick(request)
    }

    private fun startTimeout(request: PlayerRequest) {
        // Cancelling first keeps one pending removal per uid, because each bind calls this again
        // and restarts the window from now.
        cancelTimeout(request)
        startTimes[request.uid] = System.currentTimeMillis()
        val totalMs = when (request.requestType) {
            RequestType.TEAMMATE_COLLECTION_REQUEST -> TEAMMATE_TIMEOUT_MS
            else -> DEFAULT_TIMEOUT_MS
        }

        val timeoutRunnable = Runnable {
            removeRequest(request)
        }

        handler.postDelayed(timeoutRunnable, totalMs)
        timeoutTasks[request.uid] = timeoutRunnable
    }

    private fun updateCountdown(startTime: Long, totalMs: Long, request: PlayerRequest, view: TextView) {
        val elapsed = System.currentTimeMillis() - startTime
        // Integer division truncates. With totalMs 5000 and 1200 ms elapsed, 3800 / 1000 gives 3
        // and the row shows "3s". At 4200 ms elapsed it gives 0, so the else branch runs.
        val remaining = ((totalMs - elapsed) / 1000).toInt()

        if (remaining > 0) {
            val shortName = shortenName(request.userName)
            val countdownText = when (request.requestType) {
                RequestType.TEAMMATE_COLLECTION_REQUEST -> {
                    "召集队友(${remaining}s)"
                }
                RequestType.CONTROL_REQUEST -> {
                    "${shortName}想玩(${remaining}s)"
                }
                RequestType.JOIN_GAME_REQUEST -> {
                    "${shortName}想加入游戏(${remaining}s)"
                }
            }
            view.text = countdownText
            val tickRunnable = Runnable {
                updateCountdown(startTime, totalMs, request, view)
            }
            // Each tick recomputes remaining time from the fixed startTime, so late ticks do not
            // push the countdown off.
            handler.postDelayed(tickRunnable, TICK_INTERVAL_MS)
            tickTasks[request.uid] = tickRunnable
        } else {
            val shortName = shortenName(request.userName)
            val countdownText = when (request.requestType) {
                RequestType.TEAMMATE_COLLECTION_REQUEST -> {
                    "召集队友(0s)"
                }
                RequestType.CONTROL_REQUEST -> {
                    "${shortName}想玩(0s)"
                }
                RequestType.JOIN_GAME_REQUEST -> {
                    "${shortName}想加入游戏(0s)"
                }
            }
            view.text = countdownText
            // onTimeout can fire up to a second before the timeout runnable removes the row,
            // because remaining already reads 0 while under 1000 ms are left.
            onTimeout?.invoke(request)
        }
    }

    private fun cancelTimeout(request: PlayerRequest) {
        timeoutTasks[request.uid]?.let {
            handler.removeCallbacks(it)
            timeoutTasks.remove(request.uid)
        }
        startTimes.remove(request.uid)
    }

    private fun cancelTick(request: PlayerRequest) {
        tickTasks[request.uid]?.let {
            handler.removeCallbacks(it)
            tickTasks.remove(request.uid)
        }
    }

    private fun resumeCountdown(request: PlayerRequest, view: TextView) {
        cancelTick(request)

        // Falls back to now when cancelTimeout has already cleared the start time. In bind,
        // startTimeout runs first, so the entry is present.
        val startTime = startTimes[request.uid] ?: System.currentTimeMillis()
        val totalMs = when (request.requestType) {
            RequestType.TEAMMATE_COLLECTION_REQUEST -> TEAMMATE_TIMEOUT_MS
            else -> DEFAULT_TIMEOUT_MS
        }
        updateCountdown(startTime, totalMs, request, view)
    }

    /**
     * Stops all timers but leaves the list untouched, so rows keep their last text until they are
     * rebound.
     */
    fun clearAll() {
        timeoutTasks.values.forEach { handler.removeCallbacks(it) }
        timeoutTasks.clear()
        tickTasks.values.forEach { handler.removeCallbacks(it) }
        tickTasks.clear()
        startTimes.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_player_request, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val request = getItem(position)
        holder.bind(request)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val position = holder.adapterPosition
        // When the item is already gone from the list, the position is NO_POSITION and no cancel
        // happens here. removeRequest cancels that item's timers itself.
        if (position != RecyclerView.NO_POSITION) {
            holder.unbind(getItem(position))
        }
    }


    // ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are found by tag in item_player_request. A missing tag yields null, which
         * fails when assigned to these non-null properties.
         */
        private val numberText: TextView = itemView.findViewWithTag("num")
        private val actionButton: TextView = itemView.findViewWithTag("bt")
        private val closeButton: ImageView = itemView.findViewWithTag("close")

        fun bind(request: PlayerRequest) {
            // The row is removed only when onApprove returns true; otherwise it stays and its
            // countdown continues.
            actionButton.setOnClickListener {
                if (onApprove(request)) {
                    removeRequest(request)
                }
            }
            closeButton.setOnClickListener {
                removeRequest(request)
            }

            startTimeout(request)
            // 召集队友时倒计时显示在按钮上，其余请求显示在文本上
            val textView = if (request.requestType == RequestType.TEAMMATE_COLLECTION_REQUEST) {
                actionButton
            } else {
                numberText
            }
            (if (request.requestType == RequestType.TEAMMATE_COLLECTION_REQUEST) {
                numberText.text = "队友都跑光啦！"
                numberText.setTextColor(Color.parseColor("#FFffffff"))
            } else {
                actionButton.text = "同意"
                numberText.setTextColor(Color.parseColor("#FFC6EC4B"))
            }).let {
                resumeCountdown(request, textView)
            }
        }

        fun unbind(request: PlayerRequest) {
            cancelTimeout(request)
            cancelTick(request)
        }
    }
}
