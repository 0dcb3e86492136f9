/*
 * Runs a game launch through one of two login routes and reports the outcome to one launcher
 * listener. startGameLauncher fetches the game config over HTTP. With live link enabled,
 * onLiveLinkConfig either polls the live link login status or falls back to an external login
 * launcher app; that app is started through an Intent and answers through onActivityResult. The
 * live link path is a state machine held in loginStep: each status poll moves it between not
 * started, waiting for login, waiting for auth and finished, and onActivityResume polls again
 * while it sits in a waiting step. Errors, mini program jumps and live link success are posted to
 * the main looper through mainHandler.
 */
package com.tencent.gamematrix.gmcg.sdk.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;
import com.tencent.gamematrix.gmcg.api.model.GmCgLoginLauncherStartParamsInfo;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGLiveLinkLoginStatusResp;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GameLauncherImpl implements GmCgGameLauncher {

    private static final String TAG = "b";
    private GmCgGameLauncherCfg mLauncherCfg;
    private GmCgGameLauncherListener mGameLauncherListener;
    /**
     * Supplies a fresh GmCgLiveLinkLoginCfg for every status query; checkLiveLinkConfig rejects
     * the live link route while it is null.
     */
    private GmCgLiveLinkParamsRefreshListener mLiveLinkParamsRefreshListener;
    // 0: not started, 1: waiting for login, 2: waiting for auth, 3: finished
    private AtomicInteger loginStep = new AtomicInteger(0);

    /**
     * One service instance serves both the config fetch in startGameLauncher and every live link
     * status poll.
     */
    private CGBizHttpService mBizHttpService = new CGBizHttpService();

    /**
     * Bound to the main looper when the object is built, so callbacks from any thread can post
     * listener calls onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GmCgGameLauncherCfg getLauncherCfg(GameLauncherImpl launcher) {
        return launcher.mLauncherCfg;
    }

    public static AtomicInteger getLoginStep(GameLauncherImpl launcher) {
        return launcher.loginStep;
    }

    /**
     * Only the config is set here; setGameLauncherListener must be called before
     * startGameLauncher, which fails on a null listener, and setLiveLinkParamsRefreshListener is
     * needed for the live link route.
     */
    public static GameLauncherImpl create(@NonNull GmCgGameLauncherCfg cfg) {
        GameLauncherImpl launcher = new GameLauncherImpl();
        launcher.mLauncherCfg = cfg;
        return launcher;
    }

    public static GmCgGameLauncherListener getListener(GameLauncherImpl launcher) {
        return launcher.mGameLauncherListener;
    }

    /**
     * Returns true only when every check passes: live link login is on, autoLoginConfig exists,
     * its sdkType is not 3, a refresh listener is set, the launcher config exists and the channel
     * type is 1 or 2. Any false sends onLiveLinkConfig to the login launcher instead, so a channel
     * type of 0 always takes that fallback.
     */
    private boolean checkLiveLinkConfig(CGGameConfigResp result) {
        if (!result.isUseLivelinkLogin) {
            CGLog.i("CGGameLauncherImpl/checkLiveLinkConfig: result.isUseLivelinkLogin is false");
            return false;
        }
        if (result.autoLoginConfig == null) {
            CGLog.i("CGGameLauncherImpl/checkLiveLinkConfig: autoLoginConfig is null");
            return false;
        }
        if (result.autoLoginConfig.sdkType == 3) {
            CGLog.i("CGGameLauncherImpl/checkLiveLinkConfig: sdkType is ysdk");
            return false;
        }
        if (mLiveLinkParamsRefreshListener == null) {
            CGLog.i("CGGameLauncherImpl/checkLiveLinkConfig: livelinkRefreshListener is null");
            return false;
        }
        if (mLauncherCfg == null) {
            CGLog.i("CGGameLauncherImpl/checkLiveLinkConfig: launchCfg is null");
            return false;
        }
        // Channel types 1 and 2 are the only values matchesChannelType can pair with a status
        // response, through isQQ and isWx respectively.
        if (2 == mLauncherCfg.pChannelType || 1 == mLauncherCfg.pChannelType) {
            return true;
        }
        CGLog.i("jdoe-test , CGGameLauncherImpl/checkLiveLinkConfig: mLauncherCfg.pChannelType is " + mLauncherCfg.pChannelType);
        return false;
    }

    /**
     * Posting makes onGameLauncherError run on the main looper even when the error comes from an
     * HTTP result callback.
     */
    private void reportErrorOnMain(GmCgError error) {
        CGLog.i("CGPlayAllocatorImpl internalWhenErrorHappen: " + error.getDetailErrorMsg());
        
        this.mainHandler.post(() -> GameLauncherImpl.this.notifyLauncherError(error));
    }

    /**
     * The values are joined as they are into the query string; redirectUrl is sent empty, and
     * appPackageName fills both appPackageName and appBundleId.
     */
    private String buildMiniProgramPath(GmCgLiveLinkLoginCfg livelinkLoginCfg) {
        return "/pages/gameAccountBind/index?"
                + "redirectUrl=&"
                + "actId=" + livelinkLoginCfg.actId + "&"
                + "type=loginLauncherWithBind&"
                + "livePlatId=" + livelinkLoginCfg.livePlatId + "&"
                + "t=" + livelinkLoginCfg.t + "&"
                + "nickName=" + livelinkLoginCfg.nickName + "&"
                + "sig=" + livelinkLoginCfg.sigForJumpMiniProgram + "&"
                + "gameIdList=" + livelinkLoginCfg.gameId + "&"
                + "code=" + livelinkLoginCfg.code + "&"
                + "faceUrl=" + livelinkLoginCfg.faceUrl + "&"
                + "appPackageName=" + livelinkLoginCfg.appPackageName + "&"
                + "appBundleId=" + livelinkLoginCfg.appPackageName + "&"
                + "appQQConnectId=" + livelinkLoginCfg.appQQConnectId;
    }

    private void jumpToMiniProgram(GmCgLiveLinkLoginCfg livelinkLoginCfg) {
        String miniProgramPath = buildMiniProgramPath(livelinkLoginCfg);
        // Channel type 2 passes the literal key "MINI_PROGRAM_APP_ID" as originId and any other
        // type passes "MINI_PROGRAM_ORIGIN_ID"; the mini program type argument is fixed at 0.
        String originId = getLauncherCfg(GameLauncherImpl.this).pChannelType == 2 ? "MINI_PROGRAM_APP_ID" : "MINI_PROGRAM_ORIGIN_ID";

        // The listener is read when the runnable runs, not when it is posted, so a listener
        // swapped in between receives the jump.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getListener(GameLauncherImpl.this) != null) {
                    getListener(GameLauncherImpl.this).onJumpToMiniProgram(getLauncherCfg(GameLauncherImpl.this).pChannelType, originId, 0, miniProgramPath);
                }
            }
        });
    }

    /**
     * Reached only through reportErrorOnMain, so it runs on the main looper; with no listener set
     * the error is dropped.
     */
    private void notifyLauncherError(GmCgError error) {
        if (mGameLauncherListener != null) {
            mGameLauncherListener.onGameLauncherError(error);
        }
    }

    /**
     * These static dispatchers forward to private instance methods and are the path the HTTP
     * result callbacks below use to reach them.
     */
    public static void reportError(GameLauncherImpl launcher, GmCgError error) {
        launcher.reportErrorOnMain(error);
    }

    public static void dispatchLoginLauncher(GameLauncherImpl launcher, CGGameConfigResp result) {
        launcher.launchLoginLauncher(result);
    }

    public static void dispatchJumpToMiniProgram(GameLauncherImpl launcher, GmCgLiveLinkLoginCfg livelinkLoginCfg) {
        launcher.jumpToMiniProgram(livelinkLoginCfg);
    }

    /**
     * Checks that the login launcher app is installed, then packs the launch parameters as JSON,
     * Base64 and URL encoding into a login_params query. The listener gets an Intent carrying
     * request code 1004, which onActivityResult later requires.
     */
    private void launchLoginLauncher(CGGameConfigResp result) {
        if (!isLoginLauncherInstalled(CGGlbConfig.getAppContext())) {
            reportErrorOnMain(GmCgError.ErrorNoLoginLauncherFound);
            return;
        }

        GmCgLoginLauncherStartParamsInfo startParamsInfo = new GmCgLoginLauncherStartParamsInfo();
        startParamsInfo.gameMatrixId = mLauncherCfg.pCgGameId;
        startParamsInfo.openId = CGGlbConfig.getUserId();
        // This route is also reached when checkLiveLinkConfig rejected a null autoLoginConfig, so
        // the QQ and WeChat app ids may stay unset.
        if (result.autoLoginConfig != null) {
            startParamsInfo.gameQQAppId = result.autoLoginConfig.qqAppid;
            startParamsInfo.gameWxAppId = result.autoLoginConfig.wechatAppid;
        }
        startParamsInfo.loginPlatformType = mLauncherCfg.pChannelType;
        startParamsInfo.gameName = mLauncherCfg.pGameName;
        startParamsInfo.gameIcon = mLauncherCfg.pGameIcon;

        // Base64.DEFAULT output can contain '+', '/', '=' and line breaks; URLEncoder escapes them
        // so the value survives as one query parameter. getBytes uses the platform default
        // charset, UTF-8 on Android.
        String loginParams = URLEncoder.encode(android.util.Base64.encodeToString(new Gson().toJson(startParamsInfo).getBytes(),
                android.util.Base64.DEFAULT));
        Intent intent = new Intent();
        intent.setData(Uri.parse("pioneerliteapi://cloud.game.login?login_params=" + loginParams));

        if (mGameLauncherListener != null) {
            // Called directly on the current thread, not posted through mainHandler.
            mGameLauncherListener.onJumpToLoginLauncher(intent, 1004);
        }
    }

    public static void dispatchLiveLinkCheck(GameLauncherImpl launcher, CGGameConfigResp result) {
        launcher.onLiveLinkConfig(result);
    }

    /**
     * A failed live link check falls back to the login launcher; a passing one starts a fresh
     * status poll with loginStep reset.
     */
    private void onLiveLinkConfig(CGGameConfigResp result) {
        if (!checkLiveLinkConfig(result)) {
            CGLog.i("CGGameLauncherImpl/onLiveLink: checkLiveLinkConfig fail");
            launchLoginLauncher(result);
        } else {
            queryLiveLinkLoginStatus(false);
        }
    }

    /**
     * With isResume false, loginStep resets to 0 so a first failure can trigger one login jump;
     * with isResume true the step is kept, so the same failure on the next poll ends the flow. For
     * example, ret -1 at step 0 sets step 1 and opens the mini program. When the activity resumes
     * and the poll again returns -1, step 1 is non-zero, so the step becomes 3 and an error is
     * reported.
     */
    private void queryLiveLinkLoginStatus(boolean isResume) {
        // The login config is fetched from the listener again for every poll rather than cached.
        GmCgLiveLinkLoginCfg livelinkLoginCfg = mLiveLinkParamsRefreshListener.refreshLiveLinkLoginCfg();
        if (!isResume) {
            this.loginStep.set(0);
            CGLog.i("CGGameLauncherImpl/queryLiveLinkLoginStatus: start query livelink login status");
        } else {
            CGLog.i("CGGameLauncherImpl/queryLiveLinkLoginStatus: resume query livelink login status");
        }

        mBizHttpService.liveLinkLoginStatus(livelinkLoginCfg, new CGBizHttpService.ResultListener<CGLiveLinkLoginStatusResp>() {
            @Override
            public void onResult(@NonNull GmCgError err, CGLiveLinkLoginStatusResp result) {
                // A null result means the request itself failed, so the flow ends with the
                // service's error.
                if (result == null) {
                    loginStep.set(3);
                    reportError(GameLauncherImpl.this, err);
                } else {
                    // With a matching login type this ends in success. On a mismatch the first
                    // pass opens the mini program and sets step 1; a later poll still at step 1
                    // ends with an error.
                    if (result.ret == 0) {
                        CGLog.i("CGGameLauncherImpl/onResult: user is adult");
                        if (!checkLoginType(GameLauncherImpl.this, result)) {
                            CGLog.i("CGGameLauncherImpl/onResult: check login type fail, now need to login");
                            if (loginStep.get() == 1) {
                                reportError(GameLauncherImpl.this, err);
                                loginStep.set(3);
                            } else {
                                dispatchJumpToMiniProgram(GameLauncherImpl.this, livelinkLoginCfg);
                                loginStep.set(1);
                            }
                        } else {
                            loginStep.set(3);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getListener(GameLauncherImpl.this) != null) {
                                        GmCgGameLauncherResult result = new GmCgGameLauncherResult();
                                        // Channel type 2 reports mChannelType 4 and any other
                                        // configured channel reports 3, so channel 1 gives 3.
                                        result.mChannelType = getLauncherCfg(GameLauncherImpl.this).pChannelType == 2 ? 4
                                                : 3;
                                        getListener(GameLauncherImpl.this).onGameLauncherSuccess(result);
                                    }
                                }
                            });
                        }
                    } else if (result.ret == -1) {
                        CGLog.i("CGGameLauncherImpl/onResult: user is not login or expire " + loginStep.get());
                        // Any non-zero step means a login jump was already offered, so a second
                        // "not logged in" answer is final.
                        if (loginStep.get() != 0) {
                            loginStep.set(3);
                            reportError(GameLauncherImpl.this, err);
                        } else {
                            loginStep.set(1);
                            dispatchJumpToMiniProgram(GameLauncherImpl.this, livelinkLoginCfg);
                        }
                    } else if (result.ret == -2) {
                        CGLog.i("CGGameLauncherImpl/onResult: user is not auth");
                        // Already waiting for auth and still not authorised means the auth jump
                        // did not succeed, so the flow stops rather than opening it again.
                        if (loginStep.get() == 2) {
                            loginStep.set(3);
                            reportError(GameLauncherImpl.this, err);
                        } else {
                            if (!checkLoginType(GameLauncherImpl.this, result)) {
                                CGLog.i("CGGameLauncherImpl/onResult: check login type fail, now need to login");
                                if (loginStep.get() == 1) {
                                    reportError(GameLauncherImpl.this, err);
                                    loginStep.set(3);
                                } else {
                                    dispatchJumpToMiniProgram(GameLauncherImpl.this, livelinkLoginCfg);
                                    loginStep.set(1);
                                }
                            } else {
                                // Step 2 is set before the instructions are checked, so a resumed
                                // poll knows an auth jump was attempted; without usable
                                // instructions the flow ends at once with ErrorNonAgeCheckFailure.
                                loginStep.set(2);
                                if (result.hope == null || result.hope.instructions == null || result.hope.instructions.size() <= 0) {
                                    loginStep.set(3);
                                    reportError(GameLauncherImpl.this, GmCgError.ErrorNonAgeCheckFailure);
                                } else {
                                    // Only the first instruction is used: its url becomes the
                                    // path, data.userName the origin id, and data.miniprogramType
                                    // the type. The channel argument is fixed at 1.
                                    CGLiveLinkLoginStatusResp.CGLiveLinkLoginStatusRespBodyHopeInstructions instructions = result.hope.instructions.get(0);
                                    CGLiveLinkLoginStatusResp.Data data = instructions.getData();
                                    String miniProgramPath = instructions.url;
                                    int miniProgramType = data.miniprogramType;
                                    String originId = data.userName;

                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getListener(GameLauncherImpl.this) != null) {
                                                getListener(GameLauncherImpl.this).onJumpToMiniProgram(1, originId, miniProgramType, miniProgramPath);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else if (result.ret == -3) {
                        // Codes -3 and -4, and any code not handled above, end the flow with the
                        // service's error and no jump.
                        loginStep.set(3);
                        reportError(GameLauncherImpl.this, err);
                    } else if (result.ret == -4) {
                        loginStep.set(3);
                        reportError(GameLauncherImpl.this, err);
                    } else if (result.ret == -5) {
                        // A matching login type ends with ErrorNonAgeCheckFailure; a mismatch
                        // follows the same jump-once-then-fail pattern as ret 0.
                        CGLog.i("CGGameLauncherImpl/onResult: user is nonAge");
                        if (!checkLoginType(GameLauncherImpl.this, result)) {
                            CGLog.i("CGGameLauncherImpl/onResult: check login type fail, now need to login");
                            if (loginStep.get() == 1) {
                                reportError(GameLauncherImpl.this, err);
                                loginStep.set(3);
                            } else {
                                dispatchJumpToMiniProgram(GameLauncherImpl.this, livelinkLoginCfg);
                                loginStep.set(1);
                            }
                        } else {
                            loginStep.set(3);
                            reportError(GameLauncherImpl.this, GmCgError.ErrorNonAgeCheckFailure);
                        }
                    } else {
                        loginStep.set(3);
                        reportError(GameLauncherImpl.this, err);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the fixed package is installed and its metadata maps
     * "lite_login_launcher" to the Integer 0 or 1. A missing key, a non-Integer value or any
     * exception, including the one thrown for a package that is not installed, gives false.
     */
    private boolean isLoginLauncherInstalled(Context appContext) {
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.tencent.gamereva", PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return false;
            }
            if (applicationInfo.metaData != null) {
                if (applicationInfo.metaData.containsKey("lite_login_launcher")) {
                    Object loginLauncher = applicationInfo.metaData.get("lite_login_launcher");
                    if (loginLauncher instanceof Integer) {
                        int type = (int) loginLauncher;
                        return type == 0 || 1 == type;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkLoginType(GameLauncherImpl launcher, CGLiveLinkLoginStatusResp result) {
        return launcher.matchesChannelType(result);
    }

    /**
     * True when the login type in the response agrees with the configured channel: isWx with
     * channel 2, or isQQ with channel 1. For example, a QQ response with channel 2 gives false,
     * which leads to a mini program jump or an error.
     */
    private boolean matchesChannelType(CGLiveLinkLoginStatusResp result) {
        return result.isWx() && getLauncherCfg(this).pChannelType == 2 ||
                result.isQQ() && getLauncherCfg(this).pChannelType == 1;
    }

    public static Handler getMainHandler(GameLauncherImpl launcher) {
        return launcher.mainHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for the request code used in launchLoginLauncher are handled; others are
        // logged and ignored.
        if (requestCode != 1004) {
            CGLog.i("CGGameLauncherImpl/onActivityResult: request code not ok");
            return;
        }

        // The reply must carry a URI with the login launcher's scheme and host and a non-empty
        // login_result; otherwise ErrorLoginLauncherResultFail is reported.
        if (data == null || data.getData() == null
                || !data.getData().toString().startsWith("pioneerliteapi://cloud.game.login")
                || TextUtils.isEmpty(data.getData().getQueryParameter("login_result"))) {
            CGLog.e("CGGameLauncherImpl/onActivityResult: data is not ok");
            reportErrorOnMain(GmCgError.ErrorLoginLauncherResultFail);
            return;
        }

        // Reverses the Base64 step the login launcher applied to its JSON result.
        byte[] bytes = android.util.Base64.decode(data.getData().getQueryParameter("login_result"),
                android.util.Base64.DEFAULT);

        if (bytes == null) {
            CGLog.e("CGGameLauncherImpl/onActivityResult: loginResultBytes == null");
            reportErrorOnMain(GmCgError.ErrorLoginLauncherResultFail);
            return;
        }
        // The decoded JSON becomes the success result and goes straight to the listener, without
        // posting.
        GmCgGameLauncherResult loginResult = new Gson().fromJson(new String(bytes), GmCgGameLauncherResult.class);
        if (mGameLauncherListener != null) {
            mGameLauncherListener.onGameLauncherSuccess(loginResult);
        }
    }

    @Override
    public void onActivityResume() {
        // Only resume polling while a live link login or auth step is pending
        if (this.loginStep.get() == 0 || this.loginStep.get() == 3) {
            CGLog.i("CGGameLauncherImpl/onActivityResume: login step = " + this.loginStep.get());
            return;
        }

        // Passing true keeps the current loginStep, so a failure repeated after a jump is treated
        // as final.
        queryLiveLinkLoginStatus(true);
    }

    @Override
    public void queryLiveLinkLoginState() {
        // A one-shot query that leaves loginStep untouched. ret 0 reports logged in, with
        // loginType 2 when isQQ and 1 otherwise. A null result or any other code reports not
        // logged in with loginType 0. The listener is called inside the HTTP callback without
        // posting.
        GmCgLiveLinkLoginCfg livelinkLoginCfg = mLiveLinkParamsRefreshListener.refreshLiveLinkLoginCfg();
        mBizHttpService.liveLinkLoginStatus(livelinkLoginCfg, new CGBizHttpService.ResultListener<CGLiveLinkLoginStatusResp>() {
            @Override
            public void onResult(@NonNull GmCgError err, CGLiveLinkLoginStatusResp result) {
                GmCgLivelinkLoginState loginState = new GmCgLivelinkLoginState();
                if (result != null && result.ret == 0) {
                    loginState.isLogin = true;
                    loginState.loginType = result.isQQ() ? 2 : 1;
                } else {
                    loginState.isLogin = false;
                    loginState.loginType = 0;
                }
                if (getListener(GameLauncherImpl.this) != null) {
                    getListener(GameLauncherImpl.this).onQueryLiveLinkLoginState(loginState);
                }
            }
        });
    }

    @Override
    public void setGameLauncherListener(GmCgGameLauncherListener listener) {
        mGameLauncherListener = listener;
    }

    @Override
    public void setLiveLinkParamsRefreshListener(GmCgLiveLinkParamsRefreshListener listener) {
        mLiveLinkParamsRefreshListener = listener;
    }

    @Override
    public void startGameLauncher() {

        // Because && binds tighter than ||, this fails when both routes are disabled or when no
        // listener is set. For example, pEnableLoginLauncher false and pEnableLiveLink false
        // reports ErrorNoValidParamsToLauncherGame.
        if (!mLauncherCfg.pEnableLoginLauncher && !mLauncherCfg.pEnableLiveLink ||
                mGameLauncherListener == null) {
            CGLog.e("CGGameLauncherImpl/startGameLauncher: launcher game params error!");
            reportErrorOnMain(GmCgError.ErrorNoValidParamsToLauncherGame);
            return;
        }

        // After a successful fetch, only pEnableLiveLink picks the route. The live link route can
        // still fall back to the login launcher when checkLiveLinkConfig fails.
        mBizHttpService.requestGetGameConfig(mLauncherCfg.pCgGameId, new CGBizHttpService.ResultListener<CGGameConfigResp>() {
            @Override
            public void onResult(@NonNull GmCgError err, CGGameConfigResp result) {
                if (GmCgError.isOK(err)) {
                    CGLog.i("CGGameLauncherImpl/onResult: " + mLauncherCfg.pEnableLiveLink);
                    if (mLauncherCfg.pEnableLiveLink) {
                        dispatchLiveLinkCheck(GameLauncherImpl.this, result);
                    } else {
                        dispatchLoginLauncher(GameLauncherImpl.this, result);
                    }
                } else {
                    reportError(GameLauncherImpl.this, err);
                }
            }
        });
    }
}
