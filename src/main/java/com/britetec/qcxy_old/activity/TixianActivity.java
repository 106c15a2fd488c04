/*
 * Withdraws commission to Alipay, WeChat or the in-app balance. The launching intent gives the
 * available amount and the target, "ali", "weixin" or "yuE", with "yuE" used when the extra is
 * missing. onStart sets the labels and hides the account field for the balance. On confirm, the
 * typed amount is parsed, checked against the available amount and confirmed in a dialog, and then
 * YongjinTixianDao is called with channel 1 for Alipay, 0 for WeChat or 2 for the balance. A
 * success callback with request code 0 shows a toast and closes the screen.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.YongjinTixianDao;

public class TixianActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.tvToWhere)
    TextView tvToWhere;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;
    @InjectView(R.id.etMoneyNum)
    EditText etMoneyNum;
    @InjectView(R.id.etZhanghao)
    EditText etZhanghao;

    private double yongjinNum;
    private YongjinTixianDao tixianDao = new YongjinTixianDao(this, this);
    /**
     * Read when the activity object is constructed, so a logged-in user must already be held in
     * AppHolder.
     */
    private String userId = AppHolder.getInstance().getUser().getId();
    private String toWhere = "yuE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);

        ButterKnife.inject(this);

        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing; then every amount of 0 or more is refused in
        // onClick.
        yongjinNum = intent.getDoubleExtra("yongjinNum", -1);
        toWhere = intent.getStringExtra("toWhere");
        // 未指定提现方式时按余额处理
        if (toWhere == null) {
            toWhere = "yuE";
        }

        tvConfirm.setOnClickListener(this);

        // The hint appears for any value other than 0, including the -1 default.
        if (yongjinNum != 0) {
            etMoneyNum.setHint("最多可提现" + yongjinNum + "元");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("提现");
        setRightText("", null);

        // Strings other than "ali" and "weixin" fall to the balance labels, and the account field
        // is hidden because a balance withdrawal sends no account.
        if ("ali".equals(toWhere)) {
            tvToWhere.setText("提现到支付宝");
            etZhanghao.setHint("请输入支付宝账号和姓名");
        } else if ("weixin".equals(toWhere)) {
            tvToWhere.setText("提现到微信");
            etZhanghao.setHint("请输入微信账号和姓名");
        } else {
            tvToWhere.setText("提现到余额");
            etZhanghao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            final String moneyNum = etMoneyNum.getText().toString().trim();
            if (TextUtils.isEmpty(moneyNum)) {
                UiUtil.showShortToast(this, "请输入提现金额");
            } else {
                // Text that is not a number is rejected with a toast.
                final double money;
                try {
                    money = Double.parseDouble(moneyNum);
                } catch (NumberFormatException e) {
                    UiUtil.showShortToast(this, "请输入正确的提现金额");
                    return;
                }
                // Example: with yongjinNum 12.5, typing 20 is refused with a toast, while 12.5
                // goes on to the confirmation dialog.
                if (money > yongjinNum) {
                    UiUtil.showShortToast(this, "没有这么多佣金");
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("提现金额为：¥ " + moneyNum + "\n" + "确认" + tvToWhere.getText() + "?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgress(true);
                                    if ("ali".equals(toWhere)) {
                                        // The account text is handed to the DAO before the
                                        // request; the balance branch skips it since its field is
                                        // hidden.
                                        tixianDao.setAlipayAmount(etZhanghao.getText().toString());
                                        tixianDao.requestTixian(userId, money, 1);
                                    }
                                    if ("weixin".equals(toWhere)) {
                                        tixianDao.setAlipayAmount(etZhanghao.getText().toString());
                                        tixianDao.requestTixian(userId, money, 0);
                                    }
                                    if ("yuE".equals(toWhere)) {
                                        tixianDao.requestTixian(userId, money, 2);
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 counts as a finished withdrawal; any other code gets only the base
        // class handling.
        if (requestCode == 0) {
            UiUtil.showShortToast(this, "提现成功");
            finish();
        }
    }
}
