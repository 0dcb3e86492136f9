/* Stand-in for the QQ wallet pay answer (not served). */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponseV2 extends BaseResponse {
    public String extData;
}
