/*
 * Static helpers that start and stop a one-shot slide, a looping scale pulse and a looping round
 * pulse on views. The current slide animator and scale set are kept in static fields so a later
 * call can cancel them, which means only one of each is tracked at a time across all views. The
 * round pulse is stopped by clearing it from the view.
 */
package com.sydalix.hm_cloud.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimUtils {
    private static ObjectAnimator translateAnim;
    private static AnimatorSet scaleSet;
    private static ScaleAnimation animation;

    public static void startTranslateAnimation(AppCompatImageView imageView) {
        // The animator is built only while the field is null, and it is not reset when the slide
        // ends, so later calls do nothing until cancelTranslateAnim runs.
        if (translateAnim == null) {
            int width = imageView.getWidth();
            float v = -imageView.getWidth() * 2;
            // Slides from twice the width to the left to one and a half widths to the right,
            // halving with integer division: width 100 gives -200 to 150, and width 101 gives -202
            // to 151.
            translateAnim = ObjectAnimator.ofFloat(imageView, "translationX", v, width + imageView.getWidth() / 2);
            translateAnim.setDuration(1200);
            translateAnim.setInterpolator(new LinearInterpolator());
            translateAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            });
            translateAnim.start();
        }
    }

    public static void cancelTranslateAnim() {
        if (translateAnim != null) {
            translateAnim.cancel();
            translateAnim = null;
        }
    }

    public static void chooseViewAnimation(View view, float scaleRatio) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleRatio);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleRatio);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());
        // Any previous set is cancelled and replaced with a new one on each call.
        if (scaleSet != null) {
            scaleSet.cancel();
        }
        scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both children repeat forever, so this runs only when the set is cancelled; it
                // drops the hardware layer set at the start.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        scaleSet.start();
    }

    public static void chooseRoundAnim(View view) {
        animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // These ObjectAnimator constants have the same values as Animation.INFINITE and
        // Animation.REVERSE, so the 1.0 to 1.5 scale about the center loops back and forth.
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    public static void cancelChooseRoundAnim(View view) {
        view.clearAnimation();
    }

    public static void cancelChooseAnim() {
        // A set that exists but is not running stays in the field.
        if (scaleSet != null && scaleSet.isRunning()) {
            scaleSet.cancel();
            scaleSet = null;
        }
    }

}
