/*
 * Shows recommended save archives in a grid of at least six cells, and fills the grid with
 * placeholder entries when fewer arrive. With no data it hides the grid and shows a centered
 * empty-state layout instead. The fragment owns the list and a state code: onCreate builds the
 * list from arguments, onViewCreated attaches the adapter and refreshes, and updateArchiveList
 * later replaces the data. Each real cell has a trial button and a buy button. After confirmation,
 * the trial button records the chosen save in GameManager's shared game parameters, queries its
 * save status and asks the video view to switch archives. The buy button opens a payment dialog
 * whose result is reported through closeListener.
 */
package com.sydalix.hm_cloud.dialog.archive

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.sydalix.hm_cloud.PriviLioSDK
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.PayResultCallback
import com.sydalix.hm_cloud.dialog.AppCommonDialog
import com.sydalix.hm_cloud.dialog.ArchivePayDialog
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.UserRepository
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.ArchiveSaveInfo
import com.sydalix.hm_cloud.utils.PayUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable

/**
 * Relies on closeListener and shouldShowArchive inherited from BaseArchiveFragment; the host
 * context must be a FragmentActivity, because initAdapter casts it.
 */
class RecommendFragment() : BaseArchiveFragment() {
    /**
     * Backing list shared by reference with the adapter; placeholder entries are appended to it in
     * place, so a list handed in by a caller is itself mutated.
     */
    private var archiveList: MutableList<ArchiveRecommendInfo>? = null
    private var gridView: GridView? = null
    private var centerLayout: LinearLayout? = null
    private var adapter: RecommendAdapter? = null
    //当前状态，0-无数据填充占位，1-无数据提示，2-展示数据
    private var state = STATE_PLACEHOLDER
    /**
     * Set to the entry whose buy button was pressed most recently; nothing in this class reads it
     * back.
     */
    var selectedInfo: ArchiveRecommendInfo? = null
    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated; it is
     * stored in the row's tag and read back when the grid recycles that row.
     */
    class ViewHolder(){
        var itemLayout: ConstraintLayout?=null
        var placeholderLayout: ConstraintLayout?=null
        var placeholderImage: ImageView?=null
        var logoImage: ImageView?=null
        var titleView: TextView?=null
        var contentView: TextView?=null
        var leftButton: Button?=null
        var rightButton: Button?=null
    }
    /**
     * Inner, so rows can read the fragment's state and shouldShowArchive and reach closeListener
     * and showArchivePayDialog.
     */
    inner class RecommendAdapter(private val context: FragmentActivity, items:MutableList<ArchiveRecommendInfo>?): BaseAdapter() {

        private var items= items
        /**
         * A null list is replaced by an empty one here, unlike the constructor, which keeps null;
         * getCount reports 0 in both cases.
         */
        fun setItems(items: MutableList<ArchiveRecommendInfo>?) {
            this.items = items ?: mutableListOf()
        }

        override fun getCount(): Int {
            return if (items == null) {
                0
            } else {
                items!!.size
            }
        }

        /**
         * Reuses convertView when given, otherwise inflates a row and attaches a new ViewHolder;
         * placeholder entries show only the placeholder layout, real ones show logo, title, buyer
         * count and both buttons.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var itemView = convertView
            val holder: ViewHolder
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_arvhive_two_btn, parent, false)
                holder = ViewHolder()
                holder.itemLayout=  itemView.findViewById<ConstraintLayout>(R.id.layout_item)
                holder.placeholderLayout=  itemView.findViewById<ConstraintLayout>(R.id.layout_placeholder)
                holder.titleView = itemView.findViewById<TextView>(R.id.tv_title)
                holder.contentView = itemView.findViewById<TextView>(R.id.tv_content)
                holder.leftButton = itemView.findViewById<Button>(R.id.btn_left)
                holder.rightButton = itemView.findViewById<Button>(R.id.btn_right)
                holder.placeholderImage = itemView.findViewById<ImageView>(R.id.iv_placeholder)
                holder.logoImage = itemView.findViewById<ImageView>(R.id.iv_logo)
                itemView.tag = holder
            } else {
                holder = itemView.tag as ViewHolder
            }
            // Non-null here, since a null list reports zero rows and the grid asks only for
            // positions below getCount.
            val info = items!![position]
            if(info.isPlaceholder){
                holder.itemLayout?.visibility=View.INVISIBLE
                holder.placeholderLayout?.visibility=View.VISIBLE
                // A placeholder cell's image depends on the fragment state: before any data it
                // shows the default archive icon, while padding after real entries shows the
                // recommend placeholder icon.
                if(state ==STATE_PLACEHOLDER){
                    holder.placeholderImage!!.setImageResource(R.mipmap.icon_archive_default)
                }else{
                    holder.placeholderImage!!.setImageResource(R.mipmap.icon_placehoder_recommend)
                }
            }else{
                holder.itemLayout?.visibility=View.VISIBLE
                holder.placeholderLayout?.visibility=View.INVISIBLE
                // Loads the first gameSaveImg entry; a missing detail or empty image list hands
                // null to Glide.
                holder.logoImage?.let {
                    Glide.with(it).load(info.gameSaveDetail?.gameSaveImg?.firstOrNull()).into(it)
                }
                holder.titleView?.text=info.game_save_title
                holder.contentView!!.text = "${info.real_buy_num}人购买"
                val param = GameManager.gameParam
                // gameParam must be non-null whenever a real row is bound; the save currently held
                // in archiveCid is labelled as being tried in the highlight colour, and binding it
                // also sets chooseTyyRegion.
                if (param!!.archiveCid == info.game_save_id) {
                    holder.leftButton!!.text = "试玩中"
                    holder.leftButton!!.setTextColor(Color.parseColor("#C6EC4B"))
                    GameManager.chooseTyyRegion = true
                } else {
                    holder.leftButton!!.text = "试玩"
                    holder.leftButton!!.setTextColor(Color.parseColor("#C4C8CA"))
                }

                // Price is divided by 100.0 and shown with two decimals, so a game_save_price of
                // 1999 renders as ¥19.99购买.
                holder.rightButton!!.text = "¥${String.format("%.2f",info.game_save_price/100.0)}购买"

                // Ordered map of subtitle fragments to colours, handed to the confirmation dialog
                // as specially coloured parts.
                val specialMap = linkedMapOf<String, Int>()
                specialMap["切换云存档将"] = Color.parseColor("#C6CDDA")
                specialMap["重启游戏"] = Color.parseColor("#C6EC4B")
                specialMap["切换云存档将"] = Color.parseColor("#C6CDDA")

                // Opens a confirmation dialog tagged tayGame, the tag both buttons use to hide it;
                // the trial statistic is sent when the dialog opens, whatever the user then picks.
                holder.leftButton!!.setOnClickListener { view ->
                    AppCommonDialog.Builder(context)
                        .setTitle("是否读取试玩存档?", Color.WHITE)
                        .setSubTitle(
                            "切换云存档将重启游戏，请勿切换屏幕",
                            Color.WHITE
                        ).setSpecialParts(specialMap)
                        .setLeftButton( "取消",
                            View.OnClickListener { view ->
                                AppCommonDialog.hideDialog(context, "tayGame")


                            }).setRightButton(
                            "确认重启",
                            Color.BLACK,
                            { view ->
                                GameManager.gameParam!!.helperTryGame = false
                                GameManager.chooseTyyRegion = true
                                // Writing the chosen save into archiveCid first means the request
                                // below and the next rebinding of the grid both see it as the save
                                // being tried.
                                GameManager.gameParam!!.archiveCid = info.game_save_id
                                // gameId and archiveCid are force-unwrapped, so a missing game id
                                // throws before any request is issued.
                                val paramMap =
                                    hashMapOf<String, Any>(
                                        "game_id" to  GameManager.gameParam?.gameId!!,
                                        "scene" to "save_try",
                                        "game_save_id" to  GameManager.gameParam!!.archiveCid!!)
                                UserRepository.requestArchiveSaveStatusByParams(
                                    paramMap, object :
                                        Observer<HttpResponse<ArchiveSaveInfo>> {
                                        override fun onSubscribe(d: Disposable) {}
                                        override fun onNext(it: HttpResponse<ArchiveSaveInfo>) {
                                            // The archive switch happens only once the status
                                            // response arrives; a failed request switches without is_save.
                                            // The last argument is true only when the response
                                            // carries data with is_save set.
                                            PriviLioSDK.priviLioVideoView?.switchGameArchive("", info.game_save_url,shouldShowArchive,"",it.responseData != null && it.responseData!!.is_save)
                                        }

                                        override fun onError(e: Throwable) {
                                            PriviLioSDK.priviLioVideoView?.switchGameArchive("", info.game_save_url,shouldShowArchive,"",false)
                                        }
                                        override fun onComplete() {}
                                    })
                                // The dialog is closed right after the status request is issued,
                                // without waiting for its response.
                                shouldShowArchive = false
                                AppCommonDialog.hideDialog(context, "tayGame")
                                // With a listener present, the trial save's title is stored and
                                // the listener is told (true, true).
                                if (closeListener != null) {
                                    GameManager.gameParam!!.archiveTryName = info.game_save_title
                                    closeListener!!.onCloseAndIsTry(true, true)
                                }
                                // Clears the shared dynamic strings and sets archiveTryPrice to a
                                // fixed text, independent of this entry's price.
                                GameManager.dynamicStrings.clear()
                                GameManager.gameParam!!.archiveTryPrice = "6.00"
                            }).build().show("tayGame")
                        GameManager.toTryGameStat()
                    }

                // Remembers the entry, opens the payment dialog for it and records the buy
                // statistic.
                holder.rightButton!!.setOnClickListener { view ->
                    selectedInfo = info
                    showArchivePayDialog(info, context)
                    GameManager.toTryGameForBuyStat()
                }
            }

            return itemView
        }

        /**
         * Like getView, relies on items being non-null for any valid position.
         */
        override fun getItem(position: Int): Any {
            return items!![position]
        }

        /**
         * Row ids are just positions, so they change whenever the list is replaced.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
    /**
     * Builds size fresh placeholder entries; callers pass 6 when there is no real data.
     */
    private fun createPlaceholders(size:Int):MutableList<ArchiveRecommendInfo>{
        val mutableList= mutableListOf<ArchiveRecommendInfo>()
        for(index in 0 until size){
            mutableList.add(ArchiveRecommendInfo(isPlaceholder = true))
        }
        return mutableList
    }
    /**
     * Pads archiveList in place up to size: 4 entries with size 6 gain 2 placeholders, while 6 or
     * more gain none; archiveList must be non-null.
     */
    private fun fillPlaceholders(size:Int){
        if(archiveList!!.count()<size){
            val actualSize= size-archiveList!!.count()
            for(index in 0 until actualSize){
                archiveList!!.add(ArchiveRecommendInfo(isPlaceholder = true))
            }
        }
    }
    /**
     * Shows a payment dialog tagged tryArchivePay for one save; its pay button starts an order
     * through PayUtils with the save id, the clicked view's tag string and the price, and the
     * callback closes the dialog and reports the result.
     */
    @SuppressLint("DefaultLocale")
    private fun showArchivePayDialog(
        info: ArchiveRecommendInfo,
        activity: FragmentActivity,

        ) {
        ArchivePayDialog.Builder(activity)
            .setTitle("购买存档", Color.WHITE)
            .setGameName(info.game_save_title, Color.WHITE)
            .setGamePayDescribe("支付方式")
            .setCenterButton("立即支付¥${String.format("%.2f",info.game_save_price/100.0)}", Color.BLACK) { view ->
                PayUtils.requestPayOrder(activity, info.game_save_id, view.tag.toString(), "game_save", 21, 9, info.game_save_price, "aid_yxn_kzt_cundang", object : PayResultCallback{
                    override fun onSuccess() {
                        if (activity != null) {
                            ArchivePayDialog.hideDialog(activity, "tryArchivePay")
                        }
                        if (closeListener != null) {
                            // When the bought save is the one gameParam.archiveId names, the
                            // listener gets (false, true) and a save-status query for the whole
                            // game runs; otherwise the listener gets (true, true).
                            if (GameManager.gameParam!!.archiveId == info.game_save_id) {
                                closeListener!!.onCloseAndIsTry(false, true)
                                val paramMap =
                                    hashMapOf<String, Any>("game_id" to GameManager.gameParam?.gameId!!)
                                UserRepository.requestArchiveSaveStatusByParams(
                                    paramMap, object :
                                        Observer<HttpResponse<ArchiveSaveInfo>> {
                                        override fun onSubscribe(d: Disposable) {}
                                        override fun onNext(it: HttpResponse<ArchiveSaveInfo>) {
                                            // Only a response carrying data with is_save true
                                            // makes the video view save the archive; errors are
                                            // ignored.
                                            if (it.responseData != null && it.responseData!!.is_save) {
                                                PriviLioSDK.priviLioVideoView?.whetherSaveArchive(true,info.game_save_id)
                                            }
                                        }

                                        override fun onError(e: Throwable) {}
                                        override fun onComplete() {}
                                    })

                            } else {
                                closeListener!!.onCloseAndIsTry(true, true)
                            }
                        }
                    }

                    // Cancelling hides the dialog and reports (false, false) when a listener
                    // exists.
                    override fun onCancel() {
                        ArchivePayDialog.hideDialog(activity, "tryArchivePay")
                        if (closeListener != null) {
                            closeListener!!.onCloseAndIsTry(false, false)
                        }
                    }
                })
            }.setAgreement("支付视为已阅读并同意","《用户充值协议》") {
                // The agreement link defers to GameManager to open the agreement.
                GameManager.openArgeement()
            }.build()
            .show("tryArchivePay")
    }
    /**
     * Null or empty input switches to the empty state and clears the current list in place.
     * Otherwise the given list becomes archiveList and is padded to six. Before the view exists
     * the adapter is null, so only the list and state change, and initAdapter picks them up.
     */
    fun updateArchiveList(items:MutableList<ArchiveRecommendInfo>?){
        if(items==null||items.isEmpty()){
            state= STATE_EMPTY
            archiveList?.clear()
        }else{
            state= STATE_DATA
            archiveList=items
            fillPlaceholders(6)
        }
        adapter?.setItems(archiveList)
        refreshViews()
    }
    /**
     * Placeholder and data states both show the grid; the empty state hides it and shows the
     * centered layout. The null-safe calls make this do nothing visible before onCreateView has
     * run.
     */
    private  fun refreshViews(){
        when(state){
            STATE_PLACEHOLDER,STATE_DATA->{
                gridView?.visibility=View.VISIBLE
                centerLayout?.visibility=View.GONE
            }
            STATE_EMPTY->{
                gridView?.visibility=View.GONE
                centerLayout?.visibility=View.VISIBLE
            }
        }
        adapter?.notifyDataSetChanged()
    }
    /**
     * Creates the adapter only once; later data goes through setItems and notifyDataSetChanged. It
     * needs gridView from onCreateView and a FragmentActivity host.
     */
    private fun initAdapter(){
        if(adapter==null){
            adapter= RecommendAdapter(context as FragmentActivity,archiveList)
            gridView!!.adapter=adapter
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments!=null){
            // Unchecked cast restoring the list put in by newInstance; a missing or empty list
            // falls back to six placeholders in the placeholder state.
            archiveList=arguments?.getSerializable(KEY_RECOMMEND_DATA) as MutableList<ArchiveRecommendInfo>?
            if(archiveList==null||archiveList!!.isEmpty()){
                state= STATE_PLACEHOLDER
                archiveList= createPlaceholders(6)
            }else{
                state= STATE_DATA
                fillPlaceholders(6)
            }
        }else{
            // Without arguments the fragment starts in the placeholder state with six placeholder
            // cells.
            state= STATE_PLACEHOLDER
            archiveList= createPlaceholders(6)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.view_game_archive_recommend, container, false)
        gridView = rootView.findViewById<GridView>(R.id.gridView)
        centerLayout=rootView.findViewById<LinearLayout>(R.id.layout_center)
        return rootView
    }

    /**
     * Runs after onCreateView, so gridView is already set when initAdapter uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        refreshViews()
    }
    companion object{
        const val KEY_RECOMMEND_DATA="recommend_data"
        /**
         * State codes compared in getView, when choosing the placeholder image, and in
         * refreshViews, when choosing between grid and empty layout.
         */
        const val STATE_PLACEHOLDER=0
        const val STATE_EMPTY=1
        const val STATE_DATA=2
        /**
         * The list is cast to Serializable to enter the bundle; a list type that is not
         * Serializable makes the cast throw, while null passes through.
         */
        fun newInstance(items:MutableList<ArchiveRecommendInfo>?):RecommendFragment{
            val fragment=RecommendFragment()
            val bundle= Bundle()
            bundle.putSerializable(KEY_RECOMMEND_DATA, items as Serializable?)
            fragment.arguments=bundle
            return fragment
        }
    }
}
