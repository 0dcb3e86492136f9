/*
 * Wraps one MediaPlayer that renders into a VideoTextureView and reports progress, buffering and
 * errors to stateListener. A caller sets the source with prepare, then calls stop to begin
 * playback. stop either runs prepareAsync with mPlayWhenPrepared set, or starts a player that is
 * already prepared; the prepared listener finishes a deferred start. pause, release and reset
 * pause, resume and stop playback. Each path that starts playback posts progressTicker on the
 * main-looper handler, while pause, reset, completion and error remove it.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.Surface
import android.view.ViewGroup
import android.widget.FrameLayout

class VideoPlayer(var context: Context) : VideoPlayerBase() {
    /**
     * Replaced by createMediaPlayer after a failed prepare and released by the error listener;
     * listeners are attached again on every new instance.
     */
    lateinit var mediaPlayer: MediaPlayer

    var surface: Surface? = null

    /**
     * Bound to the main looper; in this class it only schedules progressTicker.
     */
    var handler: Handler
    /**
     * Set by stop when playback is requested before the player is prepared; onPrepared clears it
     * and starts playback.
     */
    var mPlayWhenPrepared: Boolean = false
    var videoView: VideoTextureView? = null
    var surfaceListener: android.view.TextureView.SurfaceTextureListener? = null
    /**
     * The unmute level for both channels, captured once at construction from the system music
     * volume, so later system volume changes do not update it.
     */
    var volume: Float
    var videoUrl: String = ""

    init {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        handler = Handler(Looper.getMainLooper(), HandlerCallback())
        createMediaPlayer()

        volume = getSystemVolumeRatio()
    }

    override fun setMuted(muted: Boolean) {
        try {
            if (muted) {
                mediaPlayer.setVolume(0f, 0f)
            } else {
                mediaPlayer.setVolume(volume, volume)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(
                e
            )
        }
    }

    override val isPlaying: Boolean
        get() {
            try {
                return mediaPlayer.isPlaying
            } catch (e: Throwable) {
                SdkLogger.logException(
                    e
                )
            }
            return false
        }

    /**
     * Clears the container, then reuses one lazily created VideoTextureView and one
     * PlayerSurfaceListener across calls.
     */
    override fun attachToContainer(adView: ViewGroup?, listener: VideoTextureView.Align?) {
        if (adView == null) {
            return
        }
        try {
            adView.removeAllViews()
            var v2 = videoView
            if (v2 == null) {
                videoView = VideoTextureView(context, null)
                v2 = videoView
            }

            if (v2 != null) {
                if (surfaceListener == null) {
                    surfaceListener = PlayerSurfaceListener(this)
                }

                v2.setSurfaceTextureListener(surfaceListener)
                v2.align = listener
                v2.scaleType = VideoTextureView.ScaleType.ScaleTypeCenterCrop
                // Detaches the view from any earlier parent, because addView throws
                // IllegalStateException for a child that already has a parent.
                run {
                    (v2.getParent() as? ViewGroup)?.removeView(v2)
                }
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                lp.gravity = Gravity.CENTER

                adView.addView(v2, lp)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    var statusText = ""
    private var retryingPrepare = false
    /**
     * Outside Mode1, the player is reset and its surface cleared before the new source is set,
     * since setDataSource needs an idle MediaPlayer; the listeners are then registered again.
     */
    override fun prepare(videoUrl: String, prepare: Boolean) {
        SdkLogger.logIfEnabled("setDataSource mstate=" + this.playState.toString() + "， threadName=" + Thread.currentThread().name)
        try {
            if (this.playState != PlayState.Mode1) {
                mediaPlayer.reset()
                mediaPlayer.setSurface(null)
                attachPlayerListeners()
            }
            this.videoUrl = videoUrl
            updatePlayState(PlayState.Mode1)
            SdkLogger.logIfEnabled("视频播放链接 " + statusText + ", prepare=" + prepare + ", thread=" + Thread.currentThread().name)
            mediaPlayer.setDataSource(videoUrl)
            // When prepare is false the state stays Mode1, and a later stop call runs
            // prepareAsync.
            if (prepare) {
                playState = PlayState.Mode2
                mediaPlayer.prepareAsync()
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            SdkLogger.logIfEnabled("MediaPlayer设置数据失败，重新初始化")
            mediaPlayer.release()
            createMediaPlayer()
            if (!retryingPrepare) {
                retryingPrepare = true
                try {
                    prepare(videoUrl, prepare)
                } finally {
                    retryingPrepare = false
                }
            }
        }
    }

    /**
     * Only detaches videoView from its parent; it does not touch mediaPlayer.
     */
    override fun start() {
        try {
            if (videoView?.getParent() is ViewGroup) {
                (videoView?.getParent() as ViewGroup).removeView(videoView)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Acts only while playing. Mode6 is the state that release checks before resuming.
     */
    override fun pause() {
        try {
            if (mediaPlayer.isPlaying) {
                updatePlayState(PlayState.Mode6)
                mediaPlayer.pause()
                handler.removeCallbacks(progressTicker)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    val progressTicker = object : Runnable {
        override fun run() {
            try {
                if (mediaPlayer.isPlaying) {
                    val progress = mediaPlayer.currentPosition
                    if (stateListener != null) {
                        stateListener?.onProgress(0, progress.toLong())
                    }
                }
                val ts = SystemClock.uptimeMillis()
                // Aligns each tick to the next whole second of uptime: at ts = 12345, next is 655
                // and the tick runs at 13000; at ts = 13000, next is 1000.
                val next = (1000L - ts % 1000L)
                handler.postAtTime(this, ts + next)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
    }

    /**
     * Empty URLs and a player that is already playing return early. Example: after prepare(url,
     * false) the state is Mode1, so this runs prepareAsync, and onPrepared starts playback.
     */
    override fun stop() {
        try {
            SdkLogger.logIfEnabled("play playUrl=" + this.videoUrl + ", isPlaying=" + mediaPlayer.isPlaying + ", state=" + this.playState.toString())

            if(TextUtils.isEmpty(this.videoUrl))return

            if (mediaPlayer.isPlaying) return

            // Mode7 comes from reset, which calls MediaPlayer.stop; a stopped player must be
            // prepared again before start.
            if (this.playState == PlayState.Mode1 || this.playState == PlayState.Mode7) {
                mPlayWhenPrepared = true
                playState = PlayState.Mode2
                mediaPlayer.prepareAsync()
            } else if (this.playState == PlayState.Mode2) {
                mPlayWhenPrepared = true
            } else {
                if (mediaPlayer.isPlaying) return
                updatePlayState(PlayState.Mode4)
                mediaPlayer.start()
                handler.post(progressTicker)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Resumes only from Mode6, the state pause sets; in any other state it does nothing.
     */
    override fun release() {
        try {
            if (this.playState == PlayState.Mode6) {
                updatePlayState(PlayState.Mode4)
                mediaPlayer.start()
                handler.post(progressTicker)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Stops only while playing and moves to Mode7, so the next stop call prepares again instead of
     * calling start directly.
     */
    override fun reset() {
        try {
            if (mediaPlayer.isPlaying) {
                updatePlayState(PlayState.Mode7)
                mediaPlayer.stop()
                handler.removeCallbacks(progressTicker)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Current music volume over its maximum, for example 7 / 15 gives about 0.47; any failure
     * falls back to full volume, 1f.
     */
    fun getSystemVolumeRatio(): Float {
        try {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val cur = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            return cur.toFloat() / max
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            return 1f
        }
    }

    /**
     * Called from the constructor and from prepare's recovery path.
     */
    fun createMediaPlayer() {
        mediaPlayer = MediaPlayer()
        attachPlayerListeners()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC) //设置音频类型
    }

    /**
     * The handlers read the mediaPlayer field rather than their callback argument, so they act on
     * whichever instance the field holds when they run.
     */
    fun attachPlayerListeners() {
        mediaPlayer.setScreenOnWhilePlaying(true)

        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                SdkLogger.logIfEnabled("setOnCompletionListener")
                updatePlayState(PlayState.Mode9)
                handler.removeCallbacks(progressTicker)
            }
        })

        // Reports Mode5 and the error to stateListener, then moves to Mode8 and releases the
        // player. Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                try {
                    updatePlayState(PlayState.Mode5)
                    SdkLogger.logAlways("videoplayer error what=" + what + ", extra=" + extra)
                    if (stateListener != null) {
                        stateListener?.onError(what, extra.toString() + "")
                    }

                    try {
                        updatePlayState(PlayState.Mode8)
                        mediaPlayer.release()
                        handler.removeCallbacks(progressTicker)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
                return true
            }
        })

        mediaPlayer.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                SdkLogger.logIfEnabled("what=" + what + ", extra=" + extra)
                // Only buffering start and end are forwarded to stateListener; other info codes
                // are only logged, and each one is marked handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    TaskScheduler.runDelayedOnMain(
                        {
                            if (stateListener != null) {
                                stateListener?.onBufferingStart()
                            }
                        }, 0
                    )
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    TaskScheduler.runDelayedOnMain(
                        {
                            if (stateListener != null) {
                                stateListener?.onBufferingEnd()
                            }
                        }, 0
                    )

                }
                return true
            }
        })

        mediaPlayer.setOnBufferingUpdateListener(BufferingUpdateListener())

        // Stores the new video size on the view and requests layout so the view can measure itself
        // again.
        mediaPlayer.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
                try {
                    SdkLogger.logIfEnabled("width=" + width + ", height=" + height)
                    if (videoView != null) {
                        SdkLogger.logIfEnabled("setVideoSize width=" + width + ", height=" + height)
                        videoView?.videoWidth = width
                        videoView?.videoHeight = height
                        videoView?.requestLayout()
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        })

        // Always records Mode3, then consumes a pending start request from stop if there is one.
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                try {
                    SdkLogger.logIfEnabled("setOnPreparedListener mPlayWhenPrepared=" + mPlayWhenPrepared)
                    updatePlayState(PlayState.Mode3)
                    if (mPlayWhenPrepared) {
                        mPlayWhenPrepared = false
                        updatePlayState(PlayState.Mode4)
                        mediaPlayer.start()
                        handler.post(progressTicker)
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        })
    }

    /**
     * Returning false leaves every message to the Handler's own handling; the handler here only
     * runs posted Runnables.
     */
    class HandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return false
        }
    }
}
