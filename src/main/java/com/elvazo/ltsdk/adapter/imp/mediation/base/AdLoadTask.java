/*
 * Holds one network's config, its slot and the owning MediationLoader, and routes that network's
 * load to the matching loader method by the channel's enum ordinal. AdapterInitializer calls
 * startLoad at once when that network is already initialized, or for every queued task after
 * callInitSuccess. After callInitFail it calls the loader's countDownFail instead.
 */
package com.elvazo.ltsdk.adapter.imp.mediation.base;

import com.elvazo.ltsdk.adapter.manager.AdTask;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * 广告加载任务
 *
 * <p>封装单个 ADN 的广告加载请求，初始化完成后自动触发广告加载。</p>
 */
public final class AdLoadTask implements AdTask {

    // region 字段

    /**
     * 所属的加载器（用于初始化后触发广告加载）
     */
    public final MediationLoader loader;

    /**
     * ADN 配置
     */
    public final ADNInfo.Bean.MediaSiteBean.ConcatListBean bean;

    /**
     * 广告位配置
     */
    public final LTAdSlot slot;

    // endregion

    // region 构造方法

    public AdLoadTask(MediationLoader loader, ADNInfo.Bean.MediaSiteBean.ConcatListBean bean, LTAdSlot slot) {
        this.loader = loader;
        this.bean = bean;
        this.slot = slot;
    }

    // endregion

    // region 业务方法

    /**
     * 初始化成功后由对应的 Initializer 回调触发广告加载
     */
    public void startLoad() {
        // 按渠道枚举的序号分发
        switch (bean.getChannel().ordinal()) {
            // Dispatch depends on the declaration order of the channel enum: ordinal 1 goes to
            // loadSigMob and 12 to loadCsj. Reordering the enum constants would send loads to
            // different methods.
            case 1:
                loader.loadSigMob(slot);
                break;
            case 2:
                loader.loadTuiAAd(slot);
                break;
            case 3:
                loader.loadAdGain(slot);
                break;
            case 4:
                loader.loadFangGe(slot);
                break;
            case 5:
                loader.loadAdMeiShu(slot);
                break;
            case 6:
                loader.loadAdFanWei(slot);
                break;
            case 7:
                loader.loadTaku(slot);
                break;
            case 8:
                loader.loadQingYun(slot);
                break;
            case 9:
                loader.loadBLK(slot);
                break;
            case 10:
                loader.loadFeiSuo(slot);
                break;
            case 11:
                loader.loadShangTui(slot);
                break;
            case 12:
                loader.loadCsj(slot);
                break;
            // Ordinal 0 and any ordinal above 12 start no load from this task.
            default:
                break;
        }
    }

    // endregion
}
