// Stand-in for the old WeChat SDK's PayReq (billing), not served by any registry: the payment
// request that the server's prepay answer fills in.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
