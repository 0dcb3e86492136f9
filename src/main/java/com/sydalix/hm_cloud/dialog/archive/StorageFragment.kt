/*
 * Shows a game's automatic saves and purchased saves in two grids, and lets the user load or reset
 * a save. Save lists arrive as Serializable fragment arguments through newInstance and are read in
 * onCreate. onViewCreated wraps them in the two adapters and keeps the grids hidden until
 * bindArchiveData supplies fresh lists padded with placeholder entries. Which row is marked in use
 * is read from the shared GameManager fields chooseTyyRegion, chooseRegion, selectedAutoPosition
 * and selectedBuyPosition, so both adapters redraw from the same state. Row buttons open an
 * AppCommonDialog whose confirm button resets a save on the server or switches the running game to
 * the chosen save.
 */
package com.sydalix.hm_cloud.dialog.archive

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.sydalix.hm_cloud.PriviLioSDK
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.dialog.AppCommonDialog
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.ArchiveRepository
import com.sydalix.hm_cloud.http.repository.UserRepository
import com.sydalix.hm_cloud.model.ArchiveAutoInfo
import com.sydalix.hm_cloud.model.ArchiveBuyInfo
import com.sydalix.hm_cloud.model.ArchiveSaveInfo
import com.sydalix.hm_cloud.widget.ExpandableGridView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 自动存档与已购存档
 */
class StorageFragment : BaseArchiveFragment() {

    /**
     * Shown only once bindArchiveData has produced content; hidden together with the reverse
     * toggle of centerLayout in setContentVisible.
     */
    private var scrollView: ScrollView? = null
    /**
     * Shown in place of scrollView while there is no save content, so exactly one of the two is
     * visible after setContentVisible.
     */
    private var centerLayout: LinearLayout? = null
    private var autoTitle: TextView? = null
    private var buyTitle: TextView? = null
    private var autoGrid: ExpandableGridView? = null
    private var buyGrid: ExpandableGridView? = null
    private var autoAdapter: AutoAdapter? = null
    private var buyAdapter: BuyAdapter? = null
    /**
     * Starts as the list from the fragment arguments and is replaced by the list given to
     * bindArchiveData; the adapter is handed the same list object.
     */
    private var autoList: MutableList<ArchiveAutoInfo>? = null
    private var buyList: MutableList<ArchiveBuyInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are cached in fields here because the adapters and setContentVisible reach them
        // later through safe calls, which silently do nothing if an id is missing from the layout.
        val view = inflater.inflate(R.layout.view_game_archive_auto_and_buy, container, false)
        scrollView = view.findViewById(R.id.scrollView)
        autoTitle = view.findViewById(R.id.tv_auto)
        buyTitle = view.findViewById(R.id.tv_buy)
        autoGrid = view.findViewById(R.id.gv_auto)
        buyGrid = view.findViewById(R.id.gv_buy)
        centerLayout = view.findViewById(R.id.layout_center)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreate, so the adapters start out holding the argument lists, and after
        // onCreateView, so the grids they attach to already exist.
        initAutoAdapter()
        initBuyAdapter()

        // Content stays hidden until bindArchiveData receives at least one non-null list.
        setContentVisible(false)
    }

    /**
     * 显示内容
     */
    private fun setContentVisible(visible: Boolean) {
        // Toggles the two areas as a pair so they never show or hide together.
        if (visible) {
            scrollView?.visibility = View.VISIBLE
            centerLayout?.visibility = View.GONE
        } else {
            scrollView?.visibility = View.GONE
            centerLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * 属性值
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments would throw without a Bundle, so the null check guards it; a missing
        // key yields null, which the nullable casts accept.
        if (arguments != null) {
            // The cast is unchecked: element types are not verified here, so a list of another
            // type fails only when an adapter reads an item.
            autoList = requireArguments().getSerializable(userDataKey) as MutableList<ArchiveAutoInfo>?
            buyList = requireArguments().getSerializable(buyDataKey) as MutableList<ArchiveBuyInfo>?
        }
    }

    /**
     * 显示存档数据
     */
    fun bindArchiveData(
        dataList: MutableList<ArchiveAutoInfo>?,
        buyDataList: MutableList<ArchiveBuyInfo>?
    ) {
        // A null list leaves that grid, its title and the stored field untouched, so callers can
        // refresh just one section.
        if (dataList != null) {
            // Titles report at most two auto saves because AutoAdapter.getCount caps the grid at
            // two. With 3 saves the title reads (2) and only the first two rows are shown. With 1
            // save the title reads (1), and a placeholder is appended so the list has 2 entries
            // and the second cell shows the empty slot.
            if (dataList.size >= 2) {
                autoTitle?.text = "自动存档(2)"
            } else {
                autoTitle?.text = "自动存档(${dataList.size})"
                // This mutates the caller's list, so calling again with the same list appends
                // another placeholder; the title counts only real saves because it is set before
                // the append.
                dataList.add(ArchiveAutoInfo(true))
            }
            this.autoList = dataList
            autoAdapter?.setItems(dataList)
            autoAdapter?.notifyDataSetChanged()
        }
        if (buyDataList != null) {
            // The title is set before padding, so it counts only real purchased saves.
            buyTitle?.text = "已购存档(${buyDataList.size})"
            // Pads the grid to six cells. With 2 purchases, 4 placeholders are added and getCount
            // returns 6; with 6 or more, nothing is added and every real entry is shown.
            while (buyDataList.size < 6) {
                buyDataList.add(ArchiveBuyInfo(true))
            }
            this.buyList = buyDataList
            buyAdapter?.setItems(buyDataList)
            buyAdapter?.notifyDataSetChanged()
        }

        // Tests the fields rather than the parameters, so lists left over from the arguments also
        // count. Because any non-null list passed in gains at least one entry above, passing
        // either list always reveals the content.
        if ((!autoList.isNullOrEmpty()) || (!buyList.isNullOrEmpty())) {
            setContentVisible(true)
        }
    }

    private fun initAutoAdapter() {
        if (autoAdapter == null) {
            // The cast requires the fragment to be attached to a FragmentActivity; a null context
            // or another context type throws here.
            val context: FragmentActivity = this.context as FragmentActivity
            // The null check keeps one adapter for the fragment's lifetime; later data goes
            // through setItems rather than a new adapter.
            autoAdapter = AutoAdapter(context, autoList)
            autoGrid?.setAdapter(autoAdapter)
        }
    }

    private fun initBuyAdapter() {
        if (buyAdapter == null) {
            val context: FragmentActivity = this.context as FragmentActivity
            buyAdapter = BuyAdapter(context, buyList)
            buyGrid?.setAdapter(buyAdapter)
        }
    }

    /**
     * Renders at most two auto-save cells; each real cell has one button whose label and enabled
     * state depend on the GameManager selection fields.
     */
    inner class AutoAdapter(
        private val activity: FragmentActivity,
        private var items: MutableList<ArchiveAutoInfo>?
    ) : BaseAdapter() {

        /**
         * 选择自动试玩档案
         */
        fun selectAutoItem(position: Int) {
            // Records the auto save as the current one and clears the purchased selection with -1,
            // so no purchased row can match a position.
            GameManager.selectedAutoPosition = position
            GameManager.selectedBuyPosition = -1
            GameManager.chooseRegion = 1

            //通知适配器数据更新
            autoAdapter!!.notifyDataSetChanged()
            // Both grids are refreshed because changing the region alters button states in the
            // other grid as well; the !! requires both adapters to have been built in
            // onViewCreated.
            buyAdapter!!.notifyDataSetChanged()
        }

        fun setItems(data: MutableList<ArchiveAutoInfo>?) {
            // A null argument becomes an empty list, so getCount then returns 0 instead of relying
            // on the null branch.
            this.items = data ?: mutableListOf()
        }

        //最多显示两个自动存档
        override fun getCount(): Int {
            // Counts min(size, 2): 0 items gives 0, 1 gives 1, and 5 gives 2.
            return if (items != null) {
                if (items!!.size < 2) items!!.size else 2
            } else {
                0
            }
        }

        override fun getItem(position: Int): Any {
            // The !! relies on getCount returning 0 for a null list, so positions are only
            // requested when items exist.
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view: View
            val holder: ViewHolder
            // Standard view recycling: a new cell stores its looked-up children in a ViewHolder
            // tag, and a reused cell reads that tag back instead of searching again.
            if (convertView == null) {
                view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_arvhive_one_btn, parent, false)
                holder = ViewHolder()
                holder.itemLayout = view.findViewById(R.id.layout_item)
                holder.placeholderLayout = view.findViewById(R.id.layout_placeholder)
                holder.placeholderImage = view.findViewById(R.id.iv_placeholder)
                holder.titleText = view.findViewById(R.id.tv_title)
                holder.centerButton = view.findViewById(R.id.btn_center)
                holder.logoImage = view.findViewById(R.id.iv_logo)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val info = items!![position]
            // Placeholder cells hide the real item layout with INVISIBLE rather than GONE, so they
            // keep the same cell size in the grid.
            if (info.isPlaceholder) {
                holder.itemLayout?.visibility = View.INVISIBLE
                holder.placeholderLayout?.visibility = View.VISIBLE
                holder.placeholderImage!!.setImageResource(R.mipmap.icon_placehoder_user)
            } else {

                holder.logoImage?.let {
                    val manager = Glide.with(it)
                    // Every real cell shows the current game's picture from GameManager.gameParam,
                    // not an image of the save itself.
                    manager.load(GameManager.gameParam?.gamePic).into(it)
                }

                holder.itemLayout?.visibility = View.VISIBLE
                holder.placeholderLayout?.visibility = View.INVISIBLE

                // update_time is read as milliseconds since the epoch and formatted with the
                // device's default locale and time zone.
                holder.titleText!!.text = SimpleDateFormat("MM-dd HH:mm:ss").format(Date(info.update_time))

                val gameManager = GameManager
                // Branch order sets priority: the trial flag wins, then region 2 (a purchased save
                // is in use, so every auto cell is loadable), then region 1 (the selected auto
                // cell is marked in use), and only then the server's status field.
                if (gameManager.chooseTyyRegion) {//试玩 显示读取存档
                    holder.centerButton?.isClickable = true
                    holder.centerButton?.isEnabled = true
                    holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                    holder.centerButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.ic_archive_btn_default
                        )
                    )
                    holder.centerButton?.text = "读取存档"
                } else if (2 == gameManager.chooseRegion) {//已购 显示读取存档
                    holder.centerButton?.isClickable = true
                    holder.centerButton?.isEnabled = true
                    holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                    holder.centerButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.ic_archive_btn_default
                        )
                    )
                    holder.centerButton!!.text = "读取存档"
                } else if (1 == gameManager.chooseRegion) {//自动存档区域
                    // Example: with chooseRegion 1 and selectedAutoPosition 0, row 0 shows 使用中 and
                    // is disabled while row 1 shows 读取存档 and stays clickable.
                    if (position == gameManager.selectedAutoPosition) {
                        holder.centerButton?.isClickable = false
                        holder.centerButton?.isEnabled = false
                        holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_choose_bg)
                        holder.centerButton?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.ic_archive_btn_choose
                            )
                        )
                        holder.centerButton?.text = "使用中"
                    } else {
                        holder.centerButton?.isClickable = true
                        holder.centerButton?.isEnabled = true
                        holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                        holder.centerButton?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.ic_archive_btn_default
                            )
                        )
                        holder.centerButton!!.text = "读取存档"
                    }
                } else {
                    // With no local selection, a status of 1 from the server decides which save is
                    // marked in use.
                    if (info.status == 1) {//使用中
                        holder.centerButton?.isClickable = false
                        holder.centerButton?.isEnabled = false
                        holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_choose_bg)
                        holder.centerButton?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.ic_archive_btn_choose
                            )
                        )
                        holder.centerButton?.text = "使用中"
                    } else {
                        holder.centerButton?.isClickable = true
                        holder.centerButton?.isEnabled = true
                        holder.centerButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                        holder.centerButton?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.ic_archive_btn_default
                            )
                        )
                        holder.centerButton!!.text = "读取存档"
                    }
                }
                // Passes this adapter and the auto entry, so confirming the dialog calls
                // selectAutoItem with this row's position; the purchased arguments stay null.
                holder.centerButton?.setOnClickListener {
                    showSwitchDialog(
                        null, info, activity, position, autoAdapter, null
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            return view
        }
    }

    //已购存档
    inner class BuyAdapter(
        private val context: Context,
        private var items: MutableList<ArchiveBuyInfo>?
    ) : BaseAdapter() {

        /**
         * 选择已购试玩档案
         */
        fun selectBuyItem(position: Int) {

            // Mirrors selectAutoItem: records the purchased row as current and clears the auto
            // selection with -1 before both grids redraw.
            GameManager.chooseRegion = 2
            GameManager.selectedBuyPosition = position

            //通知适配器数据更新
            autoAdapter!!.notifyDataSetChanged()
            GameManager.selectedAutoPosition = -1
            buyAdapter!!.notifyDataSetChanged()
        }

        fun setItems(data: MutableList<ArchiveBuyInfo>?) {
            this.items = data ?: mutableListOf()
        }

        override fun getCount(): Int {
            // Unlike AutoAdapter there is no cap, so every entry, placeholders included, becomes a
            // cell.
            return items?.count() ?: 0
        }

        override fun getItem(position: Int): Any {
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.item_arvhive_two_btn, parent, false)
                holder = ViewHolder()
                holder.buyItemLayout = view.findViewById(R.id.layout_item)
                holder.buyPlaceholderLayout = view.findViewById(R.id.layout_placeholder)
                holder.buyPlaceholderImage = view.findViewById(R.id.iv_placeholder)
                holder.buyTitleText = view.findViewById(R.id.tv_title)
                holder.leftButton = view.findViewById(R.id.btn_left)
                holder.rightButton = view.findViewById(R.id.btn_right)
                holder.contentText = view.findViewById(R.id.tv_content)
                holder.logoImage = view.findViewById(R.id.iv_logo)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            // The !! is covered by getCount returning 0 for a null list.
            val info = items!![position]
            if (info.isPlaceholder) {
                holder.buyItemLayout?.visibility = View.INVISIBLE
                holder.buyPlaceholderLayout?.visibility = View.VISIBLE
                holder.buyPlaceholderImage!!.setImageResource(R.mipmap.icon_placehoder_user)
            } else {

                holder.logoImage?.let {
                    val manager = Glide.with(it)
                    manager.load(GameManager.gameParam?.gamePic).into(it)
                }

                holder.buyItemLayout?.visibility = View.VISIBLE
                holder.buyPlaceholderLayout?.visibility = View.INVISIBLE

                holder.buyTitleText?.text = info.game_save_title
                holder.contentText!!.text = SimpleDateFormat("MM-dd HH:mm:ss").format(Date(info.update_time))
                // The reset button is re-enabled on every bind because a recycled cell may have
                // been disabled as the in-use row; the branches below disable it again only for
                // the row in use.
                holder.leftButton!!.text = "重置"
                holder.leftButton!!.isClickable = true
                holder.leftButton!!.isEnabled = true

                val gameManager = GameManager
                // Same priority as AutoAdapter: trial flag, then the purchased selection (region
                // 2), then region 1, which leaves all purchased rows loadable, and finally the
                // server status.
                if (gameManager.chooseTyyRegion) {//试玩 显示读取存档
                    holder.rightButton?.isClickable = true
                    holder.rightButton?.isEnabled = true
                    holder.rightButton?.isFocusable = true
                    holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                    holder.rightButton?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.ic_archive_btn_default
                        )
                    )
                    holder.rightButton!!.text = "读取存档"
                } else if (2 == gameManager.chooseRegion) {//已购 显示读取存档
                    // Example: with chooseRegion 2 and selectedBuyPosition 3, only row 3 shows
                    // 使用中, and both of its buttons are disabled so the save in use cannot be
                    // reset.
                    if (gameManager.selectedBuyPosition == position) {
                        holder.rightButton?.isClickable = false
                        holder.rightButton?.isEnabled = false
                        holder.rightButton?.isFocusable = false
                        holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_choose_bg)
                        holder.rightButton?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.ic_archive_btn_choose
                            )
                        )
                        holder.rightButton!!.text = "使用中"

                        holder.leftButton!!.isClickable = false
                        holder.leftButton!!.isEnabled = false
                    } else {
                        holder.rightButton?.isClickable = true
                        holder.rightButton?.isEnabled = true
                        holder.rightButton?.isFocusable = true
                        holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                        holder.rightButton?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.ic_archive_btn_default
                            )
                        )
                        holder.rightButton!!.text = "读取存档"
                    }
                } else if (1 == gameManager.chooseRegion) {//自动存档区域
                    holder.rightButton?.isClickable = true
                    holder.rightButton?.isEnabled = true
                    holder.rightButton?.isFocusable = true
                    holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                    holder.rightButton?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.ic_archive_btn_default
                        )
                    )
                    holder.rightButton!!.text = "读取存档"
                } else {
                    // A server status of 1 disables both load and reset for that row, as the
                    // region 2 selection does.
                    if (info.status == 1) {//使用中
                        holder.rightButton?.isClickable = false
                        holder.rightButton?.isEnabled = false
                        holder.rightButton?.isFocusable = false
                        holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_choose_bg)
                        holder.rightButton?.setTextColor(
                            ContextCompat.getColor(context, R.color.ic_archive_btn_choose)
                        )
                        holder.rightButton?.text = "使用中"

                        holder.leftButton?.isClickable = false
                        holder.leftButton?.isEnabled = false
                    } else {
                        holder.rightButton?.isClickable = true
                        holder.rightButton?.isEnabled = true
                        holder.rightButton?.isFocusable = true
                        holder.rightButton?.setBackgroundResource(R.drawable.shape_archive_btn_default_bg)
                        holder.rightButton?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.ic_archive_btn_default
                            )
                        )
                        holder.rightButton!!.text = "读取存档"
                    }
                }
                holder.leftButton!!.setOnClickListener {
                    // Reset is offered for any real purchased row; the Context cast assumes the
                    // adapter was built with the activity, which initBuyAdapter does.
                    showRenewDialog(info, context as FragmentActivity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                holder.rightButton!!.setOnClickListener {
                    // Passes the purchased entry and this adapter, so confirming calls
                    // selectBuyItem; the auto arguments stay null.
                    showSwitchDialog(info, null, context as FragmentActivity, position, null, buyAdapter)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            return view
        }
    }

    /**
     * Confirms a reset of a purchased save before sending it to the server; the dialog is shown
     * and hidden under the same tag, "renewGame", which must match in both places.
     */
    private fun showRenewDialog(info: ArchiveBuyInfo, context: FragmentActivity) {
        // The keys are the three pieces that make up the subtitle text, each paired with a color;
        // the middle piece gets the red tone.
        val textColorMap = HashMap<String?, Int?>()
        textColorMap["重置后将"] = Color.parseColor("#C6CDDA")
        textColorMap["清理历史记录"] = Color.parseColor("#EA3B32")
        textColorMap["，恢复到原本存档"] = Color.parseColor("#C6CDDA")

        AppCommonDialog.Builder(context)
            .setTitle("是否重置存档?", Color.WHITE)
            .setSubTitle("重置后将清理历史记录，恢复到原本存档", Color.WHITE)
            .setSpecialParts(textColorMap)
            .setLeftButton("取消") {
                AppCommonDialog.hideDialog(context, "renewGame")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setRightButton("确认重置", Color.BLACK) {
                // The save's cid is sent as the game id. The request is asynchronous, so the
                // dialog closes and the close listener fires without waiting for the result.
                renewArchive(info.cid, info.product_id)
                AppCommonDialog.hideDialog(context, "renewGame")
                // Called with false, false, whereas a confirmed switch passes false, true.
                closeListener?.onCloseAndIsTry(false, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .build()
            .show("renewGame")
    }

    /**
     * 重置存档
     */
    private fun renewArchive(gameId: String?, productId: String?) {
        // Null ids are sent as empty strings rather than being left out of the map.
        val params = HashMap<String, Any>()
        params["game_id"] = gameId ?: ""
        params["product_id"] = productId ?: ""
        // The outcome is reported only by a toast; the base observer's own onNext and onError
        // handling runs first through the super calls.
        ArchiveRepository.renewGameSave(params, object : BaseObserver<HttpResponse<String>>() {
            override fun onNext(baseResponse: HttpResponse<String>) {
                super.onNext(baseResponse)
                ToastUtils.showShort("重置成功！")
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                ToastUtils.showShort("重置失败！")
            }

            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Callers fill either the purchased pair (info, buyAdapter) or the auto pair (autoInfo,
     * autoAdapter), leaving the other pair null, so only one selection update and one status
     * request run per confirm.
     */
    private fun showSwitchDialog(
        info: ArchiveBuyInfo?,
        autoInfo: ArchiveAutoInfo?,
        context: FragmentActivity,
        position: Int,
        autoAdapter: AutoAdapter?,
        buyAdapter: BuyAdapter?
    ) {
        // The keys split the subtitle into three pieces; the part that mentions restarting the
        // game gets its own color.
        val textColorMap = HashMap<String?, Int?>()
        textColorMap["切换云存档将"] = Color.parseColor("#C6CDDA")
        textColorMap["重启游戏"] = Color.parseColor("#C6EC4B")
        textColorMap["，请勿切换屏幕"] = Color.parseColor("#C6CDDA")

        AppCommonDialog.Builder(context)
            .setTitle("是否读取存档?", Color.WHITE)
            .setSubTitle("切换云存档将重启游戏，请勿切换屏幕", Color.WHITE)
            .setSpecialParts(textColorMap)
            .setLeftButton("取消") {
                AppCommonDialog.hideDialog(context, "swithcGame")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setRightButton("确认重启", Color.BLACK) {
                val manager = GameManager
                // Both trial flags are cleared before the selection changes, so the adapters
                // redraw using chooseRegion rather than the trial branch.
                manager.gameParam!!.helperTryGame = false
                // Only the adapter that was passed in is non-null, so exactly one of these two
                // calls updates GameManager and redraws both grids.
                autoAdapter?.selectAutoItem(position)//自动存档
                buyAdapter?.selectBuyItem(position)//已购存档

                manager.chooseTyyRegion = false
                manager.gameParam!!.archiveCid = ""


                // Inside this let, it refers to the purchased entry; the outer it, the clicked
                // view, is used again only after the let blocks.
                info?.let {
                    //重启第一步，检查是否退出游戏有存档
                    UserRepository.requestArchiveSaveStatusByParams(
                        hashMapOf<String, Any>().apply {
                            // The !! throws at once if gameParam or its gameId is null, before any
                            // request is sent.
                            put("game_id", manager.gameParam?.gameId!!)
                        },
                        object : Observer<HttpResponse<ArchiveSaveInfo>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(listHttpResponse: HttpResponse<ArchiveSaveInfo>) {
                                val dataBean: ArchiveSaveInfo? = listHttpResponse.responseData
                                // The archive is switched only when the status reply has is_save
                                // set to true; a false or missing reply and any error are ignored,
                                // with no message to the user.
                                if (dataBean?.is_save == true) {
                                    // shouldShowArchive is read when the response arrives, not
                                    // when the request is sent.
                                    PriviLioSDK.priviLioVideoView?.switchGameArchive(
                                        it.product_id,
                                        it.download_url,
                                        shouldShowArchive,
                                        it.privilio_save_id,
                                        true
                                    )
                                }
                            }

                            override fun onError(throwable: Throwable) {

                            }

                            override fun onComplete() {

                            }

                        }
                    )
                }
                // Same flow as the purchased branch, using the auto entry's product_id,
                // download_url and privilio_save_id.
                autoInfo?.let {
                    //重启第一步，检查是否退出游戏有存档
                    UserRepository.requestArchiveSaveStatusByParams(
                        hashMapOf<String, Any>().apply {
                            put("game_id", manager.gameParam?.gameId!!)
                        },
                        object : Observer<HttpResponse<ArchiveSaveInfo>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(listHttpResponse: HttpResponse<ArchiveSaveInfo>) {
                                val dataBean: ArchiveSaveInfo? = listHttpResponse.responseData
                                if (dataBean?.is_save == true) {
                                    PriviLioSDK.priviLioVideoView?.switchGameArchive(
                                        it.product_id,
                                        it.download_url,
                                        shouldShowArchive,
                                        it.privilio_save_id,
                                        true
                                    )
                                }
                            }

                            override fun onError(throwable: Throwable) {

                            }

                            override fun onComplete() {

                            }

                        }
                    )
                }
                // These steps run right after the requests are sent, so the dialog closes and the
                // listener fires before any status reply arrives.
                shouldShowArchive = true
                AppCommonDialog.hideDialog(context, "swithcGame")
                // The second argument, true, separates a switch from the reset flow, which passes
                // false.
                closeListener?.onCloseAndIsTry(false, true)
                // Clears GameManager.dynamicStrings each time a switch is confirmed.
                manager.dynamicStrings.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .build()
            .show("swithcGame")
    }

    /**
     * A single holder type serves both adapters: AutoAdapter fills the first group and BuyAdapter
     * fills the second, and both use logoImage.
     */
    class ViewHolder {
        //自动存档
        var itemLayout: ConstraintLayout? = null
        var placeholderLayout: ConstraintLayout? = null
        var placeholderImage: ImageView? = null
        var logoImage: ImageView? = null
        var titleText: TextView? = null
        var centerButton: Button? = null

        //已购存档
        var buyItemLayout: ConstraintLayout? = null
        var buyPlaceholderLayout: ConstraintLayout? = null
        var buyPlaceholderImage: ImageView? = null
        var buyTitleText: TextView? = null
        var contentText: TextView? = null
        var leftButton: Button? = null
        var rightButton: Button? = null
    }


    companion object {
        /**
         * Bundle keys shared by newInstance, which writes the lists, and onCreate, which reads
         * them back.
         */
        const val userDataKey = "user_data"
        const val buyDataKey = "buy_data"

        /**
         * Each list is cast to Serializable, so the list passed in must be a serializable
         * implementation such as ArrayList, or the cast throws; null lists are stored as null.
         */
        fun newInstance(data: MutableList<ArchiveAutoInfo>?, buyList: MutableList<ArchiveBuyInfo>?) = StorageFragment().apply {
            arguments = Bundle().apply {
                putSerializable(userDataKey, data as Serializable?)
                putSerializable(buyDataKey, buyList as Serializable?)
            }
        }
    }


}
