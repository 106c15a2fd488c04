/*
 * Shows a tipping dialog for a user: their avatar and name, an amount field pre-filled with a
 * random sum and a dice button that rolls a new one. Arguments go in through newInstance and are
 * read back in onCreateView. Pressing pay validates the typed amount, opens PayActivity with the
 * amount, the id and a pay type derived from type, then dismisses the dialog.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.utils.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DashangActivity extends DialogFragment implements View.OnClickListener {
    private String id, etMoney;
    @InjectView(R.id.ivPhoto) CircleImageView ivPhoto;
    @InjectView(R.id.tvName) TextView tvName;
    @InjectView(R.id.etDashangMoney) EditText etDashangMoney;
    @InjectView(R.id.ivShaizi) ImageView ivShaizi;
    @InjectView(R.id.tvPayFor) TextView tvPayFor;
    private double moneyNum;//打赏红包的金额
    private static final double MinMoney = 0.10;
    private static final double MaxMoney = 3.00;
    private String photo, name;
    /**
     * Only the value 2 changes the outgoing payType; every other value maps to 0.
     */
    int type = 0;

    public static DashangActivity newInstance(String id, String photo, String name, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("photo", photo);
        bundle.putString("name", name);
        bundle.putInt("type", type);

        DashangActivity fragment = new DashangActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dashang, container, false);
        ButterKnife.inject(this, view);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            photo = getArguments().getString("photo");
            name = getArguments().getString("name");
            type = getArguments().getInt("type");
        }
        ivShaizi.setOnClickListener(new RotateButtonListener());
        tvPayFor.setOnClickListener(this);
        // Math.random() is in [0, 1), so the raw amount lies in [0.10, 3.00). It is formatted to
        // one decimal and parsed back, so moneyNum matches the shown text. Example: 1.2345 shows
        // "1.2"; 2.97 rounds to "3.0".
        moneyNum = Math.random() * 2.9 + MinMoney;
        etDashangMoney.setText(df.format(moneyNum));
        moneyNum = Double.parseDouble(etDashangMoney.getText().toString());
        UiUtil.setPricePoint(etDashangMoney);
        // The avatar is loaded only when logged in; otherwise, or with no photo URL, the loading
        // placeholder image is shown.
        if (LoginUtils.checkLogin(getActivity(), false)) {
            if (TextUtils.isEmpty(photo)) {
                ivPhoto.setImageResource(R.drawable.header_loading);
            } else {
                Glide.with(this).load(photo).placeholder(R.drawable.header_loading).into(ivPhoto);
            }
        } else {
            ivPhoto.setImageResource(R.drawable.header_loading);
        }
        if (TextUtils.isEmpty(name)) {
            tvName.setText("某同学");
        } else {
            tvName.setText(name);
        }
        return view;
    }

    /**
     * Locale.US fixes the decimal separator to a dot, which Double.parseDouble needs. As an
     * instance field initializer it is ready before onCreateView runs.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    class RotateButtonListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 66 ms per turn with a repeat count of 4 gives five full turns, about 330 ms.
            mRotateAnimation.setDuration(66);
            animationSet.addAnimation(mRotateAnimation);
            mRotateAnimation.setRepeatCount(4);
            ivShaizi.startAnimation(animationSet);
            moneyNum = Math.random() * 2.9 + MinMoney;
            etDashangMoney.setText(df.format(moneyNum));
            moneyNum = Double.parseDouble(etDashangMoney.getText().toString());
        }
    }

    @Override public void onClick(View v) {
        if (v == tvPayFor) {
            // Trimming means input of only spaces counts as empty.
            etMoney = etDashangMoney.getText().toString().trim();
            // A lone dot is rejected before parsing, since Double.parseDouble cannot read it. The
            // empty check follows, and a value of zero is refused after parsing.
            if ((".").equals(etMoney)) {
                UiUtil.showShortToast(getActivity(), "格式不正确");
            } else if(TextUtils.isEmpty(etMoney)){
                UiUtil.showShortToast(getActivity(), "请输入打赏金额");
            } else {
                moneyNum = Double.parseDouble(etMoney);
                if (moneyNum == 0) {
                    UiUtil.showShortToast(getActivity(), "打赏金额不能为0");
                } else {
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("moneyNum", moneyNum);
                    intent.putExtra("id", id);
                    if (type == 2) {
                        intent.putExtra("payType", 2);
                    } else {
                        intent.putExtra("payType", 0);
                    }
                    startActivity(intent);
                    // dismiss runs after startActivity, so the dialog closes as the payment screen
                    // opens.
                    dismiss();
                }
            }
        }
    }

}
