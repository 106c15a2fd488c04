/*
 * Shows a payment dialog for a fixed price: a user's avatar and name and the amount passed in
 * through newInstance. onCreateView reads those arguments back. The pay button opens PayActivity
 * with the price, the id and payType 3 unless the price is zero.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.utils.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashangErShouActivity extends DialogFragment implements View.OnClickListener {
    private String id, name, photo;
    private double moneyNum;
    @InjectView(R.id.ivPhoto) CircleImageView ivPhoto;
    @InjectView(R.id.tvName) TextView tvName;
    @InjectView(R.id.etDashangMoney) TextView etDashangMoney;
    @InjectView(R.id.tvPayFor) TextView tvPayFor;
    @InjectView(R.id.rlMenu) RelativeLayout rlMenu;

    /**
     * price travels as a double in the arguments bundle under the key read back in onCreateView.
     */
    public static DashangErShouActivity newInstance(String id, String photo, String name, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("photo", photo);
        bundle.putString("name", name);
        bundle.putDouble("price", price);
        DashangErShouActivity fragment = new DashangErShouActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dashang_ershou, container, false);
        ButterKnife.inject(this, view);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            photo = getArguments().getString("photo");
            name = getArguments().getString("name");
            // A missing price falls back to 0, which the pay button then refuses.
            moneyNum = getArguments().getDouble("price",0);
        }
        tvPayFor.setOnClickListener(this);
        if (LoginUtils.checkLogin(getActivity(), false)) {
            if (TextUtils.isEmpty(photo)) {
                ivPhoto.setImageResource(R.drawable.header_loading);
            } else {
                // Glide decodes at 100×100 and shows the placehold drawable while loading; logged
                // out or with no URL, the static loading image is used instead.
                Glide.with(this).load(photo).override(100, 100).placeholder(R.drawable.placehold).into(ivPhoto);
            }
        } else {
            ivPhoto.setImageResource(R.drawable.header_loading);
        }
        if (TextUtils.isEmpty(name)) {
            tvName.setText("某同学");
        } else {
            tvName.setText(name);
        }
        // The double is appended as-is, so 12 shows "￥12.0" and 12.5 shows "￥12.5".
        etDashangMoney.setText("￥" + moneyNum);
        return view;
    }

    @Override public void onClick(View v) {
        if (v == tvPayFor) {
            if (moneyNum == 0) {
                UiUtil.showShortToast(getActivity(), "金额不能为0");
            } else {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("moneyNum", moneyNum);
                intent.putExtra("id", id);
                // payType 3 is fixed here, where DashangActivity sends 0 or 2.
                intent.putExtra("payType", 3);
                startActivity(intent);
                dismiss();
            }
        }
    }

}
