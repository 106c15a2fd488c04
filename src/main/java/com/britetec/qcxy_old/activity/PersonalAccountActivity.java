/*
 * Shows the signed-in user's balance, deposit balance and total spending, and routes to recharge,
 * withdrawal and record screens. onCreate binds the views, starts the account request and, when a
 * user exists, a request through advListDao, then posts a delayed message that measures the
 * animated balance view and nudges the scroll view. Results are read in onRequestSuccess, which
 * fills the views and keeps the deposit balance in yongjinNum for the withdrawal screens. An
 * UpdateYuE event, received while the activity is registered on the bus from onCreate to
 * onDestroy, triggers a fresh account request. The withdrawal and detail menus are AlertDialogs
 * restyled as full-width bottom sheets.
 */
package com.britetec.qcxy_old.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.Constant;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.AdvListDao;
import com.britetec.qcxy_old.dao.PersonalAccountDao;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.PersonalAccount;
import com.britetec.qcxy_old.widget.MagicScrollView;
import com.britetec.qcxy_old.widget.MagicTextView;

import io.rong.imkit.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalAccountActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(com.britetec.qcxy.R.id.tvYueNumm)
    MagicTextView tvYueNumm;
    @InjectView(com.britetec.qcxy.R.id.mScrollView)
    MagicScrollView mScrollView;
    /**
     * R here is the imported io.rong.imkit.R rather than the app's R that the other fields spell
     * out, so this id resolves from that library's resources.
     */
    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(com.britetec.qcxy.R.id.tvTotalNum)
    TextView tvTotalNum;
    @InjectView(com.britetec.qcxy.R.id.tvYongjinNum)
    TextView tvYongjinNum;
    @InjectView(com.britetec.qcxy.R.id.tvTixian)
    TextView tvTixian;
    @InjectView(com.britetec.qcxy.R.id.tvChongzhi)
    TextView tvChongzhi;

    /**
     * Visible window height in pixels, taken in onCreate; being static, it is shared by every
     * instance and holds the value from the most recently created one.
     */
    public static int mWinheight;
    /**
     * Both DAOs receive this activity twice in their constructors; the activity later pulls their
     * data with dao.getAccount() and advListDao.getAdvList() inside onRequestSuccess.
     */
    private PersonalAccountDao dao = new PersonalAccountDao(this, this);
    private AdvListDao advListDao = new AdvListDao(this, this);
    private PersonalAccount account;
    /**
     * Deposit balance from the last load that returned a non-null account, passed as the
     * "yongjinNum" extra to TixianActivity; it stays 0.0 until then.
     */
    private double yongjinNum;
    private AdvList advList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.britetec.qcxy.R.layout.activity_personal_account);
        ButterKnife.inject(this);
        tvTixian.setOnClickListener(this);
        tvChongzhi.setOnClickListener(this);
        // The adv list request is made only with a signed-in user; the 107 branch of
        // onRequestSuccess reads this DAO's result.
        if (AppHolder.getInstance().getUser() != null) {
            advListDao.request(AppHolder.getInstance().getUser().getId());
        }
        //获取屏幕高度
        Rect fram = new Rect();
        // getWindowVisibleDisplayFrame fills fram with the part of the window not covered by
        // system decorations, so the height excludes areas such as the status bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(fram);
        mWinheight = fram.height();
        initListener();
        // The one-second delay gives the layout time to be measured before mHandler reads
        // tvYueNumm's on-screen position; read during onCreate, nothing has been laid out yet.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        showProgress(true);
        // onRequestSuccess reads this result under request code 0 via dao.getAccount().
        dao.requestPersonnalAccount(AppHolder.getInstance().getUser().getId());
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    /**
     * Reusable buffer for getLocationInWindow: index 0 receives x and index 1 receives y.
     */
    int[] location = new int[2];

    //加载数字滚动的控件
    private void onMeasureTxt(MagicTextView textview) {
        textview.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        textview.setLocHeight(location[1]);
    }

    private void initListener() {
        // tvYueNumm is the only view handed to the scroll view's AddListener.
        mScrollView.AddListener(tvYueNumm);
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it, so the
     * request starts from there and the new figures land in onRequestSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UpdateYuE ue) {
        dao.requestPersonnalAccount(AppHolder.getInstance().getUser().getId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Title and the right-hand action are set in onStart, so they are applied again every time
        // the activity returns to the foreground.
        setHeadTitle("个人账户");
        setRightText("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(PersonalAccountActivity.this).create();
                // show() comes before setting the window content because AlertDialog installs its
                // own layout when first shown; setting the content afterwards replaces that layout
                // with the inflated sheet.
                alertDialog.show();
                View view = View.inflate(PersonalAccountActivity.this, com.britetec.qcxy.R.layout.alert_account_detail_layout, null);
                TextView tvYueChongzhiDetail = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvYueChongzhiDetail);//余额充值
                TextView tvYueTixianDetail = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvYueTixianDetail);//余额提现
                TextView tvYongjinRecord = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvYongjinRecord);//保证金充值记录
                TextView tvXiaofeiRecord = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvXiaofeiRecord);//累计消费
                TextView tvCancel = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvCancel);

                // Each of the four entries opens AccountDetailActivity with its own "what" value
                // (chongzhi, tixian, yongjin, xiaofei) and closes the sheet.
                tvYueChongzhiDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalAccountActivity.this, AccountDetailActivity.class);
                        intent.putExtra("what", "chongzhi");
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
                tvYueTixianDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalAccountActivity.this, AccountDetailActivity.class);
                        intent.putExtra("what", "tixian");
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
                tvYongjinRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalAccountActivity.this, AccountDetailActivity.class);
                        intent.putExtra("what", "yongjin");
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
                tvXiaofeiRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalAccountActivity.this, AccountDetailActivity.class);
                        intent.putExtra("what", "xiaofei");
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                Window window = alertDialog.getWindow();
                window.setContentView(view);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(com.britetec.qcxy.R.style.DialogBottomStyle);
                // The params are read after show(), widened to MATCH_PARENT and written back, so
                // the bottom-gravity sheet spans the screen width and its height fits the content.
                WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                attributes.width= WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is the account DAO's result. With a null account both text fields show "¥ 0.0",
        // while tvYueNumm and yongjinNum keep whatever they held before.
        if (requestCode == 0) {
            account = dao.getAccount();
            if (account != null) {
                double yueNumD = account.getBlance();
                tvYueNumm.setValue(yueNumD);//余额
                yongjinNum = account.getDepositBalance();//保证金
                // Plain string concatenation of a double, with no rounding or fixed decimals: a
                // total of 10 shows as "¥ 10.0" and 12.5 as "¥ 12.5".
                tvTotalNum.setText("¥ " + account.getTotalConsumption());//累计消费
                tvYongjinNum.setText("¥ " + yongjinNum);
            }else{
                tvTotalNum.setText("¥ 0.0");
                tvYongjinNum.setText("¥ 0.0");
            }
        }
        // Code 107 is the adv list DAO's result. Only when the list exists and carries a non-empty
        // Qiniu URL are the URL saved in AppHolder and the five static Alipay notify URLs in
        // Constant overwritten, so any code reading those fields afterwards sees the
        // server-supplied values.
        if (requestCode == 107) {
            advList = advListDao.getAdvList();
            if (advList != null && !TextUtils.isEmpty(advList.getQiniuUrl())) {
                AppHolder.getInstance().setQiniuUrl(advList.getQiniuUrl());
                Log.d("cxqiniu", advList.getQiniuUrl());
                Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI = advList.getAlipayPath().getCz_alipay_path();//充值回调地址
                Constant.ALIPAY_NOTIFY_URL_DA_SHANG = advList.getAlipayPath().getDs_alipay_path();//打赏偶像回调地址
                Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU = advList.getAlipayPath().getLd_alipay_path();//打赏楼主回调地址
                Constant.ALIPAY_NOTIFY_URL_PAO_TUI = advList.getAlipayPath().getPt_alipay_path();//跑腿回调地址
                Constant.ALIPAY_NOTIFY_URL_AROUND = advList.getAlipayPath().getFd_alipay_path();//发动态回调地址
            }
        }
    }

    //点击提现或者充值按钮
    @Override
    public void onClick(View v) {
        // Views are compared by reference because this one listener serves both tvTixian and
        // tvChongzhi.
        if(v == tvTixian){
            //弹出底部菜单
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            View view = View.inflate(this, com.britetec.qcxy.R.layout.alert_tixian_menu, null);
            TextView tvAli = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvAli);//支付宝提现
            TextView tvYuE = (TextView) view.findViewById(com.britetec.qcxy.R.id.tvYuE);//余额提现
            TextView bt_quit = (TextView) view.findViewById(com.britetec.qcxy.R.id.bt_quit);

//            支付宝提现
            tvAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Authentication states 2 and 3 both count as verified; any other value leads
                    // to the prompt offering RealNameIdentificationActivity instead.
                    if(AppHolder.getInstance().getUser().getIsAuthentication() == 2||
                            AppHolder.getInstance().getUser().getIsAuthentication() == 3){//已认证
                        // A positive rate needs confirmation first, with the rate inserted as-is
                        // after 千分之 (per thousand) in the message. Confirming closes both the
                        // prompt and the bottom menu; cancelling closes only the prompt.
                        if(AppHolder.getInstance().getUser().getRate()>0){//手续费
                            AlertDialog.Builder builder = new AlertDialog.Builder(PersonalAccountActivity.this);
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoTiXian();
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setMessage("平台提现，将收取千分之"+AppHolder.getInstance().getUser().getRate()+"的手续费");
                            builder.show();
                        }else{
                            gotoTiXian();
                            alertDialog.dismiss();
                        }

                    }else{//未认证跳转实名认证页面
                        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalAccountActivity.this);
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PersonalAccountActivity.this,RealNameIdentificationActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setMessage("只有通过实名认证才能提现，是否现在就去认证？");
                        builder.show();
                    }

                }
            });

//            余额提现
            tvYuE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Balance withdrawal goes straight to TixianActivity without the verification
                    // check used for Alipay, passing toWhere "yuE" instead of "ali".
                    Intent intent = new Intent(PersonalAccountActivity.this, TixianActivity.class);
                    intent.putExtra("yongjinNum", yongjinNum);
                    intent.putExtra("toWhere", "yuE");
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });

//            取消
            bt_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            Window window = alertDialog.getWindow();
            window.setContentView(view);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.britetec.qcxy.R.style.DialogBottomStyle);
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.width= WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Recharge needs no menu and opens ChongzhiActivity directly.
        if(v == tvChongzhi){//充值
                    Intent intent = new Intent(this, ChongzhiActivity.class);
                    startActivity(intent);
        }
    }

    /**
     * Alipay withdrawal target, shared by the fee-confirmed path and the no-fee path; it carries
     * the same deposit balance extra as the balance option, with toWhere "ali".
     */
    private void gotoTiXian(){
        Intent intent = new Intent(PersonalAccountActivity.this, TixianActivity.class);
        intent.putExtra("yongjinNum", yongjinNum);
        intent.putExtra("toWhere", "ali");
        startActivity(intent);
    }

    /**
     * handleMessage ignores msg.what; onCreate's delayed message is the only one this class sends
     * to it, so the work runs once per creation.
     */
    private Handler mHandler = new Handler() { // 延迟测量余额控件位置并触发滚动
        public void handleMessage(Message msg) {
            mContainer.getMeasuredHeight();
            onMeasureTxt(tvYueNumm);
            mScrollView.sendScroll(1, 0);
        }
    };

}
