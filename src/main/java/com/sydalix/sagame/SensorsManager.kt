/*
 * Wraps the Sensors Analytics SDK as one process-wide object that starts with collection switched
 * off and turns it on later. init runs once: it starts the SDK disabled, with OAID and Android ID
 * reading off. It then registers base super properties and turns on automatic start, end, screen
 * and click events. enableCollect then adds user and device ids, re-enables the SDK and installs a
 * callback that stamps every event. The remaining helpers forward to the shared SDK instance,
 * while trackCount and checkTrackBbq tag manual events so they can be matched to this process run.
 */
package com.sydalix.sagame

import com.elvazo.ltsdk.check.LTAdDeviceManager
import com.sydalix.hm_cloud.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils
import org.json.JSONObject
import java.util.UUID

object SensorsManager {
    private const val TAG = "SensorsManager"

    private const val SERVICE = "3a-game"

    private const val APP_ID = "YOUR_APP_ID"

    private const val SC = "https://collector.example/sc/collect"

    /**
     * Set before any SDK call in init, so a second call returns at once even if the first one
     * threw partway.
     */
    var isInit = false

    /**
     * Counts only calls to track, not automatic events; it starts at 0 and is never reset, so the
     * first track sends "1".
     */
    var trackCount = 0

    /**
     * Built once, when the object is first used, from epoch millis, an underscore and a random
     * UUID. It is sent as init_check_track_bbq with every event and as check_track_bbq with manual
     * ones.
     */
    val checkTrackBbq = "${System.currentTimeMillis()}_${UUID.randomUUID()}"

    /**
     * Called from init after startWithConfigOptions, because it goes through the shared instance.
     */
    private fun enableAntoTrack() {
        val listOfAutoEvents = mutableListOf<SensorsDataAPI.AutoTrackEventType>()
        listOfAutoEvents.add(SensorsDataAPI.AutoTrackEventType.APP_START)
        listOfAutoEvents.add(SensorsDataAPI.AutoTrackEventType.APP_END)
        listOfAutoEvents.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)
        listOfAutoEvents.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK)
        //enable auto event
        SensorsDataAPI.sharedInstance()
            .enableAutoTrack(listOfAutoEvents)
    }

    /**
     * The SDK adds registered super properties to every later event, so these five keys go out
     * with each one.
     */
    private fun registerSuperProperties(game: CloudGame) {
        val superProp = JSONObject()
        superProp.put("service", SERVICE)
        superProp.put("env", getEnv())
        superProp.put("app_id", APP_ID)
        superProp.put("version", game.getVersion())
        superProp.put("init_check_track_bbq", checkTrackBbq)
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProp)
    }

    fun init() {
        if (isInit) return
        isInit = true
        val app = CloudGame.instance()
        val saConfigOptions = SAConfigOptions(SC)
        saConfigOptions.enableLog(false)
        saConfigOptions.enableVisualizedAutoTrack(true)
        // Starts the SDK switched off, so nothing is sent until enableCollect calls enableSDK.
        saConfigOptions.disableSDK(true)
        SensorsDataUtils.enableOAID(false)
        SensorsDataUtils.enableAndroidId(false)
        SensorsDataAPI.startWithConfigOptions(app, saConfigOptions)
        // Both steps go through sharedInstance, so they must come after startWithConfigOptions.
        registerSuperProperties(app)
        enableAntoTrack()
        LogUtils.logD("init done (disabled, waiting for consent)", TAG)
    }

    fun enableCollect() {
        val app = CloudGame.instance()
        val env = getEnv()
        // registerSuperProperties merges, so these keys are added beside the ones from init, and
        // each is added only when non-empty.
        val superProp = JSONObject()
        val userId = app.getOrInitUserId(app)
        if (!userId.isNullOrEmpty()) {
            superProp.put("app_user_id", userId)
        }

        val deviceId = app.getOrInitDeviceId(app)

        if (deviceId.isNotEmpty()) {
            superProp.put("app_device_id", deviceId)
            // The same device id is also handed to LTAdDeviceManager as its OAID value.
            LTAdDeviceManager.setUserOAID(app, deviceId)
        }
        LogUtils.logD("enableCollect superProperties=$superProp", TAG)
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProp)
        //设置是否关闭 SDK
        SensorsDataAPI.enableSDK()
        // Runs for every event once collection is on, automatic ones included; returning true
        // keeps the event.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { t, eventProperties ->
            LogUtils.logD("setTrackEventCallBack ==> event:${t} trackCount=${trackCount} timestamp=${System.currentTimeMillis()}", TAG)
            eventProperties.put("client_track_time", System.currentTimeMillis())
            eventProperties.put("client_track_version", CloudGame.instance().getVersion())
            true
        }
        LogUtils.logD("enableCollect done, env=$env", TAG)
    }

    /**
     * Always returns "prod".
     */
    fun getEnv(): String {
        val env = "prod"
        LogUtils.logD("env=$env", TAG)
        return env
    }

    fun login(userId: String) {
        LogUtils.logD("login: userId=$userId", TAG)
        SensorsDataAPI.sharedInstance().login(userId)
    }

    fun logout() {
        LogUtils.logD("logout", TAG)
        SensorsDataAPI.sharedInstance().logout()
    }

    fun profileSet(properties: JSONObject) {
        LogUtils.logD("profileSet: $properties", TAG)
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    fun profileSetOnce(properties: JSONObject) {
        LogUtils.logD("profileSetOnce: $properties", TAG)
        SensorsDataAPI.sharedInstance().profileSetOnce(properties)
    }

    /**
     * A null value removes the key; any other value is registered, overwriting an earlier value
     * under the same key.
     */
    fun setPublicProperty(key: String, value: Any?) {
        if (value == null) {
            LogUtils.logD("setPublicProperty: unregister $key", TAG)
            SensorsDataAPI.sharedInstance().unregisterSuperProperty(key)
        } else {
            val superProp = JSONObject()
            superProp.put(key, value)
            LogUtils.logD("setPublicProperty: $key=$value", TAG)
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProp)
        }
    }

    /**
     * Writes into the caller's JSONObject, so a reused object carries the old count; the second
     * call sends trackCount_bbq "2".
     */
    fun track(event: String, properties: JSONObject) {
        trackCount += 1
        LogUtils.logD("event:${event} trackCount=${trackCount}", "trackCount----B")
        properties.put("trackCount_bbq", trackCount.toString())
        properties.put("check_track_bbq", checkTrackBbq)
        properties.put("client_new_flag", "newFlag")
        LogUtils.logD("track: event=$event properties=$properties", TAG)
        SensorsDataAPI.sharedInstance().track(event, properties)
    }

    /**
     * A non-empty id re-registers every base key plus the ids. Null or empty drops only
     * app_user_id, so app_device_id stays.
     */
    fun updateUser(userId: String?) {
        val env = getEnv()
        if (!userId.isNullOrEmpty()) {
            val app = CloudGame.instance()
            val superProp = JSONObject()
            superProp.put("service", SERVICE)
            superProp.put("env", env)
            superProp.put("app_id", APP_ID)
            superProp.put("version", app.getVersion())
            superProp.put("app_user_id", userId)
            val deviceId = app.getOrInitDeviceId(app)
            if (deviceId.isNotEmpty()) {
                superProp.put("app_device_id", deviceId)
            }
            LogUtils.logD("updateUser: userId=$userId", TAG)
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProp)
        } else {
            LogUtils.logD("updateUser: logout, unregister app_user_id", TAG)
            SensorsDataAPI.sharedInstance().unregisterSuperProperty("app_user_id")
        }

    }
}
