/*
 * Runs a resumable reward countdown on an Android CountDownTimer that ticks once a second. start
 * pushes the full duration to countdownTextUpdater, then counts down. Each tick stores the time
 * left and passes it to rewardCountdownAction. At zero it fires rewardArrivedAction. pause throws
 * the timer away but keeps remainingMillis, and resume restarts the countdown from that value.
 * Each step catches and logs its own errors, so callers never see an exception.
 */
package com.elvazo.ltadsdk.impl;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class RewardTimer {
    /**
     * Time left in ms. It changes only at start, on each tick and at finish, so between ticks it
     * can be up to about a second stale.
     */
    public long remainingMillis = 0L;
    public CountDownTimer timer;
    /**
     * True from start until finish or pause; resume uses it to avoid starting a second countdown.
     */
    public boolean running;

    @Nullable
    public Function1<? super Long, Unit> rewardCountdownAction;
    @Nullable
    public Function0<Unit> rewardArrivedAction;
    @Nullable
    public Function1<? super Long, Unit> countdownTextUpdater;

    public final void start(final long duration) {
        // Zero or negative durations are ignored, so no callback fires and any existing timer
        // keeps running.
        if (duration <= 0) return;
        try {
            Function1<? super Long, Unit> function1 = countdownTextUpdater;
            if (function1 != null) {
                Unit unit = function1.invoke(duration);
            }

            remainingMillis = duration;
            CountDownTimer tm = timer;
            if (tm != null) {
                // Only a timer still counting is cancelled first, so a restart never leaves two
                // countdowns driving the same callbacks.
                if (running) tm.cancel();
            }
            running = true;

            // Example: start(5000) calls the text updater with 5000, ticks about each second with
            // values just under 4000, 3000 and so on, then calls onFinish. CountDownTimer delivers
            // these through a Handler, so start needs a thread with a Looper.
            timer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        remainingMillis = millisUntilFinished;

                        Function1<? super Long, Unit> function1 = rewardCountdownAction;
                        if (function1 != null) {
                            Unit unit = function1.invoke(millisUntilFinished);
                        }
                    } catch (Throwable t) {
                        SdkLogger.INSTANCE.logException(t);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        remainingMillis = 0L;
                        Function0<Unit> function0 = rewardArrivedAction;
                        if (function0 != null) {
                            Unit unit = function0.invoke();
                        }
                        // Cleared only after the reward action returns, so an exception thrown
                        // there leaves running true.
                        running = false;
                    } catch (Throwable t) {
                        SdkLogger.INSTANCE.logException(t);
                    }
                }
            }.start();
        } catch (Throwable t) {
            SdkLogger.INSTANCE.logException(t);
        }
    }

    public final void pause() {
        try {
            running = false;
            if (timer != null) timer.cancel();
            // The timer is dropped, not kept, so resume always builds a new one through start.
            timer = null;
        } catch (Throwable t) {
            SdkLogger.INSTANCE.logException(t);
        }
    }

    public final void resume() {
        try {
            if (running) return;
            // Example: pause just after a tick that reported 3000 ms, then resume, and the
            // countdown starts again from 3000 ms.
            if (remainingMillis > 0) start(remainingMillis);
        } catch (Throwable t) {
            SdkLogger.INSTANCE.logException(t);
        }
    }
}
