package com.elvazo.ltsdk.core.device;

import android.os.Build;
import android.util.DisplayMetrics;

import com.elvazo.ltsdk.core.bean.TestRequest;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * Builds the own-ad request for a slot (its own-ad network id) from the device and the SDK's
 * stored ids.
 */
public final class DeviceInfoCollector {
    public interface Callback {
        void onCollected(TestRequest request);
    }

    public final LTAdSlot slot;

    public DeviceInfoCollector(LTAdSlot slot) {
        this.slot = slot;
    }

    public void collect(Callback callback) {
        TestRequest request = new TestRequest();
        request.appid = KvStore.getInstance().getString("appid", "");
        request.adId = slot.getBuilder().getMediaNetworkAdId();
        request.adType = slot.getBuilder().getAdType();
        request.adCount = slot.getBuilder().getAdCount();
        request.width = slot.getBuilder().getWidth();
        request.height = slot.getBuilder().getHeight();
        request.ua = KvStore.getInstance().getString("ua", "");
        request.oaid = KvStore.getInstance().getString("oaid", "");
        request.osv = Build.VERSION.RELEASE;
        request.model = Build.MODEL;
        DisplayMetrics dm = AppContext.context.getResources().getDisplayMetrics();
        request.screenWidth = dm.widthPixels;
        request.screenHeight = dm.heightPixels;
        callback.onCollected(request);
    }
}
