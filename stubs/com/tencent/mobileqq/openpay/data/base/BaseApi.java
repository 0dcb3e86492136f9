/* Stand-in for the QQ wallet open API's request base (not served). */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;

    public abstract boolean checkParams();
}
