/* Stand-in for the QQ wallet pay request (not served): every field the request needs must be set. */
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;
import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApiV2 extends BaseApi {
    public static final String API_NAME = "pay_v2";
    public String prepayId, nonceStr, timeStamp, partnerId, sign, qqSign, qqSignType, packageValue, packageName,
            callbackScheme;

    @Override
    public boolean checkParams() {
        for (String v : new String[] {appId, prepayId, nonceStr, timeStamp, partnerId, sign, packageValue,
                packageName, callbackScheme}) {
            if (TextUtils.isEmpty(v)) return false;
        }
        return true;
    }
}
