/*
 * Shows the night-mode hub screen. After injecting views it shows or hides a guide image from a
 * stored flag, starts looping heart animations, requests the server state and fills two promo rows
 * from the app-wide advert list. initServerState stores the reply in serverState and writes its
 * two texts into the labels. Until that reply arrives serverState is null, and the two gated
 * entries open NightDialogFragment with empty content, so it shows its built-in text. onClick
 * dispatches every bound view id, checking login for the gated entries and, for the pairing entry,
 * whether the user has photos.
 */
package com.britetec.qcxy.ui.night;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.model.bean.NightServerState;
import com.britetec.qcxy.support.dialog.NoPhotoDialog;
import com.britetec.qcxy.ui.night.biaobai.BiaobaiActivity;
import com.britetec.qcxy.ui.night.hiding.HidingActivity;
import com.britetec.qcxy.ui.night.tantan.TanTanActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.ProgressWebActivity;
import com.britetec.qcxy_old.entity.FindItem;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.util.List;

import rx.Subscriber;

public class NightActivity extends ToolBarActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and nulled by the injector's
     * reset; before inject they are null.
     */
    @InjectView(R.id.txt_tucao)
    TextView mTxtTucao;
    @InjectView(R.id.txt_peidui)
    TextView mTxtPeidui;
    @InjectView(R.id.iv_peidui_heart1)
    ImageView ivPeiduiHeart1;
    @InjectView(R.id.iv_peidui_heart2)
    ImageView ivPeiduiHeart2;
    @InjectView(R.id.img_lead)
    ImageView mImageViewLead;
    @InjectView(R.id.rl_peidui)
    PeiDuiLayout mPeidui;
    @InjectView(R.id.ll_1)
    LinearLayout mLinearLayout1;
    @InjectView(R.id.ll_2)
    LinearLayout mLinearLayout2;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.txt1)
    TextView txt1;
    @InjectView(R.id.txt2)
    TextView txt2;

    /**
     * Null until the first onNext in initServerState. onClick treats null as "no state yet" and
     * shows the default dialog.
     */
    private NightServerState serverState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night);
        // This must follow setContentView, because the injector finds views in the inflated
        // layout.
        ButterKnife.inject(this);
        // The flag defaults to true, so the lead image shows until the user taps it once (see the
        // img_lead case in onClick).
        if (Arad.preferences.getBoolean("sdasdgadsf", true)) {
            mImageViewLead.setVisibility(View.VISIBLE);
        } else {
            mImageViewLead.setVisibility(View.GONE);
        }

        // Ids 1 and 2 pick two variants. The second starts 1000 ms later, so the hearts rise out
        // of step.
        heartAnimation(ivPeiduiHeart1,1);
        heartAnimation(ivPeiduiHeart2,2);

        // The request is asynchronous, so the labels keep their layout text until onNext runs.
        initServerState();

        List<FindItem> list = null;
        if (AppHolder.getInstance().getAdvList() != null) {
            list = AppHolder.getInstance().getAdvList().getFindList();
        }
        // Both rows need two items. With one item or none, both rows are hidden, even though ll_1
        // alone would have data.
        if (list != null && list.size() >= 2) {
            txt1.setText(list.get(0).getName());
            Glide.with(this).load(list.get(0).getImgPath()).into(img1);
            txt2.setText(list.get(1).getName());
            Glide.with(this).load(list.get(1).getImgPath()).into(img2);
        } else {
            mLinearLayout1.setVisibility(View.GONE);
            mLinearLayout2.setVisibility(View.GONE);
        }

    }

    /**
     * Plays five property animators together for 2000 ms each cycle. The view fades 0 to 1 to 0
     * while growing to 1.6x, rising 100 px and swaying sideways. Each animator repeats 1000 times,
     * so a heart loops for about 2002 s (1001 runs of 2 s). An id other than 1 or 2 does nothing.
     */
    private void heartAnimation(View view,int imageViewId){

        if (imageViewId == 1) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F, 0F);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, 1.6F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, 1.6F);
            // Heart 1 sways through 0, 25, -10, 25 px and ends offset. Heart 2 below sways through
            // 0, -10, 25, 0 px and ends centred.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25,-10,25);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, -100F);
            alpha.setRepeatCount(1000);
            scaleX.setRepeatCount(1000);
            scaleY.setRepeatCount(1000);
            translationX.setRepeatCount(1000);
            translationY.setRepeatCount(1000);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.playTogether(alpha, scaleX, scaleY, translationX, translationY);
            animatorSet.start();
        }else if(imageViewId == 2){
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F, 0F);
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1F, 1.6F);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1F, 1.6F);
            ObjectAnimator translationX1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -10,25,0);
            ObjectAnimator translationY1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, -100F);
            alpha1.setRepeatCount(1000);
            scaleX1.setRepeatCount(1000);
            scaleY1.setRepeatCount(1000);
            translationX1.setRepeatCount(1000);
            translationY1.setRepeatCount(1000);
            AnimatorSet animatorSet1 = new AnimatorSet();
            // The start delay applies once, before the first run, not between repeats.
            animatorSet1.setStartDelay(1000);
            animatorSet1.setDuration(2000);
            animatorSet1.playTogether(alpha1, scaleX1, scaleY1, translationX1, translationY1);
            animatorSet1.start();
        }
    }

    @Override
    protected void setStatusBar() {
        // immersionBar is not declared in this class. It is set here, and init applies the dark
        // status-bar font setting.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    private void initServerState() {
        // onError and onCompleted do nothing. On failure serverState stays null, and the labels
        // keep their layout text.
        APIFactory.getApiInstance()
                .getNightServerState()
                .compose(RxHelper.<NightServerState>handleResult())
                .subscribe(new Subscriber<NightServerState>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NightServerState nightServerState) {
                        // Stored before the labels are set, so any later tap in onClick sees this
                        // reply.
                        NightActivity.this.serverState = nightServerState;
                        mTxtTucao.setText(NightActivity.this.serverState.getModelonetext());
                        mTxtPeidui.setText(NightActivity.this.serverState.getModeltwotext());
                    }
                });
    }

    @OnClick(value = {R.id.ll_peidui, R.id.ll_tucao,R.id.img_lead,R.id.ll_1,
            R.id.ll_2,R.id.btn_finish,R.id.ll_biaobai,R.id.ll_game})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_tucao:
                // When checkLogin returns false, this method only shows a short toast.
                if (LoginUtils.checkLogin(this, true)) {
                    // Null state shows the default dialog. A modelone equal to exactly "true"
                    // opens HidingActivity; any other value, e.g. "TRUE", shows the server's
                    // detail text.
                    if (serverState == null) {
                        LessThanTime("");
                    } else if ("true".equals(serverState.getModelone())) {
                        startActivity(HidingActivity.class);
                    } else {
                        LessThanTime(serverState.getModeloneDetail());
                    }
                } else {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                }
                break;
            case R.id.ll_peidui:
                if (LoginUtils.checkLogin(this, true)) {
                    if (serverState == null) {
                        LessThanTime("");
                    } else if ("true".equals(serverState.getModeltwo())) {
                        // The pairing screen needs the current user to have at least one image;
                        // with null or empty images, NoPhotoDialog is shown instead.
                        if (AppHolder.getInstance().getUser().getUserimgs()!=null&&
                                AppHolder.getInstance().getUser().getUserimgs().size()>0){
                            intent = new Intent(this, TanTanActivity.class);
                            startActivity(intent);
                        }else{
                            showNoPhotoDialog(getSupportFragmentManager());
                        }

                    } else {
                        LessThanTime(serverState.getModeltwoDetail());
                    }
                } else {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                }
                break;
            case R.id.ll_game:
                // Opens the mini-game list in ProgressWebActivity with sharing turned off. There
                // is no login check.
                intent = new Intent(this, ProgressWebActivity.class);
                intent.putExtra("title", "小游戏");
                intent.putExtra("url", "http://games.example:9099/interface/phoneMobile.do?act=gameList");
                intent.putExtra("share", false);
                startActivity(intent);
                break;
            case R.id.ll_biaobai:
                if (LoginUtils.checkLogin(this, true)) {
                    startActivity(BiaobaiActivity.class);
                } else {
                    UiUtil.showShortToast(Arad.app, "登录才能查看");
                }
                break;
            case R.id.ll_1:
                // The advert list is read again at tap time, and item 0's URL is opened in
                // whatever app handles ACTION_VIEW. If the list is null or empty, the tap does
                // nothing.
                if (AppHolder.getInstance().getAdvList() != null) {
                    List<FindItem> list = AppHolder.getInstance().getAdvList().getFindList();
                    if (list != null && list.size() > 0) {
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(list.get(0).getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_2:
                if (AppHolder.getInstance().getAdvList() != null) {
                    List<FindItem> list = AppHolder.getInstance().getAdvList().getFindList();
                    // Item 1 requires at least two entries, matching the size check in onCreate.
                    if (list != null && list.size() > 1) {
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(list.get(1).getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_finish:
                super.onBackPressed();
                break;
            case R.id.img_lead:
                // flush saves the false flag, so onCreate hides the lead image on later visits.
                Arad.preferences.putBoolean("sdasdgadsf", false);
                Arad.preferences.flush();
                mImageViewLead.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Uses the framework fragment manager because NightDialogFragment extends
     * android.app.DialogFragment. An empty string makes the dialog fall back to its built-in text.
     */
    private void LessThanTime(String content) {
        NightDialogFragment nightDialog = NightDialogFragment.newInstance(content);
        nightDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_less_than_time_bg_style);
        nightDialog.show(getFragmentManager(), "nightDialog");
    }

    /**
     * Removes any fragment tagged "dialog" before showing a new NoPhotoDialog under the same tag,
     * so repeated taps do not stack copies.
     */
    private void showNoPhotoDialog(FragmentManager fm) {

        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        transaction.commit();

        // Create and show the dialog.
        NoPhotoDialog newFragment = new NoPhotoDialog();
        newFragment.show(fm, "dialog");

    }

}
