/*
 * Shows the outcome of a payment. onCreate reads the amounts and pay type from the launching
 * Intent, always shows the success icon and posts an UpdateYuE event on Arad.bus. onStart fills
 * the amount and detail lines according to payType and then posts RefreshErShouDetail on
 * EventBus's default bus. The return link only finishes the activity.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.britetec.baselibrary.utils.Arith;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.base.BaseActivity;

import de.greenrobot.event.EventBus;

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

    private double moneyNum;
    private double moneyPayOnline;
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // -1 is the fallback when an extra is missing; moneyNum == -1 in onStart therefore means
        // no amount was passed.
        moneyNum = intent.getDoubleExtra("moneyNum", -1);
        moneyPayOnline = intent.getDoubleExtra("moneyPayOnline", -1);
        payType = intent.getIntExtra("payType", -1);
        tvReturnHome.setOnClickListener(this);
        ivResult.setImageResource(R.drawable.pay_result_win);
        // Posted once per creation and regardless of the extras, before any check on moneyNum.
        Arad.bus.post(new EventModel.UpdateYuE());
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
        setRightText("", null);
        setHeadTitle("支付完成");
        // When the amount is missing, only a toast is shown: the amount and detail lines stay as
        // laid out, and no refresh event is posted. This runs in onStart, so the toast appears
        // again each time the screen returns to view.
        if (moneyNum == -1) {
            Toast.makeText(this, "未知错误！支付失败",
                    Toast.LENGTH_SHORT).show();
        } else {
            // A payType of -1 (the extra was absent) shows only moneyNum and hides the detail
            // line. A payType of 0 uses the reward wording. Any other value, such as 1 or 2, falls
            // into the last branch with the errand wording.
            if (payType == -1) {
                tvPayMoneyNum.setText("¥ " + moneyNum);
                tvPayDetail.setVisibility(View.INVISIBLE);
            } else if (payType == 0) {
                tvPayMoneyNum.setText("¥ " + moneyPayOnline);
                tvPayDetail.setVisibility(View.VISIBLE);
                // The detail line shows moneyNum and the value of Arith.sub(moneyPayOnline,
                // moneyNum) as separate figures, while the headline shows the full online amount.
                tvPayDetail.setText("(支付打赏:" + moneyNum + "元  充值余额:" + Arith.sub(moneyPayOnline, moneyNum) + "元)");
            } else {
                tvPayMoneyNum.setText("¥ " + moneyPayOnline);
                tvPayDetail.setVisibility(View.VISIBLE);
                tvPayDetail.setText("(支付跑腿:" + moneyNum + "元  充值余额:" + Arith.sub(moneyPayOnline, moneyNum) + "元)");
            }
            // Posted on every onStart that has an amount, so each return to this screen sends the
            // refresh again. This EventModel is the qcxy_old entity class, not the qcxy model
            // class used in onCreate.
            EventBus.getDefault().post(new com.britetec.qcxy_old.entity.EventModel.RefreshErShouDetail());
        }
    }

}
