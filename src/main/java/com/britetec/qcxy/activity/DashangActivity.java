/*
 * A small tipping window. It reads a target id, type, photo URL and name from the launching
 * Intent, then shows the photo and name. The user types an amount, or taps the dice image to spin
 * it and fill in a random whole amount from 1 to 6. The pay button checks the amount, opens
 * PayActivity with it, and closes this window. Tapping rlThisWindow closes the window without
 * paying.
 */
package com.britetec.qcxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.utils.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

/**
 * 打赏
 */
public class DashangActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.ivPhoto)
    CircleImageView ivPhoto;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.etDashangMoney)
    EditText etDashangMoney;
    @InjectView(R.id.ivShaizi)
    ImageView ivShaizi;
    @InjectView(R.id.tvPayFor)
    TextView tvPayFor;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(R.id.rlMenu)
    RelativeLayout rlMenu;

    private String photo;
    private String name;
    private String id;
    int type = 0;
    private double moneyNum;
    private String etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashang);
        // Must follow setContentView: inject looks up the annotated ids in the layout just set,
        // and the listener setup below uses those fields.
        ButterKnife.inject(this);
        Intent i = getIntent();
        // A missing type falls back to 0. Only the value 2 changes anything: it selects payType 2
        // in onClick.
        type = i.getIntExtra("type", 0);
        id = i.getStringExtra("id");
        photo = i.getStringExtra("photo");
        name = i.getStringExtra("name");
        // The dice image has its own listener, so it never reaches this activity's onClick.
        ivShaizi.setOnClickListener(new RotateButtonListener());
        tvPayFor.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        if (TextUtils.equals("night", AppHolder.getInstance().getTheme())) {
            rlMenu.setBackgroundResource(R.drawable.chat_pop_menu_bg_shape_night);
        } else {
            rlMenu.setBackgroundResource(R.drawable.chat_pop_menu_bg_shape);
        }
        UiUtil.setPricePoint(etDashangMoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The photo URL is loaded only when LoginUtils.checkLogin(this,
        // false) reports true and the URL is non-empty. Otherwise the placeholder header is shown.
        if(LoginUtils.checkLogin(this, false)){
            if (TextUtils.isEmpty(photo)) {
                ivPhoto.setImageResource(R.drawable.header_loading);
            } else {
                Picasso.with(this).load(photo).resize(100,100).placeholder(R.drawable.header_loading).into(ivPhoto);
            }
        }else{
            ivPhoto.setImageResource(R.drawable.header_loading);
        }
        if (TextUtils.isEmpty(name)) {
            tvName.setText("某同学");
        } else {
            tvName.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivShaizi) {

        }
        if (v == tvPayFor) {
            // The amount checks run in order and stop at the first failure. A lone "." is rejected
            // first because Double.parseDouble would throw on it.
            etMoney = etDashangMoney.getText().toString().trim();
            if(".".equals(etMoney)){
                UiUtil.showLongToast(this, "格式不正确");
                return;
            }
            if (TextUtils.isEmpty(etMoney)) {
                UiUtil.showLongToast(this, "请输入打赏金额");
                return;
            }
            moneyNum = Double.parseDouble(etMoney);
            // Any zero spelling is refused here. For example, "0.00" parses to 0.0, which equals
            // 0.
            if (moneyNum == 0) {
                UiUtil.showLongToast(this, "打赏金额不能为0");
                return;
            }
            Intent i = new Intent(this, PayActivity.class);
            i.putExtra("moneyNum", moneyNum);
            i.putExtra("id", id);
            // payType is 2 only for type 2. Types 0, 1, 3 or any other value all send 0.
            if (type == 2) {
                i.putExtra("payType", 2);
            } else {
                i.putExtra("payType", 0);
            }
            startActivity(i);
            // finish follows startActivity, so pressing back in PayActivity does not return to
            // this window.
            finish();
        }
        if (v == rlThisWindow) {
            finish();
        }
    }

    /**
     * Spins the dice image once per tap and writes a random amount into the amount field.
     */
    class RotateButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AnimationSet animationSet = new AnimationSet(true);
            // A full 0 to 360 degree turn around the image's own centre (0.5, 0.5 relative to
            // itself).
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(66);
            animationSet.addAnimation(rotateAnimation);
            // 设置重复的次数
            rotateAnimation.setRepeatCount(4);
            ivShaizi.startAnimation(animationSet);

            // nextInt(6) yields 0 to 5, so the amount is 1 to 6. For example, a draw of 3 gives
            // moneyNum 4.0, and the field shows "4.0" because moneyNum is a double.
            moneyNum = new Random().nextInt(6) + 1;
            etDashangMoney.setText(moneyNum + "");
        }
    }


}
