/*
 * Turns a tap on an ad into a navigation based on the first bid of the first seat in the
 * AdResponse. The options are a deeplink, a launch of an installed package, a mini program, or a
 * landing page or APK download through openLanding. handleClick is the entry point. It stamps the
 * shared SlotPolicy with the click time and gives up unless the seat, bid and click-monitor lists
 * are all present and non-empty. Once a deeplink activity has started, reportDeeplink sends the
 * bid's success URLs once on AsyncExecutor, with macros filled from the same SlotPolicy.
 * ToastDownloadListener reads context back from this handler while a download runs.
 */
package com.elvazo.ltsdk.core.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvazo.ltsdk.core.bean.response.AdResponse;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.core.view.LitemizeCommentDetailsActivity;
import com.elvazo.ltsdk.core.view.holder.AdViewHolder;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.Downloader;
import com.elvazo.ltsdk.utils.LogUtils2;
import com.elvazo.ltsdk.utils.MacroResolver;
import com.elvazo.ltsdk.utils.MiniAppLauncher;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * LTSDK 广告点击处理逻辑
 * 实现多种广告点击跳转策略，支持深度链接、应用启动、落地页打开等多种方式
 * 包含深度链接处理和成功上报机制
 */
public final class AdClickHandler {

    /**
     * 上下文对象，用于界面跳转和Toast提示
     */
    public final Context context;

    /**
     * LTSDK 广告响应数据对象，包含广告的完整信息和点击处理规则
     */
    public final AdResponse adResponse;

    /**
     * 广告视图持有者，用于更新UI状态（如更新下载按钮文字）
     */
    public final AdViewHolder adViewHolder;

    /**
     * 上报策略数据
     */
    public final SlotPolicy stats;

    /**
     * 深度链接成功上报标志位
     * true: 已上报，false: 未上报
     * 防止重复上报
     */
    public boolean deeplinkReported;

    /**
     * 构造函数，创建广告点击处理器实例
     *
     * @param context       上下文对象，用于界面操作
     * @param adResponse    LTSDK 广告响应数据对象
     * @param adViewHolder  广告视图持有者
     * @param stats         上报策略数据
     */
    public AdClickHandler(Context context,
                          AdResponse adResponse,
                          AdViewHolder adViewHolder,
                          SlotPolicy stats) {
        this.context = context;
        this.adResponse = adResponse;
        this.adViewHolder = adViewHolder;
        this.stats = stats;
    }

    /**
     * 打开落地页面或处理APK下载
     * 根据URL类型选择不同的处理方式：APK文件直接下载，其他URL打开详情页面
     *
     * @param title     广告标题，用于显示
     * @param appName   应用名称，用于下载
     * @param clickurl  点击跳转URL，可以是落地页或APK下载地址
     */
    public void openLanding(String title, String appName, String clickurl){
        // The suffix test is case-sensitive and sees query strings: "a/b.apk" is downloaded, while
        // "a/b.APK" or "a/b.apk?x=1" open the detail page, and a null URL also goes to the detail
        // page.
        if (clickurl != null && clickurl.endsWith(".apk")) {
            // APK 文件：使用下载器下载，并更新按钮文字
            if(adViewHolder!=null){
                if(adViewHolder.getActionButton() !=null){
                    // The label changes only on the APK path and only when both the holder and its
                    // button exist, so a handler built without a holder still downloads.
                    adViewHolder.getActionButton().setText("立即下载");
                }
            }
            // The listener gets this handler so it can show its toast with the handler's context.
            Downloader.getInstance(context).download(clickurl, appName, new ToastDownloadListener(this));
        } else {
            // 其他URL：创建Intent并启动评论详情页面
            Intent in = new Intent(context, LitemizeCommentDetailsActivity.class);
            // 添加新任务标志，确保在新的任务栈中启动活动
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 传递广告标题到详情页面
            in.putExtra("title", title);
            // 传递应用名称到详情页面
            in.putExtra("appname", getAppName());
            // 传递点击跳转URL到详情页面
            in.putExtra("url", clickurl);
            // 启动评论详情活动
            context.startActivity(in);
        }
    }

    /**
     * 处理广告点击事件，根据广告数据结构实现不同的跳转逻辑
     * 跳转优先级：深度链接 > 应用启动 > 小程序跳转 > 落地页打开
     * 该方法是广告点击处理的核心入口，协调各种跳转策略的执行
     */
    public void handleClick() {
        // The two fields come from separate clock reads, and the seconds value is that read
        // divided by 1000 with truncation, e.g. 12345678 ms gives 12345 s. They are set before the
        // checks below, so even a click that returns early updates stats.
        stats.eventTimeMillis = System.currentTimeMillis();
        stats.eventTimeSeconds = System.currentTimeMillis()/1000;
        // 验证广告响应数据的完整性，确保必要的数据字段存在
        if (adResponse.getSeatbid() == null || adResponse.getSeatbid().isEmpty()) {
            return;
        }

        if (adResponse.getSeatbid().get(0).getBid() == null || adResponse.getSeatbid().get(0).getBid().isEmpty()) {
            return;
        }

        // The click is dropped when the first bid has no click-monitor URLs, whatever deeplink,
        // package or click URL it carries.
        if (adResponse.getSeatbid().get(0).getBid().get(0).getClickMurls() == null || adResponse.getSeatbid().get(0).getBid().get(0).getClickMurls().isEmpty()) {
            return;
        }
        // 获取广告的第一个出价信息，包含所有点击行为数据
        Bid bid = adResponse.getSeatbid().get(0).getBid().get(0);
        // 按优先级尝试不同的跳转方式

        // 1. 尝试深度链接跳转（优先级最高）
        if (bid.getDeeplink() != null) {
            // Any exception from parsing or starting the deeplink, such as
            // ActivityNotFoundException when no app handles the scheme, falls back in order to APK
            // download, then mini program, then landing page.
            try {
                // 创建深度链接的Intent对象
                Intent intent = new Intent();
                // 设置Intent动作为查看动作
                intent.setAction(Intent.ACTION_VIEW);
                // 添加新任务标志，确保在新的任务栈中启动活动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 设置Intent的数据URI为深度链接URL
                intent.setData(Uri.parse(bid.getDeeplink()));
                // 启动深度链接对应的应用或页面
                context.startActivity(intent);
                // Reached only after startActivity returned without throwing, so a deeplink that
                // no app could open is never reported as a success.
                reportDeeplink(bid);
            } catch (Exception e1) {
                if (bid.getClickurl() != null && bid.getClickurl().endsWith(".apk")) {
                    openLanding(bid.getTitle(), getAppName(), bid.getClickurl());
                } else if (bid.getMiniAppId() != null && bid.getMiniAppPath() != null) {
                    MiniAppLauncher.launch(context, bid.getMiniAppId(), bid.getMiniAppPath());
                } else {
                    openLanding(bid.getTitle(), getAppName(), bid.getClickurl());
                }
            }
        }

        // 2. 尝试启动已安装的应用
        else if (bid.getApp() != null && bid.getApp().getBundle() != null && !bid.getApp().getBundle().isEmpty()) {
            // Runs only when the bid has no deeplink and names a non-empty package.
            try {
                // 获取应用包名
                String appId = bid.getApp().getBundle();
                // 根据包名获取该应用的启动Intent
                Intent mAppIntent = context.getPackageManager().getLaunchIntentForPackage(appId);
                // 检查应用是否存在且可以启动
                if (mAppIntent != null) {
                    // 设置新任务标志，确保在新的任务栈中启动应用
                    mAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 启动该应用
                    context.startActivity(mAppIntent);
                } else if (bid.getMiniAppId() != null && bid.getMiniAppPath() != null) {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity. In that case the mini program and then the click
                    // URL are tried, and if neither exists the click does nothing.
                    MiniAppLauncher.launch(context, bid.getMiniAppId(), bid.getMiniAppPath());
                } else if (bid.getClickurl() != null) {
                    openLanding(bid.getTitle(), getAppName(), bid.getClickurl());
                }
            } catch (Exception e) {
                // A failure while launching the package uses the same fallback order as a missing
                // package.
                e.printStackTrace();
                if (bid.getMiniAppId() != null && bid.getMiniAppPath() != null) {
                    MiniAppLauncher.launch(context, bid.getMiniAppId(), bid.getMiniAppPath());
                } else if (bid.getClickurl() != null) {
                    openLanding(bid.getTitle(), getAppName(), bid.getClickurl());
                }
            }
        }
        // 3. 尝试小程序跳转
        else if (bid.getMiniAppId() != null && bid.getMiniAppPath() != null) {
            // Reached only when there is neither a deeplink nor a package name, and it needs both
            // the mini program id and path.
            MiniAppLauncher.launch(context, bid.getMiniAppId(), bid.getMiniAppPath());
        }
        // 4. 最后尝试打开落地页或下载APK（兜底方案）
        else  if (bid.getClickurl() != null) {
            // If none of deeplink, package, mini program or click URL is present, the click has no
            // effect beyond the timestamps in stats.
            openLanding(bid.getTitle(), getAppName(), bid.getClickurl());
        }
    }

    /**
     * 获取应用名称，用于显示和分享
     *
     * @return 应用名称字符串
     */
    public String getAppName() {
        // A null or empty list anywhere in the seatbid, bid or app chain throws and is turned into
        // an empty string here instead of reaching the caller.
        try {
            return adResponse.getSeatbid().get(0).getBid().get(0).getApp().getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the deeplink success URLs at most once per handler. The flag is set before the list
     * check, so a bid with no success URLs still counts as reported and later calls return at
     * once.
     */
    public void reportDeeplink(Bid bid) {
        if (deeplinkReported) {
            return;
        }
        deeplinkReported = true;
        if (bid.getDeeplinkSucc() == null || bid.getDeeplinkSucc().isEmpty()) {
            return;
        }
        // 后台上报深度链接结果
        Runnable runnable = () -> {
            // On the executor thread each URL is requested with GET in list order. A failing URL
            // is logged and the loop goes on to the next; only an error outside the loop, such as
            // one from getting the client, ends it.
            try {
                OkHttpClient client = HttpClientFactory.getClient();
                for (int i = 0; i < bid.getDeeplinkSucc().size(); i++) {
                    try {
                        String url = bid.getDeeplinkSucc().get(i);
                        url = MacroResolver.replaceMacros(url, stats);
                        String ua = KvStore.getInstance().getString("ua", "");
                        // The User-Agent comes from the "ua" entry in KvStore and is an empty
                        // string when that entry is absent.
                        Request request = new Request.Builder().removeHeader("User-Agent").removeHeader("user-agent").addHeader("User-Agent", ua).url(url).build();
                        // try-with-resources closes each response so its connection is released;
                        // the body is read only to log it.
                        try (Response response = client.newCall(request).execute()) {
                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                if (body != null) {
                                    LogUtils2.log("deeplink report success, code=%s, url=%s, body=%s", response.code(), url, body.string());
                                } else {
                                    LogUtils2.log("deeplink report success, code=%s, url=%s, body=%s", response.code(), url, "null");
                                }
                            } else {
                                LogUtils2.log("deeplink report fail, code=%s, url=%s", response.code(), url);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.log("deeplink report exception1：%s", e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtils2.log("deeplink report exception2：%s", e.getMessage());
            }
        };
        AsyncExecutor.executor.execute(runnable);
    }
}
