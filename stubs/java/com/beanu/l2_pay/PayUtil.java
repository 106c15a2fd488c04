// Stand-in for l2_pay's PayUtil (billing), not served by any registry: there is no payment service
// behind it, so every payment answers unpaid (onPayError, Alipay's code 4000 "payment failed").
// Only a test's own call to setAnswerPaid(true) makes it answer onPaySuccess.
package com.beanu.l2_pay;

import android.app.Activity;

public class PayUtil {

    private static boolean answerPaid;

    /**
     * For tests only: no app code calls this.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(Activity activity, PayType type, String orderInfo, PayResultCallBack callBack) {
        if (answerPaid) {
            callBack.onPaySuccess(type);
        } else {
            callBack.onPayError(type, "4000", "4000");
        }
    }
}
