/* Stand-in for the QQ wallet (a billing service, not served). QQ counts as installed when the package
   com.tencent.mobileqq is; a pay request then comes back to the app's callback scheme unpaid. Only a test's own
   call to setPayAnswer changes that answer. */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApiV2;
import com.tencent.mobileqq.openpay.data.pay.PayResponseV2;

public class OpenApiFactory {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String EXTRA_API = "standin_qwallet_api";
    static final String EXTRA_CODE = "standin_qwallet_ret_code";
    static final String EXTRA_MSG = "standin_qwallet_ret_msg";
    static final String EXTRA_DATA = "standin_qwallet_ext_data";
    private static int answerCode = -1;
    private static String answerMsg = "unpaid";

    /** For tests only: the wallet's next answer. */
    public static void setPayAnswer(int retCode, String retMsg) {
        answerCode = retCode;
        answerMsg = retMsg;
    }

    public static IOpenApi getInstance(Context context) {
        final Context app = context.getApplicationContext();
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    app.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return isMobileQQInstalled() && PayApiV2.API_NAME.equals(apiName);
            }

            @Override
            public boolean execApi(BaseApi api) {
                if (!isMobileQQInstalled() || !(api instanceof PayApiV2) || !api.checkParams()) return false;
                PayApiV2 pay = (PayApiV2) api;
                Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(pay.callbackScheme + "://pay"))
                        .setPackage(pay.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_API, PayApiV2.API_NAME)
                        .putExtra(EXTRA_CODE, answerCode)
                        .putExtra(EXTRA_MSG, answerMsg)
                        .putExtra(EXTRA_DATA, pay.prepayId);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !PayApiV2.API_NAME.equals(intent.getStringExtra(EXTRA_API))) return false;
                PayResponseV2 response = new PayResponseV2();
                response.apiName = PayApiV2.API_NAME;
                response.retCode = intent.getIntExtra(EXTRA_CODE, -1);
                response.retMsg = intent.getStringExtra(EXTRA_MSG);
                response.extData = intent.getStringExtra(EXTRA_DATA);
                BaseResponse base = response;
                listener.onOpenResponse(base);
                return true;
            }
        };
    }
}
