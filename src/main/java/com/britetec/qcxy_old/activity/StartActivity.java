/*
 * Runs the splash screen: it goes full screen, binds the ad image, starts push and location
 * services, then requests startup info for the stored user id. A successful response is stored in
 * AppHolder and its payment notify paths are copied into Constant. If the response names a loading
 * ad, that ad is shown, and after a one- or three-second timer enterSystem is called. enterSystem
 * reads a flag in the "sys" preferences to choose between the main screen and the guide, and it
 * sets that flag before opening the guide, so the guide appears only while the flag is unset.
 */
package com.britetec.qcxy_old.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.Constant;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.utils.LocationUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 程序入口
 */
public class StartActivity extends ToolBarActivity {

    /**
     * Filled by the generated StartActivity$$ViewInjector when ButterKnife.inject runs, and the
     * target of the Glide load in onNext.
     */
    @InjectView(R.id.img_ad)
    ImageView mImgAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before the layout is attached, so the splash is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);

        // Must come after setContentView because the injector searches the inflated layout, and
        // before onNext reads mImgAd.
        ButterKnife.inject(this);

        //初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //定位初始化
        LocationUtil.getInstance().init(getApplicationContext());
        // Location is started here so that it is already running before the user reaches the next
        // screen.
        LocationUtil.getInstance().startLocation();

        //启动图信息
        String userId = Arad.preferences.getString("userId");
        // On failure no timer is started; onError calls enterSystem directly so the app still
        // leaves the splash.
        APIFactory.getApiInstance().requestInitInfo(userId)
                .compose(RxHelper.<AdvList>handleResult())
                .subscribe(new Subscriber<AdvList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        enterSystem();
                    }

                    @Override
                    public void onNext(AdvList advList) {

                        // Keeps the whole response so later screens can read it through AppHolder.
                        AppHolder.getInstance().setAdvList(advList);
                        //显示启动图
                        long sleepTime = 1;
                        // TextUtils.isEmpty treats null and "" alike. Example: with no loading ad,
                        // sleepTime stays 1 second; with a URL, Glide loads it into mImgAd and the
                        // wait becomes 3 seconds so the ad can be seen.
                        if (!TextUtils.isEmpty(advList.getLoadingAdv())) {
                            Glide.with(StartActivity.this).load(advList.getLoadingAdv())
                                    .into(mImgAd);
                            sleepTime = 3;
                        }
                        //七牛地址
                        AppHolder.getInstance().setQiniuUrl(advList.getQiniuUrl());
                        //支付回调地址
                        Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI = advList.getAlipayPath().getCz_alipay_path(); //充值
                        // Each notify path comes from the same getAlipayPath() object and
                        // overwrites a static field in Constant on every successful start.
                        Constant.ALIPAY_NOTIFY_URL_DA_SHANG = advList.getAlipayPath().getDs_alipay_path();   //打赏
                        Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU = advList.getAlipayPath().getLd_alipay_path();  //打赏楼
                        Constant.ALIPAY_NOTIFY_URL_PAO_TUI = advList.getAlipayPath().getPt_alipay_path();  //跑腿
                        Constant.ALIPAY_NOTIFY_URL_AROUND = advList.getAlipayPath().getFd_alipay_path();  //附近

                        // The timer waits on the io scheduler and delivers on the main thread, so
                        // enterSystem starts activities from the UI thread. It emits one value and
                        // then completes, and navigation happens in onCompleted.
                        Observable.timer(sleepTime, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Long>() {
                                    @Override
                                    public void onCompleted() {
                                        enterSystem();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A timer error is only logged, and no navigation follows
                                        // from this path.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(Long aLong) {

                                    }
                                });
                    }
                });

    }

    /**
     * 不使用沉浸式状态栏
     */
    @Override
    protected void setStatusBar() {
    }


    //进入系统
    public void enterSystem() {
        // "isUsed" defaults to false, so a fresh install, or one with cleared data, takes the
        // guide branch.
        SharedPreferences sp = getSharedPreferences("sys", Context.MODE_PRIVATE);
        boolean flag = sp.getBoolean("isUsed", false);
        if (flag) {
            //不是第一次使用
            Intent intent = new Intent(this, MainQCXYActivity.class);
            startActivity(intent);
            // finish removes the splash, so Back from the main screen does not return to it.
            finish();
        } else {
            //第一次使用系统,显示欢迎界面
            setState(sp);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //改变第一次使用的状态
    private void setState(SharedPreferences sp) {
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("isUsed", true);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        et.commit();
    }

}
