package com.elvazo.ltadsdk.impl

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView

/** Gives the player the texture view's surface once it exists, and drops it when it goes. */
class PlayerSurfaceListener(private val player: VideoPlayer) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        try {
            player.surface = Surface(texture)
            player.mediaPlayer.setSurface(player.surface)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        try {
            player.mediaPlayer.setSurface(null)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        player.surface?.release()
        player.surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}

/** Logs how far the video has buffered. */
class BufferingUpdateListener : MediaPlayer.OnBufferingUpdateListener {
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("video buffering $percent%")
    }
}
