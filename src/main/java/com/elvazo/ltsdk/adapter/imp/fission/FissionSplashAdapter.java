/*
 * Loads a single splash ad through FissionSdk's load manager once the slot and SDK initialization
 * have been checked, passing SplashLoadAdapter as the load callback. The rest of the class works
 * on the IFissionSplash held in splashAd, and SplashInteractionAdapter is attached only when a
 * show actually runs. Readiness, expiry and destroyed state all come from splashAd.isReady.
 * Pricing prefers a preset ECPM over the ad's own value.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fs.api.FissionSdk;
import com.elvazo.ltsdk.core.fs.api.FissionSlot;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionSplash;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

/**
 * 裂变广告 —— 开屏广告适配器。
 *
 * <p>加载路径：{@link FissionSdk#isInitSuccess}
 * → {@link FissionSlot.Builder} → {@link FissionSdk#getLoadManager()} → {@link IFissionSplash}。
 */
public final class FissionSplashAdapter extends SplashAdapter {

    // ── 字段 ──────────────────────────────────────────────────────────────────

    /** 裂变开屏广告实例。null 表示尚未加载或已销毁。 */
    public IFissionSplash splashAd;


    // ── 加载入口 ──────────────────────────────────────────────────────────────

    @Override
    public void init(Context context, LTAdSlot slot) {
        // The checks below read this.slot rather than the slot parameter, so they depend on the
        // state left by super.init.
        super.init(context, slot);

        if (this.slot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }
        if (this.slot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }
        if (this.slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        // 初始化校验
        if (!FissionSdk.isInitSuccess()) {
            // Loading is refused with code 0 while FissionSdk reports that initialization has not
            // succeeded.
            handleLoadFail(0, "not init success");
            return;
        }

        // A count of 1 requests a single splash, keyed by the media network ad id from the slot
        // builder.
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(this.context)
                .setSlotId(this.slot.getBuilder().getMediaNetworkAdId())
                .setCount(1);
        // 加载广告
        FissionSdk.getLoadManager().loadSplash(builder.build(), new SplashLoadAdapter(this));
    }

    // ── 价格 ──────────────────────────────────────────────────────────────────

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        // 销毁广告对象并释放引用
        if (splashAd != null) {
            // Once cleared, isReady is false and both isDestroy and isExpired are true.
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // No ad means 0, even with a preset. Otherwise a preset other than -1 comes next, then the
        // ad's getECpm, with exceptions mapped to 0.
        if (splashAd == null) return 0;
        // 优先使用预设的 ECPM（-1 表示未设置）
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        try {
            // 直接从广告对象获取 ECPM
            return splashAd.getECpm();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        // Same test as isExpired and the inverse of isReady.
        return splashAd == null || !splashAd.isReady();
    }

    @Override
    public boolean isExpired() {
        // 无广告对象或广告未就绪
        return splashAd == null || !splashAd.isReady();
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void showAd(ViewGroup container) {
        // 检查广告对象是否有效
        if (splashAd == null || !isReady()) {
            // The ad is checked before the container, so a missing ad is the reported cause even
            // when the container is also null.
            notifyRenderFail(0, "广告对象为空或素材未就绪");
            return;
        }
        // 检查容器是否有效
        if (container == null) {
            notifyRenderFail(0, "容器为空，渲染失败");
            return;
        }
        // 通过 AsyncExecutor 执行展示
        AsyncExecutor.execute(() -> {
            // The interaction listener is attached inside the queued task, right before
            // showSplash, so it is wired only when a show actually runs.
            splashAd.setSplashInteractionListener(new SplashInteractionAdapter(FissionSplashAdapter.this));
            splashAd.showSplash(container);
        });
    }

    @Override
    public double getBiddingEcpm() {
        // 无广告对象返回 0
        if (splashAd == null) return 0;
        try {
             // Example: the ad reports 5 and the preset is 8, so getEcpm gives 8 and the bid is 8.
             // Any exception yields 0.
             return Math.max(splashAd.getECpm(), getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isClientBidding() {
        // 客户端竞价，始终返回 true
        return true;
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lossReason) {
        // 空实现
    }

    @Override
    public void reportBiddingSuccess(double secondEcpm, double myEcpm) {
        // 空实现
    }

    @Override
    public void setBidToken(String token) {
        // 空实现
    }

}
