/*
 * Shows both avatars and the match message, with the other user passed as a serializable
 * TantanUser under the "other" extra. The chat button opens a RongIM private chat and the continue
 * button only closes the screen; both end by finishing the activity.
 */
package com.britetec.qcxy.ui.night.tantan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.support.glide.transformations.CropCircleTransformation;
import com.beltetra.carview.TantanUser;
import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;

import io.rong.imkit.RongIM;

/**
 * 配对成功：双方互相喜欢，可以直接私聊，或回去继续滑
 */
public class PeiDuiSuccessActivity extends ToolBarActivity implements View.OnClickListener {

    private ImageView mImgMyAvatar;
    private ImageView mImgOtherAvatar;
    private TextView mTxtPeiduiSuccess;
    private TextView mTxtChat;
    private TextView mTxtContinue;

    /**
     * Read from the intent in onCreate and used without a null check, so the caller must always
     * supply the "other" extra.
     */
    private TantanUser other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_dui_success);
        mImgMyAvatar = (ImageView) findViewById(R.id.img_my_avatar);
        mImgOtherAvatar = (ImageView) findViewById(R.id.img_other_avatar);
        mTxtPeiduiSuccess = (TextView) findViewById(R.id.txt_peidui_success);
        mTxtChat = (TextView) findViewById(R.id.txt_chat);
        mTxtContinue = (TextView) findViewById(R.id.txt_continue);

        other = (TantanUser) getIntent().getSerializableExtra("other");

        // The user's own avatar comes from the logged-in user held in AppHolder, not from the
        // intent.
        loadAvatar(this, AppHolder.getInstance().getUser().getHeadPortrait(), mImgMyAvatar);
        loadAvatar(this, other.getHeadPortrait(), mImgOtherAvatar);
        mTxtPeiduiSuccess.setText("你和" + other.getNickname() + "互相喜欢了");

        mTxtChat.setOnClickListener(this);
        mTxtContinue.setOnClickListener(this);
    }

    /**
     * A null or empty URL loads the loading drawable itself as the image, still cropped to a
     * circle, so neither avatar view is left blank.
     */
    private void loadAvatar(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(imageView);
        } else {
            Glide.with(context).load(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_chat:      //私聊
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(this, other.getId(), other.getNickname());
                }
                // Finishes whether or not the chat could be started.
                finish();
                break;
            case R.id.txt_continue:  //继续滑
                finish();
                break;
        }
    }
}
