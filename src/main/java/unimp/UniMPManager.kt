package unimp

import android.content.pm.PackageManager
import com.blankj.utilcode.util.LogUtils
import com.sydalix.sagame.SAGame
import io.dcloud.feature.sdk.DCUniMPSDK

/** The app's mini program (uni-app): its channel and opening it. */
object UniMPManager {
    private const val APP_ID = "__UNI__YOUR_APP_ID"

    /** The install channel: the manifest's CHANNEL_NAME meta-data, "unknown" when missing. */
    fun getChannel(): String {
        val app = SAGame.current()
        return try {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("CHANNEL_NAME") ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }

    /** Opens the mini program and keeps it as the app's uniMap. */
    fun customUniMap() {
        try {
            SAGame.current().uniMap = DCUniMPSDK.getInstance().openUniMP(SAGame.current(), APP_ID)
        } catch (e: Exception) {
            LogUtils.e("open uniMP failed: ${e.message}")
        }
    }
}
