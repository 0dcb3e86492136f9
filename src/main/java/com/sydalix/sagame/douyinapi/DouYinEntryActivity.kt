/*
 * Receives callbacks from the Douyin open SDK. onCreate builds the API and passes this activity's
 * intent to it, and the SDK then calls onResp, onReq or onErrorIntent. Authorization and share
 * results are logged and shown, and the activity finishes after each response.
 */
package com.sydalix.sagame.douyinapi

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi

class DouYinEntryActivity : Activity(), IApiEventHandler {

    private lateinit var douYinOpenApi: DouYinOpenApi

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before handleIntent, which parses the intent and calls back into this
        // activity.
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(intent, this)
    }

    /**
     * Requests are ignored, and the activity is not finished here.
     */
    override fun onReq(baseReq: BaseReq?) {
    }

    /**
     * An intent the SDK cannot handle is only logged, and then the activity ends.
     */
    override fun onErrorIntent(intent: Intent?) {
        Log.e(TAG, "Intent 出错")
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        when (baseResp) {
            is Authorization.Response -> {
                val code = baseResp.errorCode
                // Error code 0 is success; only then is the auth code read, with null turned into
                // an empty string.
                if (code == 0) {
                    val authCode = baseResp.authCode.orEmpty()
                    Log.d(TAG, "=== 抖音授权成功 ===")
                    Log.d(TAG, "authCode received, length=${authCode.length}")
                    Log.d(TAG, "grantedPermissions = ${baseResp.grantedPermissions}")
                    Log.d(TAG, "请用此 authCode 在服务端换取 open_id（几分钟内有效，仅一次）")
                    // 把 authCode 复制到剪贴板并 toast 出来
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The code is put on the clipboard under the label douyin_auth_code and shown
                    // in full in a long toast.
                    cm.setPrimaryClip(ClipData.newPlainText("douyin_auth_code", authCode))
                    Toast.makeText(this, "authCode 已复制:\n$authCode", Toast.LENGTH_LONG).show()
                } else {
                    Log.e(TAG, "授权失败 errorCode=$code msg=${baseResp.errorMsg}")
                    Toast.makeText(this, "授权失败: ${baseResp.errorCode}", Toast.LENGTH_LONG).show()
                }
                // Returns right after finishing, so the shared finish at the end does not run a
                // second time.
                finish()
                return
            }
            is Share.Response -> {
                // 0 means the content reached Douyin and -2 means the user cancelled; any other
                // code is logged as an error along with its sub code.
                when (baseResp.errorCode) {
                    0 -> Log.d(TAG, "内容已传递给抖音，等待用户发布")
                    -2 -> Log.d(TAG, "用户取消分享 sub=${baseResp.subErrorCode}")
                    else -> Log.e(TAG, "分享失败 errorCode=${baseResp.errorCode} sub=${baseResp.subErrorCode}")
                }
            }
        }
        // Share responses, other response types and null all reach this finish.
        finish()
    }

    companion object {
        private const val TAG = "DouYinEntry"
    }
}
