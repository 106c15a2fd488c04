/*
 * Hosts the app's main screen: a four-tab FragmentTabHost, a left SlidingMenu showing the
 * signed-in user's profile, and the wiring to RongIM chat and JPush. onCreate applies the day or
 * night style from AppHolder, builds the tabs and menu, initialises RongIM, registers the
 * unread-count receiver, attempts auto-login from saved credentials and asks the server for a
 * newer APK. Finished network requests come back through onRequestSuccess keyed by request code;
 * code 100 stores the user id, refreshes the menu, connects RongIM (or fetches a token first when
 * the user has none) and registers the JPush alias and tags. Unread-message counts travel from the
 * RongIM listener as a broadcast to MessageNumReceiver, which toggles the same tips badge that the
 * code 9 result drives.
 */
package com.britetec.qcxy.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.Base2Activity;
import com.britetec.qcxy.dao.GetCommentDao;
import com.britetec.qcxy.dao.LoginDao;
import com.britetec.qcxy.dao.UpdateAppDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.User;
import com.britetec.qcxy.fragment.FindFragment;
import com.britetec.qcxy.fragment.LookAroundFragment;
import com.britetec.qcxy.fragment.PaoTuiFragment;
import com.britetec.qcxy.fragment.PlayGroundFragmentNew;
import com.britetec.qcxy.rongyun.RongSendLocationMapActivity;
import com.britetec.qcxy.utils.DeviceUtil;
import com.britetec.qcxy.utils.JPushUtils;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SharedPrefsUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements OnClickListener itself, so every menu view registered in setListeners routes to the
 * single onClick below, which tells the views apart by identity comparison.
 */
public class HomeActivity extends Base2Activity implements View.OnClickListener {
    private FragmentTabHost mTabHost;
    private SlidingMenu menu;
    private View menuView;
    private ImageView ivPhoto;
    private TextView tvName, tvNight,tvSetting;
    private RelativeLayout paotui_bt,rlUserCenter,my_paotui,personalAccount,myTheme;
    private RelativeLayout lost_found_bt;
    private TextView tvContent;
    private ImageView ivSex, ivShiming;
    private TextView ivLevel;
    /**
     * Replaced with a fresh instance in onResume and openMenu; the code 9 branch of
     * onRequestSuccess reads getA() from whichever instance was created last.
     */
    private GetCommentDao dao;
    /**
     * Constructed during field initialisation with this activity passed twice; the code 108 branch
     * of onRequestSuccess reads getApkversion and getApkurl from it.
     */
    private UpdateAppDao updateAppDao = new UpdateAppDao(this,this);
    private ThemeChangeListener themeChangeListener;
    /**
     * Badge in the sliding menu; shown or hidden by the code 9 result and by MessageNumReceiver,
     * and hidden by openMenu when no user is held.
     */
    private ImageView tips;
    private MessageNumReceiver receiver;
    /**
     * Action used both to send unread counts from MyReceiveUnreadCountChangedListener and to
     * filter them in registerRe; the count travels in the int extra "data".
     */
    public static final String ACTION_GET_MESSAGE_NUMS = "ACTION_GET_MESSAGE_NUMS";
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; starting at 0 puts
     * the first press outside the window.
     */
    private long touchTime = 0;
    /**
     * Window in milliseconds within which a second Back press exits.
     */
    private long waitTime = 2000;
    /**
     * Used for saved-credential login in autoLogin and for updateToken when the user has no RongIM
     * token or RongIM rejects it.
     */
    private LoginDao loginDao = new LoginDao(this, this);
    /**
     * Reloaded from preferences on each onResume; false stops JPush.
     */
    private boolean isReceivePush;

    /**
     * The theme must be set before setContentView, because the layout takes its styles from the
     * active theme when it is inflated; the recreate() after a theme switch runs this again so the
     * new style applies. initMenuView must run before setListeners, which attaches listeners to
     * the views it looks up. If the local version code cannot be read, the update request sends
     * version 1 instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengUpdateAgent.update(this);
        if(AppHolder.getInstance().getTheme().equals("day")){
            setTheme(R.style.DayTheme);
        }else{
            setTheme(R.style.NightTheme);
        }
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        initTabHost();
        initMenuView();
        setListeners();
        initRongyun();
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        registerRe();
        autoLogin();
        try {
            updateAppDao.requestNewApp(DeviceUtil.getImei(this),DeviceUtil.getLocalVersionCode(this),"1");
        } catch (PackageManager.NameNotFoundException e) {
            updateAppDao.requestNewApp(DeviceUtil.getImei(this),1,"1");
        }
    }

    /**
     * Registers MessageNumReceiver for ACTION_GET_MESSAGE_NUMS; onDestroy unregisters this same
     * instance, so it must run once per activity instance.
     */
    private void registerRe() {
        receiver = new MessageNumReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GET_MESSAGE_NUMS);
        registerReceiver(receiver,filter);
    }

    /**
     * Runs on every return to the screen, so the menu profile, the push preference and the badge
     * count reflect changes made elsewhere; the count request is skipped when AppHolder holds no
     * user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSlideContent();
        setIsReceivePush();
        dao = new GetCommentDao(HomeActivity.this, this);
        if (AppHolder.getInstance().getUser()!=null)
        dao.request(AppHolder.getInstance().getUser().getId());
    }

    /**
     * Fills the menu header from AppHolder's user when LoginUtils.checkLogin(this, false) passes;
     * otherwise resets it to the signed-out prompt and hides the sex, verification and level
     * icons.
     */
    private void setSlideContent() {
        if (LoginUtils.checkLogin(this, false)) {
            String photoPath = AppHolder.getInstance().getUser().getHeadPortrait();
            // An empty or null portrait path shows the bundled placeholder; otherwise Picasso
            // loads it resized to 100 by 100, with the same placeholder while loading.
            if (TextUtils.isEmpty(photoPath))
                ivPhoto.setImageResource(R.drawable.header_loading);
            else
                Picasso.with(this).load(photoPath).resize(100, 100).placeholder(R.drawable.header_loading).into(ivPhoto);
            tvName.setText(AppHolder.getInstance().getUser().getNickname());
            String sign = AppHolder.getInstance().getUser().getPersonalitySign();
            if (TextUtils.isEmpty(sign)){
                tvContent.setText("这家伙很懒，什么都没有说~");
            }
            else{
                tvContent.setText(AppHolder.getInstance().getUser().getPersonalitySign());
            }
            ivSex.setVisibility(View.VISIBLE);
            // Sex 0 selects the boy drawable; every other value selects the girl drawable.
            if (AppHolder.getInstance().getUser().getSex() == 0)
                ivSex.setImageResource(R.drawable.home_page_boy);
            else
                ivSex.setImageResource(R.drawable.home_page_girl);
            // Authentication 2 shows the verified icon and any value other than 1 or 2 hides it; a
            // value of 1 leaves the icon as it was.
            if (AppHolder.getInstance().getUser().getIsAuthentication() == 2)
                ivShiming.setVisibility(View.VISIBLE);
            else if (AppHolder.getInstance().getUser().getIsAuthentication() != 1)
                ivShiming.setVisibility(View.GONE);
            // Grade "0" hides the level label; any other grade is shown with an Lv prefix, so "3"
            // becomes Lv3.
            if(TextUtils.equals("0",AppHolder.getInstance().getUser().getGrade())){
                ivLevel.setVisibility(View.GONE);
            }else{
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv"+AppHolder.getInstance().getUser().getGrade());
            }

        } else {
            ivPhoto.setImageResource(R.drawable.header_loading);
            // onClick compares tvName against this exact text to decide whether tapping the name
            // opens LoginActivity, so the two literals must stay identical.
            tvName.setText("点击登录");
            tvContent.setText("登录以后发表个签名吧~");
            ivSex.setVisibility(View.GONE);
            ivShiming.setVisibility(View.GONE);
            ivLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Initialises RongIM only in the main process, whose name equals the package name, or in the
     * io.rong.push process; both comparisons call equals on a literal or field, so a null from
     * getCurProcessName simply fails them.
     */
    private void initRongyun() {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(getApplicationContext());
        }
    }

    /**
     * Scans the running processes for the entry whose pid matches this one and returns its name,
     * or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Attaches a left SlidingMenu to the content area, inflates layout_menu into it and caches its
     * child views in fields that setSlideContent, setListeners and the badge code depend on. Of
     * the two setTouchModeAbove calls, the later TOUCHMODE_MARGIN setting is the one left in
     * effect.
     */
    private void initMenuView() {
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowDrawable(R.mipmap.ic_launcher);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setMenu(R.layout.layout_menu);
        menuView = menu.getMenu();
        ivPhoto = (ImageView) menuView.findViewById(R.id.ivPhoto);
        tvNight = (TextView) menuView.findViewById(R.id.tvNight);
        paotui_bt = (RelativeLayout)menuView.findViewById(R.id.paotui_bt);
        rlUserCenter = (RelativeLayout) menuView.findViewById(R.id.rlUserCenter);
        my_paotui = (RelativeLayout) menuView.findViewById(R.id.rlPaotui);
        personalAccount = (RelativeLayout) menuView.findViewById(R.id.personalAccount);
        tvSetting = (TextView) menuView.findViewById(R.id.tvSettings);
        myTheme = (RelativeLayout)menuView.findViewById(R.id.my_theme);
        tvName = (TextView) menuView.findViewById(R.id.tvName);
        tvContent = (TextView) menuView.findViewById(R.id.tvContent);
        ivSex = (ImageView) menuView.findViewById(R.id.ivSex);
        ivShiming = (ImageView) menuView.findViewById(R.id.ivShiming);
        ivLevel = (TextView) menuView.findViewById(R.id.ivLevel);
        tips = (ImageView) menuView.findViewById(R.id.ivTips);
    }

    /**
     * Closes the menu whenever the activity pauses, so it is not still open when the user comes
     * back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (menu.isMenuShowing()) {
            menu.toggle();
        }
    }

    private void setListeners() {
        ivPhoto.setOnClickListener(this);
        tvNight.setOnClickListener(this);
        paotui_bt.setOnClickListener(this);
        rlUserCenter.setOnClickListener(this);
        menu.setOnClickListener(this);
        my_paotui.setOnClickListener(this);
        personalAccount.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        myTheme.setOnClickListener(this);
        tvName.setOnClickListener(this);
    }

    /**
     * When opening, also refreshes the badge: with a user it re-requests the count through a new
     * GetCommentDao, without one it hides the badge directly. When the menu is already showing,
     * toggle closes it.
     */
    public void openMenu() {
        if (!menu.isMenuShowing()) {
            dao = new GetCommentDao(HomeActivity.this, this);
            if (AppHolder.getInstance().getUser() != null)
                dao.request(AppHolder.getInstance().getUser().getId());
            else{
                tips.setVisibility(View.GONE);
            }
            menu.showMenu();
        } else
            menu.toggle();
    }

    /**
     * Each of these launchers starts its screen and then calls AnimUtil.alphaIn for the
     * transition; show_reportPlyground also passes the given id in the "id" extra.
     */
    public void show_publishMenu() {
        Intent intent = new Intent(this, PublishMenuActivity.class);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }

    public void show_publishFindMenu() {
        Intent intent = new Intent(this, PublishFindMenuActivity.class);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }

    public void show_publishShuo() {
        Intent intent = new Intent(this, PublishShuoActivity.class);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }
    public void show_reportPlyground(String id) {
        Intent intent = new Intent(this, PlaygroundReportActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }

    /**
     * Adds four tabs in a fixed order, so help is index 0, then find, around and playground; the
     * tags are the same in both themes and only the selector drawables differ. Only the first
     * child of the tab widget gets its height set from tab_height.
     */
    private void initTabHost() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        if (AppHolder.getInstance().getTheme().equals("day")) {
            mTabHost.addTab(
                    mTabHost.newTabSpec("help").setIndicator(getTabItemView(R.drawable.tab_pao_tui_selector, "跑腿")),
                    PaoTuiFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("find").setIndicator(getTabItemView(R.drawable.tab_find_selector, "招领")),
                    FindFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("around").setIndicator(getTabItemView(R.drawable.tab_look_around_selector, "二手")),
                    LookAroundFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("playground").setIndicator(getTabItemView(R.drawable.tab_palyground_selector, "说说")),
                    PlayGroundFragmentNew.class, null);
        }else{
            mTabHost.addTab(
                    mTabHost.newTabSpec("help").setIndicator(getTabItemView(R.drawable.tab_pao_tui_selector_night, "跑腿")),
                    PaoTuiFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("find").setIndicator(getTabItemView(R.drawable.tab_find_selector_night, "招领")),
                    FindFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("around").setIndicator(getTabItemView(R.drawable.tab_look_around_selector_night, "二手")),
                    LookAroundFragment.class, null);
            mTabHost.addTab(
                    mTabHost.newTabSpec("playground").setIndicator(getTabItemView(R.drawable.tab_palyground_selector_night, "说说")),
                    PlayGroundFragmentNew.class, null);
        }
        mTabHost.getTabWidget()
                .getChildAt(0)
                .getLayoutParams().height =
                (int) getResources().getDimension(R.dimen.tab_height);

    }

    /**
     * Inflates one tab_item per tab, sets the icon's background to the given selector, so its
     * pressed and selected states come from that drawable, and sets the title text.
     */
    private View getTabItemView(int id, String title) {
        View view = getLayoutInflater().inflate(R.layout.tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        ImageView view1 = (ImageView) view.findViewById(R.id.icon);
        imageView.setBackgroundResource(id);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(title);
        return view;
    }

    /**
     * Each branch compares v by identity with a cached view. The protected entries require login:
     * when checkLogin fails they show a toast and return without navigating. The settings entry
     * opens without any login check.
     */
    @Override
    public void onClick(View v) {
        if (v == ivPhoto) {

            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, UserCenterInfoActivity.class);
            startActivity(intent);
        }
        if(v == paotui_bt){
            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, MyCollectionActivity.class);
            startActivity(intent);
        }
        if(v == rlUserCenter) {
            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, NewsCenterActivity.class);
            startActivity(intent);
        }
        if(v == my_paotui) {
            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, MyPublishActivity.class);
            startActivity(intent);
        }
        if(v == personalAccount) {
            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, PersonalAccountActivity.class);
            startActivity(intent);
        }
        if(v==myTheme){
            if (!LoginUtils.checkLogin(HomeActivity.this, true)) {
                UiUtil.showLongToast(HomeActivity.this, "登录才能查看");
                return;
            }
            Intent intent = new Intent(HomeActivity.this, MyThemeActivity.class);
            startActivity(intent);

        }
        // Flips AppHolder's theme between day and night, then recreate() runs onCreate again and
        // rebuilds the tabs and menu in the new style.
        if (v == tvNight) {
            if(AppHolder.getInstance().getTheme().equals("day")){
                AppHolder.getInstance().setTheme("night");
                UiUtil.showLongToast(this, "更换主题");
                recreate();
                if(themeChangeListener != null){
                    themeChangeListener.onThemeChange("day");
                }
            }else {
                AppHolder.getInstance().setTheme("day");
                UiUtil.showLongToast(this, "更换主题");
                recreate();
                if(themeChangeListener != null){
                    themeChangeListener.onThemeChange("day");
                }
            }
        }
        if(v == tvSetting){
            Intent intent = new Intent(this,SettingsActivity.class);
            startActivity(intent);
        }
        if(v == tvName){
            // Opens login only while the name label still shows the signed-out text set in
            // setSlideContent; tapping a signed-in name does nothing here.
            if("点击登录".equals(tvName.getText().toString())){
                Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Neither override calls super, so this activity writes nothing to the bundle and restores
     * nothing from it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    // Back must be pressed twice within waitTime to exit the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a Back key-down is consumed here; other keys go to super. Example: a press at
        // 10,000 ms is 10,000 past the initial touchTime of 0, so it shows the toast and records
        // 10,000; a second press at 11,500 is 1,500 later, under the 2,000 window, so location
        // updates stop and the process exits. Had it come at 12,000 or later, the toast would show
        // again.
        boolean resultFlag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            resultFlag = true;
            if (currentTime - touchTime >= waitTime) {
                UiUtil.showLongToast(getApplicationContext(), "再按一次退出程序");
                touchTime = currentTime;
            } else {
                // Failures while stopping location are swallowed so they cannot block the exit
                // that follows.
                try{
                    if(LocationUtil.getInstance() != null) {
                        LocationUtil.getInstance().stopLocation();
                    }
                }catch (Exception e){
                }
                finish();
                System.exit(0);
            }
        } else {
            resultFlag = super.onKeyDown(keyCode, event);
        }
        return resultFlag;
    }

    /**
     * Unregisters the receiver from registerRe; this pairing is why registration happens once in
     * onCreate rather than on each resume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Forwards every result to UMShareAPI so Umeng share flows receive the returned outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds only one listener: a later call replaces the earlier one, and null turns notifications
     * off.
     */
    public void setThemeChangeListener(ThemeChangeListener themeChangeListener) {
        this.themeChangeListener = themeChangeListener;
    }

    public interface ThemeChangeListener {
        void onThemeChange(String theme);
    }

    /**
     * Logs in only when both a saved username and a saved password exist; a progress indicator is
     * shown first, and the outcome arrives through this activity's request callbacks.
     */
    public void autoLogin() {
        String userName = SharedPrefsUtil.getValue(this, "username", null);
        String password = SharedPrefsUtil.getValue(this, "password", null);
        if (userName != null && password != null) {
            showProgress(true);
            loginDao.requestLogin(userName, password);
        }
    }

    /**
     * Dispatches on the finished request's code; the branches are independent ifs, and codes 9,
     * 100, 104 and 108 each run their own follow-up.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Shows the tips badge when dao.getA() is above zero and hides it otherwise, negative
        // values included.
        if (requestCode == 9) {
            int count = dao.getA();
            if(count > 0){
                tips.setVisibility(View.VISIBLE);
            }else{
                tips.setVisibility(View.GONE);
            }
        }
        // Persists the user id and refreshes the menu header, then either requests a RongIM token
        // when the user has none or connects straight away, and registers the JPush alias from the
        // user id.
        if (requestCode == 100) {
            SharedPrefsUtil.putValue(this, "userId", AppHolder.getInstance().getUser().getId());
            setSlideContent();
            if (TextUtils.isEmpty(AppHolder.getInstance().getUser().getToken()))
                loginDao.updateToken();
            else
                connectRong();
            //JPush login
            setAlias(AppHolder.getInstance().getUser().getId());
            // Tags come from the school id string, which setTag splits on commas.
            setTag(AppHolder.getInstance().getUser().getSchoolId());
        }
        // Connects RongIM with whatever token AppHolder's user now holds.
        if (requestCode == 104) {
            connectRong();
        }
        // Compares the server's APK version with the installed one, which stays 1 if the package
        // lookup fails. Example: server 5 against local 4 shows the dialog, while 4 against 4
        // shows nothing. The values sit in final locals because the button listener reads apkUrl
        // later.
        if(requestCode == 108){
            final int newVersion = updateAppDao.getApkversion();
            final String apkUrl = updateAppDao.getApkurl();
            int oldVersion = 1;
            try {
                oldVersion = DeviceUtil.getLocalVersionCode(this);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if(newVersion>oldVersion){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("版本升级");
                builder.setMessage("发现新版本,是否升级?");
                // The upgrade button hands the APK URL to an ACTION_VIEW intent; the cancel button
                // has no listener and only dismisses.
                builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(apkUrl);
                        intent.setData(content_url);
                        HomeActivity.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        }

    }

    /**
     * These three callbacks only delegate to Base2Activity.
     */
    @Override
    public void onNoConnect() {
        super.onNoConnect();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
    }

    /**
     * Connects with the token stored on AppHolder's user; the code 100 branch calls this only
     * after checking that the token is non-empty. The location provider is registered right after
     * the connect call starts, whether or not the connection succeeds.
     */
    private void connectRong() {
        RongIM.connect(AppHolder.getInstance().getUser().getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token triggers a fresh token request through loginDao.updateToken.
                Log.i("rongconnect", "token 失效，需要重新获取token");
                loginDao.updateToken();
            }

            @Override
            public void onSuccess(String userId) {
                Log.i("rongconnect", "connect success");
                if (RongIM.getInstance() != null) {
                    // The unread listener is registered twice, once without a type filter and once
                    // for private conversations; both post their count as a broadcast.
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener());
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
                }
                // Captured at connect time; the provider below answers for the current user from
                // this object.
                final User user = AppHolder.getInstance().getUser();

                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(final String userId) {
                        // Looks the requested id up in the local user table; if several rows
                        // match, the loop leaves the last one's values. The current user is
                        // answered from the captured profile, another user needs all three columns
                        // non-null to be answered from the table, and anyone else gets a
                        // placeholder nickname with no portrait.
                        String uId = null,nickname = null,headerPath = null;
                        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(HomeActivity.this,"user.db",null,1);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        Cursor cursor = database.rawQuery("select userId,nickname,headerPath from user where userId=?",new String[]{userId});
                        while (cursor.moveToNext()) {
                            uId = cursor.getString(0);
                            nickname = cursor.getString(1);
                            headerPath = cursor.getString(2);
                        }
                        cursor.close();
                        database.close();
                        if (AppHolder.getInstance().getUser().getId().equals(userId)) {
                            return new UserInfo(userId, user.getNickname(), Uri.parse(user.getHeadPortrait()));
                        } else if(uId!=null&&nickname!=null&&headerPath!=null){
                            return new UserInfo(userId,nickname,Uri.parse(headerPath));
                        }else{
                            return new UserInfo(userId,"某同学",null);
                        }
                    }
                }, true);
                // Sets and caches the current user's info and attaches user info to outgoing
                // messages, so it is available without waiting for the provider.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Connection errors are only logged and shown as a toast; no retry happens here.
                Log.i("rongconnect", "connect error:" + errorCode);
                UiUtil.showLongToast(HomeActivity.this, "连接服务器失败");
            }
        });
        // When chat asks for a location, the map activity is launched and the callback is stored
        // in AppHolder rather than in the intent, so it outlives this call.
        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            @Override
            public void onStartLocation(Context context, LocationCallback locationCallback) {
                Intent intent = new Intent(HomeActivity.this, RongSendLocationMapActivity.class);
                startActivity(intent);
                AppHolder.getInstance().setLocationCallback(locationCallback);
            }
        });
    }

    /**
     * Turns RongIM unread-count changes into an ACTION_GET_MESSAGE_NUMS broadcast with the count
     * in the "data" extra, keeping the chat callback apart from the view update.
     */
    class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
        @Override
        public void onMessageIncreased(int i) {
            Intent intent = new Intent();
            intent.putExtra("data", i);
            intent.setAction(ACTION_GET_MESSAGE_NUMS);
            sendBroadcast(intent);
        }
    }

    /**
     * Reads the count with a default of 0, so a broadcast without the extra hides the badge; any
     * non-zero count shows it.
     */
    class MessageNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int num = intent.getIntExtra("data",0);
            if (num == 0)tips.setVisibility(View.GONE);
            else tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every handler here returns false; onMessageClick also opens viewers for images and locations
     * first.
     */
    private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        /**
         * An image message opens PhotoCheckActivity with a one-element list at position 0, and
         * only when it has a remote URI; a location message opens the map activity with the
         * coordinates in the "lat" and "log" extras and type 1.
         */
        @Override
        public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
            //查看图片

            if (message.getContent() instanceof ImageMessage && ((ImageMessage) message.getContent()).getRemoteUri() != null) {
                Uri uri = ((ImageMessage) message.getContent()).getRemoteUri();
                ArrayList<String> list = new ArrayList<String>();
                list.add(uri.toString());
                Intent intent = new Intent(context, PhotoCheckActivity.class);
                intent.putExtra("position",0);
                intent.putExtra("list",list);
                HomeActivity.this.startActivity(intent);
            }
            //查看定位地图

            if (message.getContent() instanceof LocationMessage) {
                double lat = ((LocationMessage) message.getContent()).getLat();
                double log = ((LocationMessage) message.getContent()).getLng();
                Intent intent = new Intent(context, RongSendLocationMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("log", log);
                intent.putExtra("type", 1);
                Log.d("tester", lat + "," + log);
                HomeActivity.this.startActivity(intent);
            }
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
    }

    /*
        极光推送
     */
    private void setTag(String schoolId) {
        // Example: "12,34,12" splits into three items and, if all pass isValidTagAndAlias, the
        // LinkedHashSet keeps 12 and 34 in first-seen order. Invalid items are dropped, and the
        // set is still sent if none remain.
        if (!JPushUtils.isEmpty(schoolId)) {
            String[] sArray = schoolId.split(",");
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : sArray) {
                if (JPushUtils.isValidTagAndAlias(sTagItme)) {
                    tagSet.add(sTagItme);
                }
            }
            // Posting through mHandler sends first attempts and the delayed retries from
            // mTagsCallback through the same handleMessage case.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        }
    }

    /**
     * The alias is sent only when it is non-empty and valid; otherwise no alias is set.
     */
    private void setAlias(String s) {
        if (!JPushUtils.isEmpty(s) && JPushUtils.isValidTagAndAlias(s)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, s));
        }
    }
    /**
     * Message codes that handleMessage dispatches on; both callbacks reuse them to schedule
     * retries.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Created during field initialisation, so it binds to the thread that constructs the activity.
     * Each case sets only one of alias or tags, passing null for the other, and pairs it with its
     * matching callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(HomeActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(HomeActivity.this, null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
            }
        }
    };
    /**
     * Code 0 logs success; code 6002 posts the same tag set again after 60,000 ms, but only while
     * JPushUtils.isConnected reports a network; any other code is logged as an error with no
     * retry.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("qcxy", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("qcxy", logs);
                    if (JPushUtils.isConnected(HomeActivity.this)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("qcxy", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("qcxy", logs);
                    break;
            }

        }

    };

    /**
     * Mirrors mTagsCallback, but on 6002 it resends the alias string instead of the tag set.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("qcxy", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("qcxy", logs);
                    if (JPushUtils.isConnected(HomeActivity.this)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i("qcxy", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("qcxy", logs);
            }

        }

    };

    /**
     * Defaults to true, so push stays on unless the preference is explicitly false; when it is
     * false, stopPush runs on each resume.
     */
    private void setIsReceivePush() {
        isReceivePush = SharedPrefsUtil.getValue(this, "isReceivePush", true);
        if(!isReceivePush){
            JPushInterface.stopPush(getApplicationContext());
        }
    }
}
