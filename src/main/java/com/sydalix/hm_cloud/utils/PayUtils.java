/*
 * Drives in-app payments through two channels, WeChat Pay and Alipay. requestPayOrder saves the
 * product details to SPUtils, checks that the channel app is installed, builds the order
 * parameters and asks ArchiveRepository for a server order. The order callback records the order
 * number in GameManager and hands the signed data to the channel SDK. Alipay runs its blocking pay
 * call on a worker thread and posts the status back to the main thread, where handlePayResult maps
 * it onto the PayResultCallback. The WeChat path only sends the request, and nothing in this class
 * receives its result. openFlutterPayDialog separately shows a VIP purchase dialog.
 */
package com.sydalix.hm_cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sydalix.hm_cloud.GameManager;
import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.callback.PayResultCallback;
import com.sydalix.hm_cloud.dialog.ArchivePayDialog;
import com.sydalix.hm_cloud.http.bean.BaseObserver;
import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.http.repository.ArchiveRepository;
import com.sydalix.hm_cloud.model.GameParam;
import com.sydalix.hm_cloud.model.OrderForAlipayInfo;
import com.sydalix.hm_cloud.model.OrderForWxChatDetailInfo;
import com.sydalix.hm_cloud.model.OrderForWxChatInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class PayUtils {

    public static void payArchiveForWx(Context mContext, OrderForWxChatDetailInfo orderInfo) {
        doPayArchiveForWx(mContext, orderInfo);
    }

    private static void doPayArchiveForWx(Context mContext, OrderForWxChatDetailInfo orderInfo) {
        // Stores the app id under WX_APPID, then creates and registers the API with that same id
        // before sending the request.
        SPUtils.getInstance().put("WX_APPID", orderInfo.getApp_id());
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, orderInfo.getApp_id());
        api.registerApp(orderInfo.getApp_id());
        PayReq payReq = new PayReq();
        payReq.appId = orderInfo.getApp_id();
        payReq.partnerId = orderInfo.getPartner_id();
        payReq.prepayId = orderInfo.getPrepay_id();
        // packageValue is a fixed string; every other field comes from the server order, and the
        // numeric time stamp is converted to text.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = orderInfo.getNonce_str();
        payReq.timeStamp = String.valueOf(orderInfo.getTime_stamp());
        payReq.sign = orderInfo.getSign();
        api.sendReq(payReq);
    }


    public static void startAlipayPay(Context mContext, String orderInfo,PayResultCallback payResultCallback,String productId) {
        doPayForAlipay(mContext, orderInfo,payResultCallback,productId);
    }


    private static void doPayForAlipay(Context mContext, String orderInfo,PayResultCallback payResultCallback,String productId) {
        // The handler targets the main looper, so the callback and both success and error toasts
        // run on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // payV2 blocks until the payment flow finishes, so it runs on a one-thread executor
        // instead of the caller's thread.
        executorService.execute(() -> {
            try {
                // mContext must be an Activity; a ClassCastException here is caught below and
                // shown as a toast like any other failure.
                PayTask payTask = new PayTask((Activity) mContext);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();

                mainHandler.post(() -> handlePayResult(resultStatus,payResultCallback,productId));
            } catch (Exception e) {
                mainHandler.post(() -> ToastUtils.showShort("支付异常: " + e.getMessage()));
            }
        });
        // shutdown lets the queued task finish and then lets the thread end; it does not cancel
        // the payment.
        executorService.shutdown();
    }

    private static void handlePayResult(String resultStatus,PayResultCallback payResultCallback,String productId) {
        // Only 9000 counts as success; every other status, including unlisted ones, calls onCancel
        // and shows a toast.
        switch (resultStatus) {
            case "9000":
                // The product id is saved under registerZFBPay before onSuccess runs.
                SPUtils.getInstance().put("registerZFBPay", productId);

                payResultCallback.onSuccess();
                break;
            case "4000":
                payResultCallback.onCancel();
                ToastUtils.showShort("支付失败");
                break;
            case "8000":
                payResultCallback.onCancel();
                ToastUtils.showShort("支付处理中");
                break;
            case "6002":
                payResultCallback.onCancel();
                ToastUtils.showShort("用户网络异常");
                break;
            case "6001":
                payResultCallback.onCancel();
                ToastUtils.showShort("用户取消支付");
                break;
            default:
                payResultCallback.onCancel();
                ToastUtils.showShort("用户网络异常");
                break;
        }
    }


    public static void openFlutterPayDialog(FragmentActivity mContext, String openSourceName, String gameName, String gamePic,String payTag) {
        GameParam param = GameManager.INSTANCE.getGameParam();
        // With no GameParam, nothing is shown; otherwise the center button is labelled to renew
        // VIP for VIP users and to buy VIP for everyone else.
        if (param != null) {
            boolean isVIP = param.isVip();
            String buttonString = "立即续费VIP";
            if(!isVIP){
                buttonString = "立即充值VIP";
            }
            // payTag names the dialog: show uses it, and the button handler hides the dialog by
            // that same tag before starting the purchase.
            new ArchivePayDialog.Builder(mContext).setTitle(openSourceName, ContextCompat.getColor(mContext, R.color.cEDC676))
                    .setGameName(gameName, Color.WHITE)
                    .setGamePayDescribe("支付方式")
                    .setGamePic(gamePic)
                    .setCenterButton(buttonString, Color.BLACK, v -> {
                        ArchivePayDialog.Companion.hideDialog(mContext, payTag);
                        GameManager.INSTANCE.openBuyVip(24,"native", payTag);//调用内购
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .setAgreement("支付视为已阅读并同意", "《用户充值协议》",
                            v -> {
                                GameManager.INSTANCE.openArgeement();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            })
                    .build().show(payTag);

        }
    }

    public static void requestPayOrder(Context mContext, String productId, String payChannel, String productType, int source, int referer,int price,String extraMessage,PayResultCallback payResultCallback) {
        // These three values are saved before the install check, so they are written even when the
        // method returns early or the channel matches neither branch.
        SPUtils.getInstance().put("payProductType", productType);
        SPUtils.getInstance().put("payProductSaveId", productId);
        SPUtils.getInstance().put("payProductPrice", String.valueOf(price));

        // Channel names must equal wxpay or alipay exactly; any other value skips both install
        // checks and, below, sends no order.
        if (payChannel.equals("wxpay") && !InstalledUtils.isWechatInstalled(mContext)) {
            ToastUtils.showLong("请安装应用");
            return;
        }
        if (payChannel.equals("alipay") && !InstalledUtils.isAlipayInstalled(mContext)) {
            ToastUtils.showLong("请安装应用");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("pay_channel", payChannel);
        params.put("pay_type", "app");
        params.put("product_type", productType);
        params.put("source", source);
        params.put("referer", referer);
        params.put("client_type", "app");
        params.put("wx_openid", "");
        // The tracking block is added only for a non-empty extraMessage; for extraMessage home,
        // aid becomes home_20005997. Without a GameParam, game_id is empty and is_vip is 0.
        if (extraMessage != null && !extraMessage.isEmpty()) {
            HashMap<String, Object> data_finder = new HashMap<>();
            HashMap<String, Object> data_finder_params = new HashMap<>();
            data_finder_params.put("game_id", GameManager.INSTANCE.getGameParam() == null ? "" : GameManager.INSTANCE.getGameParam().getGameId());
            data_finder_params.put("is_vip", GameManager.INSTANCE.getGameParam() == null ? 0: (GameManager.INSTANCE.getGameParam().isVip() ? 1 : 0));

            data_finder.put("event", "vip_recharge_source");
            data_finder.put("aid", extraMessage + "_20005997");
            data_finder.put("event_params", data_finder_params);
            params.put("data_finder", data_finder);
        }
        // payResultCallback is used only on the Alipay path; the WeChat path registers with
        // GameManager before requesting the order.
        if (payChannel.equals("wxpay")) {
            GameManager.INSTANCE.registerWxPay();
            requestPayOrderWX(mContext, params,productId);
        } else if (payChannel.equals("alipay")) {
            requestPayOrderAlipay(mContext, params,payResultCallback,productId);
        }
    }

    private static void requestPayOrderAlipay(Context mContext, HashMap<String, Object> map, PayResultCallback payResultCallback,String productId) {
        ArchiveRepository.INSTANCE.createAlipayOrder(map, new BaseObserver<HttpResponse<OrderForAlipayInfo>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                // On failure only the error message is shown; the PayResultCallback is not called,
                // so the caller gets neither onSuccess nor onCancel.
                super.onError(e);
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(@NotNull HttpResponse<OrderForAlipayInfo> baseHttpResponse) {
                super.onNext(baseHttpResponse);
                OrderForAlipayInfo orderInfo = baseHttpResponse.getResponseData();
                // The order number is stored in GameManager before the Alipay call starts, so it
                // is already set when a result comes back.
                GameManager.INSTANCE.setOrder_no(orderInfo.getOrder_no());
                Log.d("requestPayOrder", orderInfo.getOrder_no());
                PayUtils.startAlipayPay(mContext, orderInfo.getResult(),payResultCallback,productId);

            }
        });
    }

    /**
     * 请求微信支付订单
     */
    private static void requestPayOrderWX(Context mContext, HashMap<String, Object> map, String productId) {
        ArchiveRepository.INSTANCE.createWxChatOrder(map, new BaseObserver<HttpResponse<OrderForWxChatInfo>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(@NotNull HttpResponse<OrderForWxChatInfo> baseHttpResponse) {
                super.onNext(baseHttpResponse);
                OrderForWxChatInfo orderInfo = baseHttpResponse.getResponseData();
                GameManager.INSTANCE.setOrder_no(orderInfo.getOrder_no());
                Log.d("requestPayOrder", orderInfo.getOrder_no());
                OrderForWxChatDetailInfo orderDetailInfo = orderInfo.getResult();
                PayUtils.payArchiveForWx(mContext, orderDetailInfo);
                // The product id is saved under registerWxPay only after the request has been sent
                // through the WeChat SDK.
                SPUtils.getInstance().put("registerWxPay", productId);
            }
        });
    }

    public static class PayResult {
        /**
         * Raw key-value result from payV2; getResultStatus returns null when the resultStatus key
         * is absent.
         */
        private final Map<String, String> resultMap;

        public PayResult(Map<String, String> resultMap) {
            this.resultMap = resultMap;
        }

        public String getResultStatus() {
            return resultMap.get("resultStatus");
        }
    }
}
