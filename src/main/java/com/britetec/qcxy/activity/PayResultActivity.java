/*
 * Shows the outcome of a payment. onCreate reads the amounts and the pay type from the launching
 * intent and picks the result image by theme. onStart then fills in the amount and the detail line
 * from those values. The only click handled closes the screen.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.Arith;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;

/***
 * 支付完成
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ivResult)
    ImageView ivResult;
    @InjectView(R.id.tvResult)
    TextView tvResult;
    @InjectView(R.id.tvPayMoneyNum)
    TextView tvPayMoneyNum;
    @InjectView(R.id.tvReturnHome)
    TextView tvReturnHome;
    @InjectView(R.id.tvPayDetail)
    TextView tvPayDetail;

    /**
     * Each of these three defaults to -1 when the intent lacks the extra, and onStart checks for
     * that value.
     */
    private double moneyNum;
    private double moneyPayOnline;
    /**
     * -1 shows only moneyNum; 0 and any other value show moneyPayOnline plus a detail line, and
     * the two differ only in its label.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        moneyNum = intent.getDoubleExtra("moneyNum", -1);
        moneyPayOnline = intent.getDoubleExtra("moneyPayOnline", -1);
        payType = intent.getIntExtra("payType", -1);
        tvReturnHome.setOnClickListener(this);
        // TextUtils.equals accepts null, so a null theme falls to the default drawable, as any
        // value other than "night" does.
        if (TextUtils.equals("night", AppHolder.getInstance().getTheme())){
            ivResult.setImageResource(R.mipmap.zf);
        }else {
            ivResult.setImageResource(R.drawable.pay_result_win);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvReturnHome) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes empty text and no listener for the header's right side before setting the title.
        setRightText("", null);
        setHeadTitle("支付完成");
        // moneyNum equals -1 when it was missing or was passed as -1; then only a toast appears
        // and the amount views keep their layout defaults.
        if (moneyNum == -1) {
            Toast.makeText(this, "未知错误！支付失败", Toast.LENGTH_SHORT).show();
        } else {
            if (payType == -1) {
                tvPayMoneyNum.setText("¥ " + moneyNum);
                // INVISIBLE rather than GONE keeps the detail line's space in the layout.
                tvPayDetail.setVisibility(View.INVISIBLE);
            } else if (payType == 0) {
                tvPayMoneyNum.setText("¥ " + moneyPayOnline);
                tvPayDetail.setVisibility(View.VISIBLE);
                // For example, moneyPayOnline 10.0 with moneyNum 3.0 shows "¥ 10.0" as the amount,
                // with 3.0 and Arith.sub(10.0, 3.0) in the detail.
                tvPayDetail.setText("(支付打赏:" + moneyNum + "元  充值余额:" + Arith.sub(moneyPayOnline, moneyNum) + "元)");
            } else {
                tvPayMoneyNum.setText("¥ " + moneyPayOnline);
                tvPayDetail.setVisibility(View.VISIBLE);
                tvPayDetail.setText("(支付跑腿:" + moneyNum + "元  充值余额:" + Arith.sub(moneyPayOnline, moneyNum) + "元)");
            }
        }
    }

}
