/*
 * Handles the server reply with the user's game time. It sums two fields into a remaining time,
 * stores that in SPUtils and in GameManager.gameParam, posts a TimeUpdateEvent, and may then post
 * a GameErrorEvent when the time has run out. All shared state lives in GameManager and the
 * default EventBus, so the playTime that subscribers read is already updated. A reply with null
 * responseData changes nothing.
 */
package com.sydalix.hm_cloud

import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.GameErrorEvent
import com.sydalix.hm_cloud.model.TimeUpdateEvent
import com.sydalix.hm_cloud.model.UserGameTimeInfo
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class GameManagerUpdateGameTimeObserver : BaseObserver<HttpResponse<UserGameTimeInfo>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        Log.d("UserGameTimeInfo","error")
    }

    override fun onNext(response: HttpResponse<UserGameTimeInfo>) {
        super.onNext(response)
        val gameTimeInfo = response.responseData ?: return

        //剩余时间
        val remainingTime = gameTimeInfo.game_time + gameTimeInfo.game_time_expiry
        Log.d("GameTimeInfo1", remainingTime.toString());
        Log.d("GameTimeInfo2", gameTimeInfo.game_time.toString());
        Log.d("GameTimeInfo3", gameTimeInfo.game_time_expiry.toString());
        Log.d("GameTimeInfo4", response.toString());

        SPUtils.getInstance().put("updateTime", remainingTime.toLong())
        GameManager.gameParam?.let {
            it.playTime = remainingTime.toLong() * 1000
        }
        // The event is posted only while gameParam is set.
        GameManager.gameParam?.let { EventBus.getDefault().post(TimeUpdateEvent(it)) }

        // 会员玩会员游戏时，周三不做时长不足处理
        GameManager.let {
            // This early return skips only the out-of-time check below; the stored time and the
            // TimeUpdateEvent have already gone out. Calendar.getInstance reads the weekday in the
            // device's default time zone.
            if (it.gameParam != null && it.gameParam!!.isVip && it.gameParam!!.isVipGame && Calendar.getInstance()
                    .get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY
            ) {
                Log.d("HmcpPlayer_sct_request", "not request updateGameTime()")
                return
            }
        }

        // Zero or negative time raises an error only on peak channels and never for VIP trial
        // games. The error code depends on isPriviLio.
        if (remainingTime <= 0 && GameManager.gameParam!=null && GameManager.gameParam!!.isPeakChannel && !GameManager.gameParam!!.isTryVipGame) {
            if(GameManager.isPriviLio){
                EventBus.getDefault().post(GameErrorEvent("2111114",""))
            }else{
                EventBus.getDefault().post(GameErrorEvent("42",""))
            }
        }
    }
}
