/*
 * Holds the SDK's remote configuration as one shared instance. applyConfig stores an AdConfig and
 * copies each extras flag into a plain field, falling back to a fixed default for any key whose
 * read throws. updateConfig starts a ConfigLoader fetch guarded by the updating flag, and the
 * device-id callback registered at construction repeats that fetch once pendingFirstUpdate has
 * been set. Slot and config lists are indexed by integer id in lazily created SparseArrays. A few
 * getters read extras from the stored config on each call instead of using the copied fields.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.text.TextUtils
import android.util.SparseArray

class AppConfig {

    companion object {
        /**
         * Created on first access under a lock, so the device-id callback in init is registered
         * when instance is first read.
         */
        val instance: AppConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfig() }
    }

    var config: AdConfig? = null

    var adTimeoutEnabled: Boolean = true

    /**
     * True from the start of a fetch until the fetchConfig error callback clears it; calls made
     * meanwhile return at once without invoking either callback.
     */
    var updating: Boolean = false

    /**
     * Set by a call with retryWhenError true; while it is set, each device-id callback triggers
     * another updateConfig(false, null, null).
     */
    var pendingFirstUpdate: Boolean =false

    private var slotConfigs: SparseArray<SlotConfig>? = null

    private var configsById: SparseArray<ConfigItem>? = null

    var allowShakePriority = false

    var useOkhttp: Boolean = false

    var dpfToH5: Boolean = false

    var adCbFirst: Boolean = false

    var adCbSubthread: Boolean = false

    var hddp2: Boolean = false

    var shakeInfoCollectEnabled: Boolean = false

    var adHttp: Boolean = false

    /**
     * Copied from the extras key encddp_time; it is 0 when the key is absent or extras is null.
     */
    var encddpTime: Long = 0

    /**
     * Entries from evts_black_list; an entry containing '*' matches by the prefix before it, as
     * described at isEventBlacklisted.
     */
    var evtsBlackList: List<String>? = null

    var eblPb: Boolean = false //是否启用 pb

    var urlMacroDp: Boolean = false

    var eblUrlNewRep: Boolean = false //是否使用新的上报方案

    var eblUrlRepOkc: Boolean = false

    var urlRepRetry: Int = 0

    var urlRepRetryDelay: Long = 0

    var eblApiCallFailRepOpt: Boolean = true

    var urlRepTimeout: Int = 10

    init {
        // Runs on each device-id callback, but refetches only if some earlier caller passed
        // retryWhenError true.
        DeviceIdManager.setOnDeviceIdCallback {
            SdkLogger.logIfEnabled("on OAID get success")
            if (pendingFirstUpdate) {
                updateConfig(false, null, null)
            }
        }
    }

    fun updateConfig(retryWhenError: Boolean, onError:((code:Int,msg:String)-> Unit)?, onSuccess:(()-> Unit)?) {
        try {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("tryUpdateConfig mUpdating=$updating, first=$retryWhenError")
            }
            // Drops overlapping requests: a second caller while a fetch is in flight gets neither
            // onSuccess nor onError.
            if (updating) {
                return
            }
            // Remembers that a first update was requested, so the device-id callback in init can
            // run it again.
            if (retryWhenError) {
                pendingFirstUpdate = true
            }
            // With no ConfigHolder config nothing is fetched, updating stays false and no callback
            // is invoked.
            val configHolder = ConfigHolder.config ?: return
            updating = true
            // retryWhenError also makes the loader use its cache first; onSuccess is forwarded
            // through onInitReady.
            ConfigLoader(configHolder).apply {
                useCacheFirst = retryWhenError
                onInitReady = {
                    onSuccess?.invoke()
                }
            }.fetchConfig { code: Int, msg: String ->
                updating = false
                // updating was reset just above, so the caller may start a new fetch from inside
                // onError.
                onError?.invoke(code, msg)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            // Any exception while starting the fetch is reported as code -1 with an empty message.
            onError?.invoke(-1,"")
            return
        }
    }


    /**
     * Adds each item under its id. A repeated id replaces the earlier item, entries from earlier
     * calls are kept, and an empty list on the first call leaves the map null.
     */
    fun setConfigs(configList: List<ConfigItem>) {
        for (config in configList) {
            if (configsById == null) {
                configsById = SparseArray<ConfigItem>()
            }
            configsById?.put(config.id, config)
        }
    }

    /**
     * Null until setSlots has received at least one entry.
     */
    fun getSlots():SparseArray<SlotConfig>? = slotConfigs


    /**
     * Reads ebl_ad_tout from the current config on every call; returns false when there is no
     * config or the read throws.
     */
    fun isAdTimeoutEnabled():Boolean{
        try {
            if(config!=null) return config!!.getExtra("ebl_ad_tout",false)
        }catch (_:Throwable){
            return false
        }
        return false
    }

    /**
     * Same live read, for the key ebl_deth_untrk.
     */
    fun isDethUntrackEnabled():Boolean{
        try {
            if(config!=null) return config!!.getExtra("ebl_deth_untrk",false)
        }catch (_:Throwable){
            return false
        }
        return false
    }

    /**
     * Checks exact names first, then wildcard entries by prefix. With entry ad_* the name ad_click
     * matches because it starts with ad_; characters after the first '*' are not compared.
     */
    fun isEventBlacklisted(eventName: String):Boolean{
        try {
            // Reads the field once, so the loop keeps one list even if applyConfig assigns a new
            // one meanwhile.
            val evtsBlackList = evtsBlackList
            if(evtsBlackList!=null){
                for (evtBl in evtsBlackList) {
                    if(TextUtils.equals(evtBl,eventName)){
                        return true
                    }
                    if(evtBl.contains("*")){
                        val index = evtBl.indexOf("*")
                        if(eventName.startsWith(evtBl.substring(0,index))){
                            return true
                        }
                    }
                }
            }
        }catch (t:Throwable){
            // Errors are logged and the event counts as not blacklisted.
            SdkLogger.logException(t)
        }
        return false
    }

    /**
     * Same accumulation rule as setConfigs, keyed by slotId.
     */
    fun setSlots(configList: List<SlotConfig>) {
        for (config in configList) {
            if (slotConfigs == null) {
                slotConfigs = SparseArray<SlotConfig>()
            }
            slotConfigs!!.put(config.slotId, config)
        }
    }

    /**
     * Looks up tout_<slotId> and multiplies it by 1000. A value of 3 gives 3000, while a missing
     * config or a failed read uses 10 and gives 10000.
     */
    fun getTimeout(slotId: String): Int {
        val cfg = config
        if (cfg != null) {
            var timeout = 10
            try {
                timeout = cfg.getExtra("tout_$slotId", 10)
            } catch (_: Throwable) {
            }
            return timeout * 1000
        }
        return 10000
    }

    /**
     * Reads ebl_advld_opt live; returns false without a config or on error.
     */
    fun isAdvLoadOptEnabled():Boolean {
        val cfg = config
        if (cfg != null) {
            try {
                return cfg.getExtra("ebl_advld_opt", false)
            } catch (_: Throwable) {
            }
            return false
        }
        return false
    }

    /**
     * Each key has its own try, so one unreadable value falls back to its default without stopping
     * the rest; the outer catch only logs.
     */
    fun applyConfig(cfg: AdConfig) {
        try {
            // Stored first, so the getters that read extras live see the new config even if a
            // later step fails.
            config = cfg
            adTimeoutEnabled = cfg.getExtra("ebl_ad_tout", false)
            // Reads extras directly; when extras is null the Elvis default false applies.
            allowShakePriority = try {
                cfg.extras?.optBoolean("allow_shake_priority", false)?:false
            }catch (_: Throwable){false}
            useOkhttp = try {
                cfg.getExtra("use_okhttp", false)
            }catch (_: Throwable){false}
            dpfToH5 = try {
                cfg.getExtra("dpf_to_h5", true)
            }catch (_: Throwable){true}
            adCbFirst = try {
                cfg.getExtra("ad_cb_frt", false)
            }catch (_: Throwable){false}
            adCbSubthread = try {
                cfg.getExtra("ad_cb_subthr", false)
            }catch (_: Throwable){false}
            hddp2 = try {
                cfg.extras?.optBoolean("hddp2", true)?:true
            }catch (_: Throwable){true}
            adHttp = try {
                cfg.getExtra("ad_http", true)
            }catch (_: Throwable){true}
            encddpTime = try {
                cfg.extras?.optLong("encddp_time",0)?:0
            }catch (_: Throwable){0}
            shakeInfoCollectEnabled = try {
                cfg.getExtra("clt_shake_info",false)
            }catch (_: Throwable){false}
            // A non-empty value such as a,b,c becomes the list [a, b, c]; a missing or empty
            // value, or a failure, sets the list to null.
            try {
                val str = cfg.extras?.optString("evts_black_list")
                if(!TextUtils.isEmpty(str)){
                    // trailing empty entries are dropped, as String.split does in Java
                    val evtBlackList = str!!.split(",").dropLastWhile { it.isEmpty() }
                    evtsBlackList = ArrayList<String>().apply {
                        if(evtBlackList.isNotEmpty()){
                            addAll(evtBlackList)
                        }
                    }
                }else{
                    evtsBlackList = null
                }
            }catch (_: Throwable){
                evtsBlackList = null
            }
            eblPb = try {
                cfg.getExtra("ebl_pb",false)
            }catch (_: Throwable){false}
            urlMacroDp = try {
                cfg.getExtra("url_macro_dp",true)
            }catch (_: Throwable){true}
            eblUrlNewRep = try {
                cfg.getExtra("ebl_url_new_rep",false)
            }catch (_: Throwable){false}
            urlRepTimeout = try {
                cfg.getExtra("url_rep_tout",10)
            }catch (_: Throwable){10}
            eblUrlRepOkc = try {
                cfg.getExtra("ebl_url_rep_okc",false)
            }catch (_: Throwable){false}
            urlRepRetry = try {
                cfg.getExtra("ebl_url_rep_retry",0)
            }catch (_: Throwable){0}
            urlRepRetryDelay = try {
                cfg.getExtra("ebl_url_rep_retry_delay",0L)
            }catch (_: Throwable){0}
            eblApiCallFailRepOpt = try {
                cfg.getExtra("ebl_api_call_fail_rep_opt",true)
            }catch (_: Throwable){true}
        }catch (t:Throwable){
            SdkLogger.logException(t)
        }
    }
}
