/*
 * Checks the answers from PayUtil.pay and from a WXAPI pay request: they are unpaid unless
 * setAnswerPaid(true) has been called in the same test.
 */
package com.beanu.l2_pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The billing stand-ins answer unpaid, unless the test itself asks for paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    /**
     * Each callback appends its name and a semicolon, so the whole sequence of answers can be
     * compared as one string.
     */
    private final StringBuilder answers = new StringBuilder();

    private final PayResultCallBack callBack = new PayResultCallBack() {
        @Override
        public void onPaySuccess(PayType type) {
            answers.append("paid;");
        }

        @Override
        public void onPayDealing(PayType type) {
            answers.append("dealing;");
        }

        @Override
        public void onPayError(PayType type, String errorCode, String rawErrorCode) {
            answers.append("error;");
        }

        @Override
        public void onPayCancel(PayType type) {
            answers.append("cancel;");
        }
    };

    @After
    public void tearDown() {
        // setAnswerPaid is static state, so it is reset after every test to keep a paid answer
        // from reaching the next test.
        PayUtil.setAnswerPaid(false);
    }

    @Test
    public void answersUnpaidByDefault() {
        PayUtil.pay(null, PayType.ALI, "order", callBack);
        // Checking straight after pay shows that the callback runs before pay returns.
        assertEquals("error;", answers.toString());
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(new PayReq());
        // sendReq answers by starting an activity whose errCode extra is -1; the default of 0
        // would show that the extra was missing.
        assertEquals(-1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("errCode", 0));
    }

    @Test
    public void answersPaidOnlyAfterTheTestAsks() {
        PayUtil.setAnswerPaid(true);
        PayUtil.pay(null, PayType.ALI, "order", callBack);
        // Once paid has been asked for, only onPaySuccess fires.
        assertEquals("paid;", answers.toString());
    }
}
