/*
 * Wraps an Android MediaPlayer that plays one video URL onto a VideoTextureView, tracking a
 * PlayState through updateState and reporting progress and errors to listener. loadSource sets the
 * data source and can start async preparation. resume then either prepares with playWhenPrepared
 * set or starts an already prepared player, and onPrepared starts playback when that flag is set.
 * While playing, progressTask reposts itself on the main-looper handler each whole second; pause,
 * release, completion and error remove it. attachView puts the reused texture view into a
 * container with a SurfaceListener bound to this player.
 */
package com.sy.adsdk.internal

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

class VideoPlayer(var context: Context) : BasePlayer() {
    /**
     * The callback handles no messages, so this handler only runs posted Runnables such as
     * progressTask, always on the main thread.
     */
    var handler = Handler(Looper.getMainLooper(), NoopHandlerCallback)
    var videoUrl: String = ""
    var surface: Surface? = null
    /**
     * Assigned once in init from the system music volume; setMuted(false) applies it to both
     * channels.
     */
    var volume: Float
    /**
     * Set by resume when the player is not yet prepared; onPrepared reads it, clears it and starts
     * playback.
     */
    var playWhenPrepared = false
    /**
     * Limits loadSource to one nested retry, so a URL that keeps failing cannot recurse without
     * end.
     */
    private var retryingLoad = false
    val progressTask = object : Runnable {
        override fun run() {
            try {
                // Progress is reported only while playing, with 0 as the first argument and the
                // current position in milliseconds as the second.
                if (mediaPlayer?.isPlaying == true) {
                    listener?.onProgress(0, mediaPlayer.currentPosition.toLong())
                }
                // schedule the next tick on the next whole second
                val now = SystemClock.uptimeMillis()
                // Aligns ticks to whole seconds of uptime: now=12345 gives 12345+(1000-345)=13000,
                // and now=13000 gives 14000.
                val next = now + (1000 - now % 1000)
                handler.postAtTime(this, next)
            }catch (exception: Throwable) {
                Logger.instance.logException(exception)
            }
        }
    }

    var videoView: VideoTextureView? = null
    lateinit var mediaPlayer: MediaPlayer
    var surfaceListener: BaseSurfaceListener? = null
    var title: String = ""

    object NoopHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean = false
    }

    init {
        val m = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // mediaPlayer is lateinit, so it must be created before anything else touches it.
        createPlayer()
        volume = getSystemVolumeRatio()
    }

    override fun loadSource(videoUrl: String, prepare: Boolean) {
        Logger.instance.log("setDataSource mstate=${playState}， threadName=${Thread.currentThread().name}")
        try {
            // A player that has been used before is reset and its listeners are set again before
            // the new data source is applied.
            if (playState != PlayState.Idle) {
                mediaPlayer?.reset()
                mediaPlayer?.setSurface(null)
                setupListeners()
            }
            this.videoUrl = videoUrl
            // Without prepare the state stays Idle, so a later resume calls prepareAsync itself.
            updateState(PlayState.Idle)
            Logger.instance.log("视频播放链接 $title, prepare=${prepare}, thread=${Thread.currentThread().name}")
            mediaPlayer?.setDataSource(videoUrl)
            if (prepare) {
                // Preparing makes resume only set playWhenPrepared instead of calling prepareAsync
                // a second time.
                playState = PlayState.Preparing
                mediaPlayer?.prepareAsync()
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
            Logger.instance.log("MediaPlayer设置数据失败，重新初始化")
            // On any failure the player is discarded, a fresh one is built and the load is retried
            // once with the same URL and flag.
            mediaPlayer?.release()
            createPlayer()
            // The nested call runs with retryingLoad true, so a second failure builds another
            // player but does not retry again; finally clears the flag so later loads get their
            // own retry.
            if (!retryingLoad) {
                retryingLoad = true
                try {
                    loadSource(videoUrl, prepare)
                } finally {
                    retryingLoad = false
                }
            }
        }
    }

    override fun play() {
        try {
            // Only detaches videoView from its current parent; mediaPlayer and playState are not
            // touched.
            videoView?.let {
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    override fun pause() {
        try {
            // Returns early when nothing is playing, so a preparing player keeps any
            // playWhenPrepared set earlier and still starts once prepared.
            if (!mediaPlayer.isPlaying) {
                return
            }
            updateState(PlayState.Paused)
            mediaPlayer?.pause()
            handler.removeCallbacks(progressTask)
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    override fun resume() {
        try {
            Logger.instance.log("play playUrl=$videoUrl, isPlaying=${mediaPlayer.isPlaying}, state=${playState}")
            // An empty URL means no source was ever loaded, so there is nothing to prepare or
            // start.
            if (TextUtils.isEmpty(videoUrl)) return
            if (mediaPlayer.isPlaying) {
                return
            }
            // Idle and Stopped both need a prepareAsync before start; playback begins from
            // onPrepared.
            if (playState == PlayState.Idle || playState == PlayState.Stopped) {
                playWhenPrepared = true
                mediaPlayer?.prepareAsync()
            } else if (playState == PlayState.Preparing) {
                playWhenPrepared = true
            } else{
                if (mediaPlayer.isPlaying) {
                    return
                }
                updateState(PlayState.Playing)
                mediaPlayer?.start()
                handler.post(progressTask)
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    override fun stop() {
        try {
            // Acts only on a Paused player, restarting playback and the progress ticks; every
            // other state is left as it is.
            if (playState == PlayState.Paused) {
                updateState(PlayState.Playing)
                mediaPlayer?.start()
                handler.post(progressTask)
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    override fun release() {
        try {
            // Only a playing player is stopped; afterwards the state is Stopped, so resume goes
            // through prepareAsync again.
            if (!mediaPlayer.isPlaying) {
                return
            }
            updateState(PlayState.Stopped)
            mediaPlayer?.stop()
            handler.removeCallbacks(progressTask)
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    fun getSystemVolumeRatio(): Float {
        try {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Example: music volume 6 of maximum 15 gives 0.4; if the lookup throws, full volume
            // 1f is returned.
            return am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                    am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
            return 1f
        }
    }

    fun createPlayer() {
        // Runs at construction and after a failed loadSource, so every new MediaPlayer gets the
        // same listeners and stream type.
        mediaPlayer = MediaPlayer()
        setupListeners()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
    }

    fun setupListeners() {
        mediaPlayer.setScreenOnWhilePlaying(true)
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(player: MediaPlayer?) {
                Logger.instance.log("setOnCompletionListener")
                updateState(PlayState.Completed)
                handler.removeCallbacks(progressTask)
            }
        })
        mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                try {
                    // Listeners see Error first, then the state becomes Released and the player is
                    // released; returning true marks the error handled, so MediaPlayer does not
                    // also call the completion listener.
                    updateState(PlayState.Error)
                    Logger.instance.debug("videoplayer error what=$what, extra=$extra")
                    listener?.onError(what, "$extra")
                    // 释放播放器
                    updateState(PlayState.Released)
                    mediaPlayer.release()
                    handler.removeCallbacks(progressTask)
                } catch (t: Throwable) {
                    Logger.instance.logException(t)
                }
                return true
            }
        })
        mediaPlayer.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                Logger.instance.log("what=$what, extra=$extra")
                // Buffering start and end each post an action on the UI thread with no delay;
                // other info codes are only logged.
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        // 卡顿开始
                        TaskExecutor.postDelayedOnUi(PlayerAction(this@VideoPlayer), 0L)
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        // 卡顿结束
                        TaskExecutor.postDelayedOnUi(CloseAction(this@VideoPlayer), 0L)
                    }
                }
                return true
            }
        })
        mediaPlayer.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
            override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
            }
        })
        mediaPlayer.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
                try {
                    Logger.instance.log("width=$width, height=$height")
                    // The size is stored on the view and a new layout is requested; it is ignored
                    // while no view is attached.
                    videoView?.let {
                        Logger.instance.log("setVideoSize width=$width, height=$height")
                        it.videoWidth = width
                        it.videoHeight = height
                        it.requestLayout()
                    }
                } catch (exception: Throwable) {
                    Logger.instance.logException(exception)
                }
            }
        })
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                try {
                    Logger.instance.log("setOnPreparedListener mPlayWhenPrepared=$playWhenPrepared")
                    updateState(PlayState.Prepared)
                    // The flag is cleared before start so that a later preparation does not start
                    // playback on its own.
                    if (playWhenPrepared) {
                        playWhenPrepared = false
                        updateState(PlayState.Playing)
                        mediaPlayer?.start()
                        handler.post(progressTask)
                    }
                } catch (exception: Throwable) {
                    Logger.instance.logException(exception)
                }
            }
        })
    }

    override fun setMuted(mute: Boolean) {
        try {
            // Muting zeroes both channels; unmuting restores the volume captured at construction,
            // not the current system volume.
            if (mute) {
                mediaPlayer.setVolume(0f, 0f)
            } else {
                mediaPlayer.setVolume(volume, volume)
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }

    override fun isPlaying(): Boolean {
        try {
            // Any exception from the player is logged and reported as not playing.
            return mediaPlayer.isPlaying
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
        return false
    }

    override fun attachView(container: ViewGroup?, align: VideoTextureView.Align?) {
        if (null == container) return
        try {
            // The container is emptied first; a single videoView is created lazily and reused
            // across attaches.
            container.removeAllViews()
            if (null == videoView) {
                videoView = VideoTextureView(context, null)
            }
            videoView?.let { textureView ->
                if (surfaceListener == null) {
                    // The SurfaceListener is also created once and shared by every later attach.
                    surfaceListener = SurfaceListener(this)
                }
                textureView.surfaceTextureListener = surfaceListener
                textureView.setAlign(align)
                textureView.setScaleType(VideoTextureView.ScaleType.ScaleFit)
                (textureView.parent as? ViewGroup)?.removeView(textureView)
                container.addView(
                    textureView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        // The view fills the container and is centred.
                        gravity = Gravity.CENTER
                    }
                )
            }
        } catch (exception: Throwable) {
            Logger.instance.logException(exception)
        }
    }
}
