/*
 * Takes an order's total (moneyNum), kind (payType) and id from intent extras and settles it from
 * the account balance or through an Alipay or WeChat top-up. onCreate sends the balance and
 * notify-address requests, and the DAOs report back by request code to onRequestSuccess. The
 * listeners store the user's choice in the shared fields isYuEPay, moneyPayOnline and
 * payOnlineType, which onClick checks before it sends a balance or pre-order request. An online
 * payment needs two round trips: a pre-order that yields an order code, then the Alipay call or
 * the WeChat parameter request. Each successful path opens PayResultActivity.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.ActivityCollector;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.Constant;
import com.britetec.qcxy.R;
import com.britetec.qcxy.alipay.AlipayUtil;
import com.britetec.qcxy.alipay.PayResult;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.AdvListDao;
import com.britetec.qcxy_old.dao.BlancePayDao;
import com.britetec.qcxy_old.dao.DashangDao;
import com.britetec.qcxy_old.dao.PersonalAccountDao;
import com.britetec.qcxy_old.dao.PreDashangDao;
import com.britetec.qcxy_old.dao.PreDashangErShouDao;
import com.britetec.qcxy_old.dao.PrePayTaskDao;
import com.britetec.qcxy_old.dao.PreRewardMoneyComDao;
import com.britetec.qcxy_old.dao.RewardMoneyComDao;
import com.britetec.qcxy_old.dao.RewardMoneyFleaDao;
import com.britetec.qcxy_old.dao.WeixinDsPtDao;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy.wxapi.WXPayEntryActivity;
import com.britetec.qcxy.wxapi.WXPayResultListener;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, WXPayResultListener {
    /*获取七牛地址及支付宝通知地址*/
    private AdvListDao advListDao = new AdvListDao(this, this);
    /*余额支付打赏*/
    private DashangDao dao = new DashangDao(this, this);
    /*余额支付楼道打赏*/
    private RewardMoneyComDao rewardMoneyComDao = new RewardMoneyComDao(this, this);
    /*余额支付二手*/
    private RewardMoneyFleaDao rewardMoneyFleaDao = new RewardMoneyFleaDao(this, this);
    /*余额支付跑腿*/
    private BlancePayDao blancePayDao = new BlancePayDao(this, this);
    /*在线支付打赏*/
    private PreDashangDao preDashangDao = new PreDashangDao(this, this);
    /*在线支付二手*/
    private PreDashangErShouDao preDashangErShouDao = new PreDashangErShouDao(this, this);
    /*在线支付跑腿*/
    private PrePayTaskDao prePayTaskDao = new PrePayTaskDao(this, this);
    /*在线支付楼道打赏*/
    private PreRewardMoneyComDao preRewardMoneyComDao = new PreRewardMoneyComDao(this, this);
    /*获取个人账户信息*/
    private PersonalAccountDao personalAccountDao = new PersonalAccountDao(this, this);
    /*微信支付*/
    private WeixinDsPtDao dsPtDao = new WeixinDsPtDao(this, this);
    /*下单接口返回的OrderCode*/
    private String orderCode;
    /**
     * These view fields are package-private so the generated PayActivity$$ViewInjector can assign
     * them directly. They stay null until ButterKnife.inject runs in onCreate, so no code may use
     * them before that call.
     */
    @InjectView(R.id.tvOrderName)
    TextView tvOrderName;
    @InjectView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @InjectView(R.id.tvUseYue)
    TextView tvUseYue;
    @InjectView(R.id.tvCurrentYue)
    TextView tvCurrentYue;
    @InjectView(R.id.rlYue)
    RelativeLayout rlYue;
    @InjectView(R.id.tvPayOnline)
    TextView tvPayOnline;
    @InjectView(R.id.tvMoney10)
    TextView tvMoney10;
    @InjectView(R.id.tvMoney20)
    TextView tvMoney20;
    @InjectView(R.id.tvMoney30)
    TextView tvMoney30;
    @InjectView(R.id.tvMoney50)
    TextView tvMoney50;
    @InjectView(R.id.tvMoney100)
    TextView tvMoney100;
    @InjectView(R.id.tvMoney200)
    TextView tvMoney200;
    @InjectView(R.id.rlAliPay)
    RelativeLayout rlAliPay;
    @InjectView(R.id.rlPayOnline)
    RelativeLayout rlPayOnline;
    @InjectView(R.id.tvConfirmPay)
    TextView tvConfirmPay;
    @InjectView(R.id.ivWeixinPayIcon)
    ImageView ivWeixinPayIcon;
    @InjectView(R.id.rlWeixinPay)
    RelativeLayout rlWeixinPay;
    @InjectView(R.id.ivAliPayIcon)
    ImageView ivAliPayIcon;
    @InjectView(R.id.tvWeixinPay)
    TextView tvWeixinPay;
    @InjectView(R.id.tvAliPay)
    TextView tvAliPay;
    @InjectView(R.id.cbChooseYuE)
    CheckBox cbChooseYuE;
    /*余额*/
    private double moneyYue;
    /*需要支付的总额*/
    private double moneyNum;
    /*不使用余额，选择的在线充值金额*/
    private double moneyPayOnline;
    /**
     * Mirrors the balance checkbox through its change listener. In onClick it alone decides
     * whether the balance branch or the online branch runs.
     */
    private boolean isYuEPay;
    private double money;
    /*0 打赏*/
    /*1 跑腿*/
    /*2 楼道打赏*/
    /*3 二手*/
    private int payType;
    /*订单或任务Id*/
    private String id;
    /*阿里支付*/
    private AlipayUtil alipayUtil;
    /**
     * These are the two values payOnlineType takes once a method tile is tapped. Its default of 0
     * means no method has been chosen, and onClick refuses to send an online request in that
     * state.
     */
    private static final int PAY_ONLINE_TYPE_ALI = 97;
    private static final int PAY_ONLINE_TYPE_WEI_XIN = 98;
    /*在线支付类别 97 支付宝支付 98 微信支付*/
    private int payOnlineType;
    /*微信支付*/
    private PayReq req;
    /**
     * Created and registered in onCreate. It is used only when request code 6 returns a filled
     * PayReq to send.
     */
    private IWXAPI msgApi;
    private AdvList advList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Injection has to come before every view access below, because the view fields are null
        // until this call.
        ButterKnife.inject(this);
        // Registering with ActivityCollector lets the finishAll call in the code 1 success close
        // this screen as well. onDestroy removes the activity again.
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        // A value of -1 marks a missing extra, and onClick refuses to pay while moneyNum still
        // holds it.
        moneyNum = intent.getDoubleExtra("moneyNum", -1);
        Log.d("cdfcdc", moneyNum + "");

        // The notify-address request is sent only when a user is logged in. Its reply (code 107)
        // rewrites the Constant notify URLs that the Alipay calls read later.
        if (AppHolder.getInstance().getUser() != null)
            advListDao.request(AppHolder.getInstance().getUser().getId());
        id = intent.getStringExtra("id");
        // Any payType other than 0, 2 and 3, including the default 100, gets the errand label
        // below and the errand pre-order in executePayOnline.
        payType = intent.getIntExtra("payType", 100);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        if (payType == 0 || payType == 2) {
            tvOrderName.setText("订单名称： " + "打赏");
        } else if (payType == 3) {
            tvOrderName.setText("订单名称： " + "二手");
        } else {
            tvOrderName.setText("订单名称： " + "跑腿");
        }

        tvOrderMoney.setText("订单金额：需支付" + moneyNum + "元");
        // The progress dialog is raised before the account request goes out. The reply arrives as
        // request code 0.
        showProgressWithText(true, "正在支付...");
        /*请求个人账户*/
        personalAccountDao.requestPersonnalAccount(AppHolder.getInstance().getUser().getId());
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Wires the six amount tiles and the two method tiles to their listener classes and the
     * confirm button to this activity's onClick. The balance checkbox gets two listeners: the
     * change listener keeps isYuEPay in step, and the click listener clears every tile's
     * highlight.
     */
    private void setListeners() {
        tvMoney10.setOnClickListener(new MoneyClickListener());
        tvMoney20.setOnClickListener(new MoneyClickListener());
        tvMoney30.setOnClickListener(new MoneyClickListener());
        tvMoney50.setOnClickListener(new MoneyClickListener());
        tvMoney100.setOnClickListener(new MoneyClickListener());
        tvMoney200.setOnClickListener(new MoneyClickListener());
        tvConfirmPay.setOnClickListener(this);
        rlWeixinPay.setOnClickListener(new PayMathodClickListener());
        rlAliPay.setOnClickListener(new PayMathodClickListener());
        cbChooseYuE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both states set moneyPayOnline to 0, so any amount picked before the box changed
                // must be picked again.
                if (isChecked) {
                    isYuEPay = true;
                    moneyPayOnline = 0;
                } else {
                    isYuEPay = false;
                    moneyPayOnline = 0;
                }
            }
        });

        cbChooseYuE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box deselects every amount tile and restores both method tiles to
                // their unselected icon and text colour. The screen then shows no online choice
                // while the balance is chosen.
                tvMoney10.setSelected(false);
                tvMoney20.setSelected(false);
                tvMoney30.setSelected(false);
                tvMoney50.setSelected(false);
                tvMoney100.setSelected(false);
                tvMoney200.setSelected(false);
                rlWeixinPay.setSelected(false);
                ivWeixinPayIcon.setImageResource(R.drawable.voucher_center_wechat);
                tvWeixinPay.setTextColor(getResources().getColor(R.color.color_green));
                rlAliPay.setSelected(false);
                ivAliPayIcon.setImageResource(R.drawable.voucher_center_alipay);
                tvAliPay.setTextColor(getResources().getColor(R.color.blue));
            }
        });
        // Hands this activity to WXPayEntryActivity through its static setter, so onWXPayResult
        // runs when the outcome of the request sent for code 6 comes back.
        WXPayEntryActivity.setPayResultListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title and the empty right text are set in onStart, so they are applied again each
        // time the screen becomes visible.
        setHeadTitle("支付充值");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order, and each failing check shows a toast and stops: first a missing
        // total, then no payment choice at all, then the checks of the chosen branch.
        if (v == tvConfirmPay) {
            if (moneyNum == -1) {
                Toast.makeText(this, "好像出错了,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // At least the checkbox or one method tile must be selected. This check tests the
            // tiles' selected state, not payOnlineType.
            if (!cbChooseYuE.isChecked() && !rlWeixinPay.isSelected() && !rlAliPay.isSelected()) {
                Toast.makeText(this, "请选择余额或在线支付", Toast.LENGTH_SHORT).show();
                return;
            }

            /*选择了余额*/
            if (isYuEPay) {
                /*余额不足*/
                if (moneyYue < moneyNum) {
                    // moneyYue stays 0 until request code 0 has loaded it, so an early confirm is
                    // refused for any positive total. For example, a balance of 8.5 against a
                    // total of 10 stops here. A balance of exactly 10 passes, because only a
                    // strictly smaller balance is refused.
                    Toast.makeText(this, "余额不足，请选择在线支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    /*余额支付打赏*/
                    if (payType == 0) {
                        // The tip, corridor-tip and second-hand balance requests send the user id,
                        // the full total and the order id. The errand request below sends only the
                        // order id.
                        dao.requestDashang(AppHolder.getInstance().getUser().getId(), moneyNum, id);
                        showProgressWithText(true, "正在支付...");
                    }
                    /*余额支付楼道打赏*/
                    else if (payType == 2) {
                        rewardMoneyComDao.request(AppHolder.getInstance().getUser().getId(), moneyNum, id);
                        showProgressWithText(true, "正在支付...");
                    }
                    /*余额支付二手*/
                    else if (payType == 3) {
                        rewardMoneyFleaDao.request(AppHolder.getInstance().getUser().getId(), moneyNum, id);
                        showProgressWithText(true, "正在支付...");
                    }
                    /*余额支付跑腿*/
                    else if (payType == 1) {
                        // The errand branch uses the plain progress indicator instead of the one
                        // with text.
                        blancePayDao.requestBlancePay(id);
                        showProgress(true);
                    }
                }
            }
            /*不使用余额，在线支付*/
            else {
                // moneyPayOnline is 0 until an amount tile is tapped. It returns to 0 whenever the
                // balance checkbox changes state.
                if (moneyPayOnline == 0) {
                    UiUtil.showLongToast(this, "请选择充值金额");
                } else {
                    if (payOnlineType == 0)
                        UiUtil.showLongToast(this, "请选择微信或支付宝");
                    else {
                        // The chosen top-up must cover the whole order. For example, with a
                        // moneyNum of 25, the 20 tile is refused and the 30 tile goes ahead; the
                        // pre-order then carries 25 and the payment later charges 30.
                        if (moneyPayOnline < moneyNum) {
                            Toast.makeText(this, "充值金额不足", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            executePayOnline();
                        }
                    }
                }
            }
        }
    }

    /*执行在线支付*/
    public void executePayOnline() {
        /*选择了支付宝支付*/
        if (payOnlineType == PAY_ONLINE_TYPE_ALI) {
            // The handler is built before the order request, because onRequestSuccess (codes 3, 5,
            // 7 and 10) calls alipayUtil.pay with it once the order code returns.
            alipayUtil = new AlipayUtil(this, new Handler() {
                // Receives the Alipay outcome as a string in msg.obj. PayResult parses that
                // string, and only its result status decides which branch runs.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 counts as paid. The errand case also sets the task refresh flag,
                    // then PayResultActivity receives the total, the top-up and the type, and this
                    // screen closes. Status 8000 only reports that confirmation is pending and
                    // keeps the screen open. Any other status asks the user to pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UiUtil.showLongToast(getApplicationContext(), "支付成功");
                        if (payType == 1) {
                            AppHolder.getInstance().setIsRefreshTask(true);
                        }
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        intent.putExtra("moneyNum", moneyNum);
                        intent.putExtra("moneyPayOnline", moneyPayOnline);
                        intent.putExtra("payType", payType);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        UiUtil.showLongToast(getApplicationContext(), "支付结果确认中");
                    } else {
                        UiUtil.showLongToast(getApplicationContext(), "支付失败,请重新支付");
                    }
                }
            });
            /*支付宝打赏*/
            if (payType == 0) {
                // Both methods send the same pre-order request for each payType, and the request
                // carries the full total, not the top-up. onRequestSuccess reads the order code
                // under code 5 for a tip, 7 for a corridor tip, 10 for second-hand and 3 for an
                // errand. It then uses payOnlineType to pick which payment starts.
                preDashangDao.requestPreDashang(AppHolder.getInstance().getUser().getId(), moneyNum, id, 1);
                showProgressWithText(true, "正在支付...");
            }
            /*支付宝楼道打赏*/
            else if (payType == 2) {
                preRewardMoneyComDao.request(AppHolder.getInstance().getUser().getId(), id, moneyNum);
                showProgressWithText(true, "正在支付...");
            }
            /*支付宝二手*/
            else if (payType == 3) {
                preDashangErShouDao.requestPreDashang(AppHolder.getInstance().getUser().getId(), moneyNum, id);
                showProgressWithText(true, "正在支付...");
            }
            /*支付宝跑腿*/
            else {
                // Any payType other than 0, 2 and 3 falls through to the errand pre-order, which
                // takes only the order id.
                prePayTaskDao.requestTaskOrderCode(id);
                showProgressWithText(true, "正在支付...");
            }
        }
        /*微信支付*/
        if (payOnlineType == PAY_ONLINE_TYPE_WEI_XIN) {
            /*微信打赏*/
            if (payType == 0) {
                // The WeChat branch repeats the Alipay requests but builds no handler, because the
                // WeChat outcome comes back through onWXPayResult instead.
                preDashangDao.requestPreDashang(AppHolder.getInstance().getUser().getId(), moneyNum, id, 1);
                showProgressWithText(true, "正在支付...");
            }
            /*微信打赏楼道*/
            else if (payType == 2) {
                preRewardMoneyComDao.request(AppHolder.getInstance().getUser().getId(), id, moneyNum);
                showProgressWithText(true, "正在支付...");
            }
            /*微信二手*/
            else if (payType == 3) {
                preDashangErShouDao.requestPreDashang(AppHolder.getInstance().getUser().getId(), moneyNum, id);
                showProgressWithText(true, "正在支付...");
            }
            /*微信跑腿*/
            else {
                prePayTaskDao.requestTaskOrderCode(id);
                showProgressWithText(true, "正在支付...");
            }
        }
    }

    /**
     * Dispatches on the request code of whichever DAO has finished. Each block tests a different
     * code, so only one block runs per call, and the early returns skip only blocks that could not
     * match.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        /*在线支付打赏下单*/
        if (requestCode == 5) {
            // A null order code means the pre-order reply gave none. The user is asked to retry
            // and no payment starts.
            orderCode = preDashangDao.getOrderCode();
            if (orderCode == null) {
                UiUtil.showLongToast(this, "订单创建有误,请重试");
                return;
            }
            // alipayUtil was built by executePayOnline before the pre-order went out, with the
            // handler that receives this payment's outcome. The amount charged is moneyPayOnline,
            // while the description also names the order total.
            if (payOnlineType == PAY_ONLINE_TYPE_ALI) {
                /*返回OrderCode，去支付宝支付，成功回调执行支付通知*/
                alipayUtil.pay(orderCode, "充值" + moneyPayOnline + "元(支付打赏:" + moneyNum + "元)", "青橙校园打赏充值", String.valueOf(moneyPayOnline), Constant.ALIPAY_NOTIFY_URL_DA_SHANG);
            }
            /*微信支付*/
            else {
                /*进行微信在线支付*/
                dsPtDao.requestWxDsPt(orderCode, moneyPayOnline, 0);
                // The order code and the top-up were just sent to dsPtDao. Its reply comes back as
                // code 6 and carries the PayReq that launches WeChat.
                showProgressWithText(true, "正在支付...");
            }
        }
        /*支付成功*/
        if (requestCode == 2) {
            // A balance payment that returns code 2 closes only this screen and passes just the
            // total. Codes 8 and 11 below do the same.
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            startActivity(intent);
            finish();
        }
        /*支付成功*/
        if (requestCode == 8 || requestCode == 11) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            startActivity(intent);
            finish();
        }
        /*返回七牛地址及支付宝通知地址*/
        if (requestCode == 107) {
            // Stores the URL from getQiniuUrl in AppHolder and replaces four Alipay notify
            // addresses in Constant, but only when that URL is present and not empty. Otherwise
            // the earlier Constant values stay as they were.
            advList = advListDao.getAdvList();
            if (advList != null && !TextUtils.isEmpty(advList.getQiniuUrl())) {
                AppHolder.getInstance().setQiniuUrl(advList.getQiniuUrl());
                Log.d("cxqiniu", advList.getQiniuUrl());
                // These are static values that alipayUtil.pay reads at the moment it is called. A
                // payment started before this reply arrives uses whatever Constant held at that
                // point.
                Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI = advList.getAlipayPath().getCz_alipay_path();
                Constant.ALIPAY_NOTIFY_URL_DA_SHANG = advList.getAlipayPath().getDs_alipay_path();
                Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU = advList.getAlipayPath().getLd_alipay_path();
                Constant.ALIPAY_NOTIFY_URL_PAO_TUI = advList.getAlipayPath().getPt_alipay_path();
            }
        }
        /*支付成功，刷新任务并关闭所有页面*/
        if (requestCode == 1) {
            // Code 1 sets the task refresh flag and then calls ActivityCollector.finishAll instead
            // of finish. This activity is in the collector because onCreate added it.
            AppHolder.getInstance().setIsRefreshTask(true);
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            startActivity(intent);
            ActivityCollector.finishAll();
        }
        /*获取个人账户信息*/
        if (requestCode == 0) {
            // The account reply both shows the balance and stores it in moneyYue, the value that
            // the balance branch of onClick compares with moneyNum.
            tvCurrentYue.setText("您当前账户余额:" + personalAccountDao.getAccount().getBlance() + "元");
            moneyYue = personalAccountDao.getAccount().getBlance();
        }
        /*获取微信支付参数并调起微信*/
        if (requestCode == 6) {
            // A null PayReq stops here with a toast. Otherwise sendReq passes the request to
            // WeChat through the registered msgApi, and the outcome arrives later in
            // onWXPayResult.
            req = dsPtDao.getReq();
            if (req == null) {
                UiUtil.showLongToast(this, "微信支付有误,请重试");
                return;
            }
            msgApi.sendReq(req);
        }
        /*在线支付跑腿下单*/
        if (requestCode == 3) {
            // The errand order follows the tip flow, using its own order code, description and
            // notify address.
            orderCode = prePayTaskDao.getTaskOrderCode();
            if (orderCode == null) {
                UiUtil.showLongToast(this, "订单创建有误,请重试");
                return;
            }
            if (payOnlineType == PAY_ONLINE_TYPE_ALI) {
                alipayUtil.pay(orderCode, "充值" + moneyPayOnline + "元(支付跑腿:" + moneyNum + "元)", "青橙校园跑腿充值", String.valueOf(moneyPayOnline), Constant.ALIPAY_NOTIFY_URL_PAO_TUI);
            } else {
                showProgressWithText(true, "正在支付...");
                // The errand flow is the only one that passes 1 as the last argument of
                // requestWxDsPt; the tip, corridor-tip and second-hand flows pass 0.
                dsPtDao.requestWxDsPt(orderCode, moneyPayOnline, 1);
            }
        }
        /*在线支付楼道打赏下单*/
        if (requestCode == 7) {
            // The corridor-tip and second-hand replies show the null-code toast in an else branch
            // instead of returning. The outcome is the same, because no later block shares their
            // codes.
            orderCode = preRewardMoneyComDao.getOrderCode();
            if (orderCode == null) {
                UiUtil.showLongToast(this, "订单创建有误,请重试");
            } else {
                if (payOnlineType == PAY_ONLINE_TYPE_ALI) {
                    alipayUtil.pay(orderCode, "充值" + moneyPayOnline + "元(支付跑腿:" + moneyNum + "元)", "青橙校园跑腿充值", String.valueOf(moneyPayOnline), Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU);
                } else {
                    showProgressWithText(true, "正在支付...");
                    dsPtDao.requestWxDsPt(orderCode, moneyPayOnline, 0);
                }
            }
        }
        /*在线支付二手下单*/
        if (requestCode == 10) {
            orderCode = preDashangErShouDao.getOrderCode();
            if (orderCode == null) {
                UiUtil.showLongToast(this, "订单创建有误,请重试");
            } else {
                if (payOnlineType == PAY_ONLINE_TYPE_ALI) {
                    alipayUtil.pay(orderCode, "充值" + moneyPayOnline + "元(支付二手:" + moneyNum + "元)", "青橙校园二手充值", String.valueOf(moneyPayOnline), Constant.ALIPAY_NOTIFY_URL_AROUND);
                } else {
                    showProgressWithText(true, "正在支付...");
                    dsPtDao.requestWxDsPt(orderCode, moneyPayOnline, 0);
                }
            }
        }
    }

    @Override
    public void onWXPayResult(int resultCode) {
        // Only resultCode 0 is handled; any other result leaves the screen open with no message.
        // On success this repeats the Alipay 9000 path: it sets the refresh flag for errands, then
        // opens PayResultActivity with the total, the top-up and the type.
        if (resultCode == 0) {
            if (payType == 1) {
                AppHolder.getInstance().setIsRefreshTask(true);
            }
            UiUtil.showLongToast(this, "支付成功");
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("moneyNum", moneyNum);
            intent.putExtra("moneyPayOnline", moneyPayOnline);
            intent.putExtra("payType", payType);
            startActivity(intent);
            finish();
        }
    }

    /*选择支付方式*/
    class PayMathodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap highlights the tapped method tile, sets payOnlineType to match and restores
            // the other tile, so exactly one method is shown as selected.
            if (v == rlWeixinPay) {
                ivWeixinPayIcon.setImageResource(R.drawable.voucher_center_wechat_choose);
                tvWeixinPay.setTextColor(getResources().getColor(R.color.white));
                rlWeixinPay.setSelected(true);
                payOnlineType = PAY_ONLINE_TYPE_WEI_XIN;
            } else {
                ivWeixinPayIcon.setImageResource(R.drawable.voucher_center_wechat);
                tvWeixinPay.setTextColor(getResources().getColor(R.color.color_green));
                rlWeixinPay.setSelected(false);
            }

            if (v == rlAliPay) {
                ivAliPayIcon.setImageResource(R.drawable.voucher_center_alipay_choose);
                tvAliPay.setTextColor(getResources().getColor(R.color.white));
                rlAliPay.setSelected(true);
                payOnlineType = PAY_ONLINE_TYPE_ALI;
            } else {
                ivAliPayIcon.setImageResource(R.drawable.voucher_center_alipay);
                tvAliPay.setTextColor(getResources().getColor(R.color.blue));
                rlAliPay.setSelected(false);
            }
            // If the box was checked, setChecked(false) fires its change listener, which resets
            // moneyPayOnline to 0. In that case an amount has to be picked after the method. If
            // the box was already unchecked, the listener does not run.
            cbChooseYuE.setChecked(false);
        }
    }

    /*设置充值金额*/
    class MoneyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The six tiles act as a radio group. The tapped tile is selected and sets
            // moneyPayOnline to 10, 20, 30, 50, 100 or 200, and the other five are deselected.
            if (v == tvMoney10) {
                tvMoney10.setSelected(true);
                moneyPayOnline = 10;
            } else tvMoney10.setSelected(false);

            if (v == tvMoney20) {
                tvMoney20.setSelected(true);
                moneyPayOnline = 20;
            } else tvMoney20.setSelected(false);

            if (v == tvMoney30) {
                tvMoney30.setSelected(true);
                moneyPayOnline = 30;
            } else tvMoney30.setSelected(false);

            if (v == tvMoney50) {
                tvMoney50.setSelected(true);
                moneyPayOnline = 50;
            } else tvMoney50.setSelected(false);

            if (v == tvMoney100) {
                tvMoney100.setSelected(true);
                moneyPayOnline = 100;
            } else tvMoney100.setSelected(false);

            if (v == tvMoney200) {
                tvMoney200.setSelected(true);
                moneyPayOnline = 200;
            } else tvMoney200.setSelected(false);
            // Picking an amount also unchecks the balance box, so that onClick takes the online
            // branch.
            cbChooseYuE.setChecked(false);

        }
    }

}
