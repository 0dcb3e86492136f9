/* Stand-in for the QQ wallet open API's answer base (not served). */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public String apiName;
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() { return retCode == 0; }

    @Override
    public String toString() { return apiName + " retCode=" + retCode + " retMsg=" + retMsg; }
}
