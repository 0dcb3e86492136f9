/*
 * Exposes a Flutter method channel through which Dart can check for a Douyin install, share one
 * local video or image to Douyin with a title, hashtags and mentions, and start a Douyin
 * authorization in debuggable builds. Flutter first attaches the plugin to an engine, which
 * registers the channel; activity callbacks then keep the current Activity in a nullable field.
 * onMethodCall reads the arguments and calls the private helpers. Sharing and authorizing need
 * that Activity and throw when it is absent; onMethodCall turns those exceptions into channel
 * errors. The install check uses only the package manager from CloudGame.instance(), so it works
 * without an Activity.
 */
package com.sydalix.sagame

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.ShareParam
import com.bytedance.sdk.open.aweme.base.TitleObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker
import com.bytedance.sdk.open.aweme.base.openentity.MentionTitleMarker
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

class DouyinChannel : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    companion object {
        /**
         * Dart must open a MethodChannel with exactly this name, or its calls never reach this
         * handler.
         */
        private const val CHANNEL = "com.sydalix.sagame/douyin"
        private const val TAG = "DouyinChannel"

        private const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"
        private const val DOUYIN_LITE_PACKAGE = "com.ss.android.ugc.aweme.lite"
        private const val DOUYIN_HOTSOON_PACKAGE = "com.ss.android.ugc.live"

        /**
         * Holds every package that the install check probes and that receives read access to the
         * shared file URI.
         */
        private val DOUYIN_PACKAGES = listOf(
            DOUYIN_PACKAGE,
            DOUYIN_LITE_PACKAGE,
            DOUYIN_HOTSOON_PACKAGE,
        )
    }

    /**
     * Set only in onAttachedToEngine; a call to onDetachedFromEngine before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    /**
     * Cleared on every detach, including configuration changes, so share and authorize fail with
     * IllegalStateException until the Activity is reattached.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isDouyinInstalled" -> {
                result.success(isDouyinInstalled())
            }
            "shareToDouyin" -> {
                val videoPath = call.argument<String>("videoPath")
                val imagePath = call.argument<String>("imagePath")
                // A missing state or title becomes an empty string, and missing lists become
                // empty, so the helper never receives null for these values.
                val mState = call.argument<String>("state") ?: ""
                val title = call.argument<String>("title") ?: ""
                val hashtags = call.argument<List<String>>("hashtags") ?: emptyList()
                val mentionOpenIds = call.argument<List<String>>("mentionOpenIds") ?: emptyList()
                try {
                    shareToDouyin(videoPath, imagePath, mState, title, hashtags, mentionOpenIds)
                    // True only means the request reached api.share without throwing; the share
                    // outcome is not reported back on this channel.
                    result.success(true)
                } catch (e: Exception) {
                    Log.e(TAG, "shareToDouyin failed: ${e.message}", e)
                    // Every exception thrown in the helper ends up here, including the one raised
                    // when both paths are null and FileProvider rejecting the file, so Dart gets
                    // SHARE_FAILED with the exception message.
                    result.error("SHARE_FAILED", e.message, null)
                }
            }
            "authorizeForOpenId" -> {
                // FLAG_DEBUGGABLE is clear in release builds, so those builds get a DEBUG_ONLY
                // error and never reach Douyin.
                if ((CloudGame.instance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    result.error("DEBUG_ONLY", "授权取 open_id 仅 debug 包可用", null)
                } else {
                    try {
                        authorizeForOpenId()
                        result.success(true)
                    } catch (e: Exception) {
                        Log.e(TAG, "authorizeForOpenId failed: ${e.message}", e)
                        result.error("AUTH_FAILED", e.message, null)
                    }
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun isDouyinInstalled(): Boolean {
        val pm = CloudGame.instance().packageManager
        // Returns true at the first package that resolves; getPackageInfo throws for a package
        // that is not installed, and the loop moves on to the next one.
        for (pkg in DOUYIN_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0)
                return true
            } catch (_: Exception) {
                continue
            }
        }
        return false
    }

    /**
     * Must match the authority of a FileProvider declared for this app, or getUriForFile throws.
     */
    private fun getFileProviderAuthority(): String =
        "${CloudGame.instance().packageName}.appFileProvider"

    /**
     * 通过抖音 SDK 分享视频或图片到抖音
     */
    private fun shareToDouyin(
        videoPath: String?,
        imagePath: String?,
        mState: String,
        title: String,
        hashtags: List<String>,
        mentionOpenIds: List<String>,
    ) {
        // Only the main Douyin app is checked here through the SDK, whereas isDouyinInstalled also
        // accepts the lite and hotsoon packages, so the two checks can disagree.
        val act = activity ?: throw IllegalStateException("Activity 未就绪，无法调起抖音分享")

        val api: DouYinOpenApi = DouYinOpenApiFactory.create(act)
        if (!api.isAppInstalled()) {
            throw IllegalStateException("未检测到抖音，请先安装抖音")
        }

        val request = Share.Request().apply {

            callerLocalEntry = "com.sydalix.sagame.douyinapi.DouYinEntryActivity"

            // The video path wins whenever it is non-null; the image path is used only when there
            // is no video.
            val filePath = videoPath ?: (imagePath ?: throw IllegalArgumentException("videoPath 和 imagePath 不能同时为空"))
            val uri = FileProvider.getUriForFile(
                act, getFileProviderAuthority(), File(filePath)
            )
            // Read access is granted to every Douyin package before sharing, because the receiving
            // app cannot open this content URI without it.
            larkGrantUriPermissionToShareApp(act, uri)
            val uriList = arrayListOf(uri.toString())

            mMediaContent = MediaContent().apply {
                mMediaObject = when {
                    // 视频优先（避免两者同填时误投图集）
                    videoPath != null -> VideoObject().apply { mVideoPaths = uriList }
                    else -> ImageObject().apply { mImagePaths = uriList }
                }
            }
            this.mState = mState

            val param = ShareParam()
            // With an empty title and both lists empty, no TitleObject is attached and the
            // ShareParam goes out empty.
            if (title.isNotEmpty() || hashtags.isNotEmpty() || mentionOpenIds.isNotEmpty()) {
                val titleObject = TitleObject()
                titleObject.title = title

                // 在标题末尾依次标记#话题和@用户，抖音据此识别为话题和@用户。
                var nextIndex = title.length
                // Markers are positioned past the end of the title: for title "Hi" and tags "game"
                // and "fun", "game" starts at 2, "fun" at 2+4+2=8, and the first mention at
                // 8+3+2=13.
                for (tag in hashtags) {
                    // Empty tags are skipped and do not move nextIndex.
                    if (tag.isNotEmpty()) {
                        val marker = HashtagTitleMarker()
                        marker.name = tag
                        marker.start = nextIndex
                        titleObject.addMarker(marker)
                        nextIndex += tag.length + 2
                    }
                }

                for (openId in mentionOpenIds) {
                    if (openId.isNotEmpty()) {
                        val marker = MentionTitleMarker()
                        marker.openId = openId
                        marker.start = nextIndex
                        titleObject.addMarker(marker)
                        // Each mention advances the position by one, whatever the openId length.
                        nextIndex += 1
                    }
                }

                param.titleObject = titleObject
            }
            shareParam = param

            // 当前抖音版本支持时才开启 shareToPublish
            if (api.isAppSupportShareToPublish) {
                shareToPublish = true
            }
        }

        // Opens Douyin through the SDK; the result comes back to the callerLocalEntry activity and
        // not to this method.
        api.share(request)  // 拉起抖音进行分享
    }

    // 仅 debug 包可调用，用于获取 open_id
    private fun authorizeForOpenId() {
        val act = activity ?: throw IllegalStateException("Activity 未就绪，无法调起抖音授权")
        val api: DouYinOpenApi = DouYinOpenApiFactory.create(act)
        // Unlike shareToDouyin, there is no debuggable check here; onMethodCall does that check
        // before calling.
        if (!api.isAppInstalled) {
            throw IllegalStateException("未检测到抖音，请先安装抖音")
        }
        val req = Authorization.Request().apply {
            scope = "user_info"
            // This state value travels with the request, so the receiving entry activity can tell
            // this authorization apart from a share.
            state = "get_open_id"
        }
        api.authorize(req)
    }

    private fun larkGrantUriPermissionToShareApp(act: Context, kVideoUri: Uri) {
        // grantUriPermission does not throw for a package that is not installed, so granting to
        // all three packages needs no install check.
        DOUYIN_PACKAGES.forEach {
            act.grantUriPermission(
                it,
                kVideoUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
        }
    }
}
