// Stand-in for l2_pay's PayResultCallBack (billing), not served by any registry: how PayUtil.pay
// answers.
package com.beanu.l2_pay;

public interface PayResultCallBack {

    void onPaySuccess(PayType type);

    void onPayDealing(PayType type);

    void onPayError(PayType type, String errorCode, String rawErrorCode);

    void onPayCancel(PayType type);
}
