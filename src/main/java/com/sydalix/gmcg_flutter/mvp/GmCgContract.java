/*
 * Pairs the presenter and view interfaces of the play screen. The presenter takes commands:
 * fetching a token, starting and stopping play, changing stream quality and releasing. It also
 * takes activity events such as key presses, activity results, resume and configuration changes.
 * The view gives the presenter a FrameLayout to render into and can start or finish activities for
 * it. In the other direction, the view receives token failures, play status changes, performance
 * updates and requests to jump to a mini program.
 */
package com.sydalix.gmcg_flutter.mvp;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.sydalix.gmcg_flutter.model.GmcgArgments;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GmCgContract {

    public interface IGmCgPresenter {

        void getToken();

        void startPlay();

        void stopPlay();

        /**
         * The quality passed here is expected to be one of the entries reported by
         * getStreamQualityList.
         */
        void changeStreamQuality(@NotNull GmCgGameStreamQualityCfg streamQuality);

        @NotNull
        List<GmCgGameStreamQualityCfg> getStreamQualityList();

        @NotNull
        GmcgArgments getArguments();

        void release();

        boolean onKeyDown(int keyCode, @Nullable KeyEvent event);

        boolean onKeyUp(int keyCode, @Nullable KeyEvent event);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        void onActivityResume();

        void onConfigurationChanged(@NotNull Configuration newConfig);

    }

    public interface IGmCgView {

        @NotNull
        FrameLayout getRenderContainer();

        void getTokenFailed(@NotNull String error);

        void startActivityForResult(@NotNull Intent intent, int requestCode);

        void finishActivity();

        void onPlayStatus(@NotNull GmCgPlayStatus playStatus);

        void onGmCgPlayPerfUpdate(@NotNull GmCgPlayPerfInfo gmCgPlayPerfInfo);

        /**
         * Only the error code and appId are guaranteed; the error text and the mini-program detail
         * path may be null.
         */
        void onJumpToMiniProgram(int errCode, @Nullable String ismError, int appId, @Nullable String miniProgramDetailPath);
    }

}
