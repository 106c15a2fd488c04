/*
 * Tests the wallet screens: top-up, records, withdrawal and paying by balance. Accounts are logged
 * in and funded through the server, screens are driven by clicks, and balances are read back with
 * userMoney. PayUtil.setAnswerPaid controls whether a payment started from the app counts as paid.
 * The @After hook sets it back to false so every test starts with payments unpaid. next clicks a
 * view and follows the Intent the screen starts, and toast waits up to 5000 for a toast text.
 */
package com.britetec.qcxy.wallet;

import static com.britetec.qcxy.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beanu.l2_pay.PayUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.wxapi.WXPayEntryActivity;
import com.britetec.qcxy_old.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** The wallet jobs from the drawer's account entry and the pay screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final CampusServer server = CampusServer.start();

    /**
     * Resets the pay answer that paidAnswerCreditsTheBalanceOnce turns on, so later tests see
     * unpaid payments again.
     */
    @After
    public void unpaid() {
        PayUtil.setAnswerPaid(false);
    }

    @Test
    public void balanceAndRecordsFromTheDrawer() throws Exception {
        topUp(login("13701501001").getId(), "10");
        Activity account = next(launch(MainQCXYActivity.class), R.id.personalAccount);
        // The balance is shown with two decimals, "10.00", once the account screen has loaded it.
        assertTrue(waitUntil(() -> "10.00".equals(text(account, R.id.tvYueNumm)), 5000));
        click(account, R.id.tv_right);
        // tv_right opens a dialog, and its records entry opens the top-up records.
        Activity records = next(account, ShadowDialog.getLatestDialog().findViewById(R.id.tvYueChongzhiDetail));
        assertEquals("充值明细", text(records, R.id.tvAddYinxiang));
        assertEquals("支付宝充值", text(records, R.id.tvWhat));
        // The record shows the amount with one decimal, "+10.0元", unlike the balance above.
        assertEquals("+10.0元", text(records, R.id.tvMoneyNum));
    }

    @Test
    public void topUpLeftUnpaid() throws Exception {
        String me = login("13701501002").getId();
        Activity topUp = next(launch(PersonalAccountActivity.class), R.id.tvChongzhi);
        ((TextView) topUp.findViewById(R.id.edit_recharge_money)).setText(".");
        click(topUp, R.id.tvConfirmPay);
        assertTrue(toast("请选择充值金额"));
        ((TextView) topUp.findViewById(R.id.edit_recharge_money)).setText("");
        // With the box empty, Alipay is chosen. Because setAnswerPaid is false, the payment comes
        // back as failed.
        click(topUp, R.id.rlAliPay, R.id.tvConfirmPay);
        assertTrue(toast("支付失败,请重新支付"));
        // Cleared so the WeChat attempt below must raise the same failure toast itself, rather
        // than matching the one left from Alipay.
        ShadowToast.reset();
        click(topUp, R.id.rlWeixinPay, R.id.tvConfirmPay);
        Intent wx = nextStarted(topUp, 3000);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        follow(wx);
        assertTrue(toast("支付失败,请重新支付"));
        // Neither failed attempt changed the balance, which stays 0.
        assertEquals(0, money(me, "blance"), 0);
    }

    @Test
    public void paidAnswerCreditsTheBalanceOnce() throws Exception {
        String me = login("13701501003").getId();
        PayUtil.setAnswerPaid(true);
        Activity topUp = launch(ChongzhiActivity.class);
        click(topUp, R.id.tvMoney50, R.id.rlAliPay, R.id.tvConfirmPay);
        // Choosing the 50 preset with Alipay and a paid answer leads to the result screen showing
        // "¥ 50.0".
        assertEquals("¥ 50.0", text(follow(nextStarted(topUp, 3000)), R.id.tvPayMoneyNum));
        // The order code exists only inside the top-up screen, so it is read by reflection to
        // report the payment to the server.
        java.lang.reflect.Field order = ChongzhiActivity.class.getDeclaredField("orderCode");
        order.setAccessible(true);
        server.paid((String) order.get(topUp), 1); // Alipay tells the server, maybe twice
        // A second report of the same order is rejected, so the balance is credited once: 50, not
        // 100.
        assertThrows(IllegalStateException.class, () -> server.paid((String) order.get(topUp), 1));
        assertEquals(50, money(me, "blance"), 0);
    }

    @Test
    public void withdrawCommissionIntoTheBalanceAfterTheRealNameCheck() throws Exception {
        String me = login("13701501004").getId();
        String buyer = login("13701501005").getId();
        topUp(buyer, "5");
        // The buyer funds 5 and rewards it for the user's item, which puts 5 into the seller's
        // depositBalance (the commission).
        server.send("rewardMoneyFlea", "userId", buyer, "amount", "5", "fleaId", item(me, "5"));
        // Logged in again as the seller, because the buyer's login replaced the seller's.
        login("13701501004");
        Activity account = launch(PersonalAccountActivity.class);
        click(account, R.id.tvTixian);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tvAli).performClick(); // not yet checked: sent to the check
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The cast picks the View overload, and a null view skips the click and only follows the
        // Intent already started.
        assertTrue(next(account, (View) null) instanceof RealNameIdentificationActivity);
        // The same menu's balance entry opens the withdraw screen.
        Activity withdraw = next(account, menu.findViewById(R.id.tvYuE));
        ((TextView) withdraw.findViewById(R.id.etMoneyNum)).setText(".");
        click(withdraw, R.id.tvConfirm);
        assertTrue(toast("请输入正确的提现金额"));
        ((TextView) withdraw.findViewById(R.id.etMoneyNum)).setText("6");
        click(withdraw, R.id.tvConfirm);
        // 6 is more than the 5 of commission, so it is refused.
        assertTrue(toast("没有这么多佣金"));
        ((TextView) withdraw.findViewById(R.id.etMoneyNum)).setText("5");
        click(withdraw, R.id.tvConfirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast("提现成功"));
        assertEquals(5, money(me, "blance"), 0);
        // Withdrawing 5 moves the whole commission into the balance: balance 5, depositBalance 0.
        assertEquals(0, money(me, "depositBalance"), 0);
    }

    @Test
    public void payForAFleaMarketItemByBalanceOnlyWhenItCovers() throws Exception {
        String seller = login("13701501007").getId();
        String me = login("13701501008").getId();
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class) // as DashangErShouActivity asks
                .putExtra("moneyNum", 8.0).putExtra("id", item(seller, "8")).putExtra("payType", 3);
        Activity pay = launch(PayActivity.class, buy);
        click(pay, R.id.cbChooseYuE, R.id.tvConfirmPay);
        // With no balance, paying by balance is refused and the user is told to pay online.
        assertTrue(toast("余额不足，请选择在线支付"));
        topUp(me, "10");
        // Relaunched so the screen reads the new balance of 10.0.
        pay = launch(PayActivity.class, buy);
        assertEquals("您当前账户余额:10.0元", text(pay, R.id.tvCurrentYue));
        click(pay, R.id.cbChooseYuE, R.id.tvConfirmPay);
        assertEquals("¥ 8.0", text(follow(nextStarted(pay, 3000)), R.id.tvPayMoneyNum));
        assertEquals(2, money(me, "blance"), 0);
        // 8 leaves the buyer's balance, 10 becomes 2, and lands in the seller's depositBalance.
        assertEquals(8, money(seller, "depositBalance"), 0);
    }

    /** A top-up that Alipay paid. */
    private void topUp(String userId, String amount) throws Exception {
        // Orders an Alipay top-up of type "1" and marks it paid once, crediting the balance.
        server.paid(server.send("preAlipayCZ", "userId", userId, "payAmount", amount, "type", "1").get("orderCode").asText(), 1);
    }

    private String item(String seller, String price) throws Exception {
        // Puts an item on sale with the given price and returns its id for reward or payment.
        return server.send("putFleaMarketAndroid", "userId", seller, "name", "台灯", "sellingPrice", price).get("id").asText();
    }

    private double money(String userId, String key) throws Exception {
        // The key is the server's field name, such as "blance" or "depositBalance".
        return server.send("userMoney", "userId", userId).get("dataInfo").get(key).asDouble();
    }

    private static Activity next(Activity from, int id) throws Exception {
        return next(from, from.findViewById(id));
    }

    /**
     * A null button skips the click. Either way, it waits up to 3000 for the next started Intent
     * and follows it.
     */
    private static Activity next(Activity from, View button) throws Exception {
        if (button != null) {
            button.performClick();
        }
        return follow(nextStarted(from, 3000));
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
