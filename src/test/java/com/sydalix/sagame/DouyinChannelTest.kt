package com.sydalix.sagame

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DouyinChannelTest {
    private val channel = "com.sydalix.sagame/douyin"
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        freshAppEngine()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun shareNeedsDouyinThenSendsTheVideoThroughTheFileProvider() {
        val engine = appEngine()
        val video = File(app.filesDir, "clip.mp4").apply { writeText("v") }
        val args = mapOf("videoPath" to video.absolutePath, "title" to "Run", "hashtags" to listOf("cloud"))
        assertEquals(false, engine.callFromDart(channel, "isDouyinInstalled")!!.value)
        val missing = engine.callFromDart(channel, "shareToDouyin", args)!!
        assertEquals("SHARE_FAILED", missing.code)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = DouYinOpenApiFactory.DOUYIN_PACKAGE })
        assertEquals(true, engine.callFromDart(channel, "isDouyinInstalled")!!.value)
        assertEquals("SHARE_FAILED", engine.callFromDart(channel, "shareToDouyin", mapOf("title" to "x"))!!.code)
        assertEquals(DartAnswer("success", true), engine.callFromDart(channel, "shareToDouyin", args))
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(DouYinOpenApiFactory.ACTION_SHARE, request.action)
        assertEquals("com.sydalix.sagame.douyinapi.DouYinEntryActivity", request.getStringExtra("caller_local_entry"))
        assertEquals("content://com.sydalix.sagame.appFileProvider/files/clip.mp4", request.getStringArrayListExtra("media_paths")!!.single())
        assertEquals("Run", request.getStringExtra("title"))
    }

    @Test
    fun authorizeIsForDebugBuildsOnly() {
        val engine = appEngine()
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        assertEquals("DEBUG_ONLY", engine.callFromDart(channel, "authorizeForOpenId")!!.code)
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertEquals("AUTH_FAILED", engine.callFromDart(channel, "authorizeForOpenId")!!.code)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = DouYinOpenApiFactory.DOUYIN_PACKAGE })
        assertEquals(true, engine.callFromDart(channel, "authorizeForOpenId")!!.value)
        assertEquals(DouYinOpenApiFactory.ACTION_AUTHORIZE, shadowOf(activity).nextStartedActivity.action)
        assertEquals("notImplemented", engine.callFromDart(channel, "other")!!.kind)
    }
}
