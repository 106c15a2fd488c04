/*
 * Shows the user's collected items in one container and swaps among three fragment lists picked
 * from a drop-down menu under the title bar. onCreate inflates the layout, injects the views, adds
 * the playground list on a fresh start and then registers click listeners. onClick dispatches by
 * comparing the clicked view with the injected fields. isShowing records whether the drop-down is
 * open, and showMenu and hideMenu change the menu, its translucent backdrop and the two title
 * arrow images together. A second, bottom menu (rlMenu over rlThisWindow) opens only through the
 * public showBottomMenu and closes on a tap on rlThisWindow.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.fragment.MyCollectGuangGuangFragment;
import com.britetec.qcxy_old.fragment.MyCollectPaotuiFragment;
import com.britetec.qcxy_old.fragment.MyCollectPlaygroundFragment;
import com.britetec.qcxy_old.utils.AnimationUtils;

import io.rong.imkit.R;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(com.britetec.qcxy.R.id.ibReturn)
    ImageButton ibReturn;//返回按钮
    @InjectView(com.britetec.qcxy.R.id.ivMyTheme)
    ImageView ivMyTheme;
    @InjectView(com.britetec.qcxy.R.id.ivMyTheme2)
    ImageView ivMyTheme2;
    @InjectView(com.britetec.qcxy.R.id.rlMytheme)
    RelativeLayout rlMytheme;
    /**
     * The unqualified R in this file is io.rong.imkit.R from the imports, so this field and every
     * fragment transaction below use that library's container id. The other fields name
     * com.britetec.qcxy.R explicitly.
     */
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(com.britetec.qcxy.R.id.rlTranslucentBackround)
    RelativeLayout rlTranslucentBackround;
    @InjectView(com.britetec.qcxy.R.id.tvSeek)
    TextView tvSeek;//我在求陪
    @InjectView(com.britetec.qcxy.R.id.tvZhaoling)
    TextView tvZhaoling;//招令
    @InjectView(com.britetec.qcxy.R.id.tvThankTo)
    TextView tvThankTo;//感谢
    @InjectView(com.britetec.qcxy.R.id.tvLookAround)
    TextView tvLookAround;//广广
    @InjectView(com.britetec.qcxy.R.id.tvPlayground)
    TextView tvPlayground;//操场
    @InjectView(com.britetec.qcxy.R.id.tv_paotui)
    TextView tvPaotui;
    @InjectView(com.britetec.qcxy.R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(com.britetec.qcxy.R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(com.britetec.qcxy.R.id.rlMenu)
    RelativeLayout rlMenu;


    /**
     * Reassigned for each fragment swap, because a committed transaction cannot be committed
     * again. It therefore holds only the most recent transaction.
     */
    private FragmentTransaction ft;
    /**
     * Starts false, so the first tap on rlMytheme opens the drop-down.
     */
    private boolean isShowing;//菜单是否显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.britetec.qcxy.R.layout.activity_my_collection);
        ButterKnife.inject(this);

        //加载第一个Fragment
        if (savedInstanceState == null) {
            ft = getSupportFragmentManager().beginTransaction();
            MyCollectPlaygroundFragment myCollectPlaygroundFragment = new MyCollectPlaygroundFragment();
            ft.add(R.id.container,myCollectPlaygroundFragment);
            ft.commit();
        }

        // This must follow ButterKnife.inject, because the listener targets are null until then.
        setListeners();
    }

    public void setListeners(){
        ibReturn.setOnClickListener(this);
        rlMytheme.setOnClickListener(this);
        rlTranslucentBackround.setOnClickListener(this);
        tvSeek.setOnClickListener(this);
        tvThankTo.setOnClickListener(this);
        tvLookAround.setOnClickListener(this);
        tvZhaoling.setOnClickListener(this);
        tvPlayground.setOnClickListener(this);
        tvPaotui.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
    }

    /**
     * The branches are separate ifs rather than else-ifs. Each field is a distinct view, so a
     * click matches at most one branch.
     */
    @Override
    public void onClick(View v) {

        if(v == ibReturn){
            finish();
        }
        // A tap on the dimmed backdrop outside the drop-down closes it.
        if(v == rlTranslucentBackround){
            hideMenu();
        }
        if(v == rlMytheme){
            if(isShowing)
                hideMenu();
            else
                showMenu();
        }
        // Each list item replaces whatever fragment the container holds and then closes the
        // drop-down. Picking the list already shown still builds a new instance and reloads it.
        if(v == tvLookAround){
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container,new MyCollectGuangGuangFragment());
            ft.commit();
            hideMenu();
        }
        if(v == tvPlayground){
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container,new MyCollectPlaygroundFragment());
            ft.commit();
            hideMenu();
        }
        if(v == tvPaotui){
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new MyCollectPaotuiFragment());
            ft.commit();
            hideMenu();
        }
        // rlThisWindow is the dim layer behind the bottom menu, so tapping it dismisses that menu.
        if(v == rlThisWindow){
            hideBottomMenu();
        }

    }


    /**
     * Fades the menu and backdrop in from alpha 0 to 1 with a duration argument of 300. It then
     * swaps ivMyTheme for ivMyTheme2 as the title indicator and sets isShowing so the next
     * rlMytheme tap closes the menu.
     */
    private void showMenu(){
        AnimationUtils.AlphaAnimation(llMenu,0.0f,1.0f,300);
        llMenu.setVisibility(View.VISIBLE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround,0.0f,1.0f,300);
        rlTranslucentBackround.setVisibility(View.VISIBLE);
        ivMyTheme.setVisibility(View.GONE);
        ivMyTheme2.setVisibility(View.VISIBLE);
        isShowing = true;
    }

    /**
     * Reverses showMenu in the same order and clears isShowing. Calling it while the menu is
     * already closed simply reapplies the closed state.
     */
    private void hideMenu(){
        AnimationUtils.AlphaAnimation(llMenu,1.0f,0.0f,300);
        llMenu.setVisibility(View.GONE);
        AnimationUtils.AlphaAnimation(rlTranslucentBackround,1.0f,0.0f,300);
        rlTranslucentBackround.setVisibility(View.GONE);
        ivMyTheme2.setVisibility(View.GONE);
        ivMyTheme.setVisibility(View.VISIBLE);
        isShowing = false;

    }

    /**
     * 显示动态中举报和分享的menu
     */
    public void showBottomMenu() {
        // The backdrop fades in while UiUtil moves rlMenu into view. Both are then made visible so
        // the menu can receive taps.
        AnimationUtils.AlphaAnimation(rlThisWindow, 0.0f, 1.0f, 300);
        UiUtil.show_menu(this, rlMenu);
        rlThisWindow.setVisibility(View.VISIBLE);
        rlMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showBottomMenu: it fades the backdrop out, lets UiUtil hide rlMenu and then sets
     * both views to GONE.
     */
    public void hideBottomMenu() {
        AnimationUtils.AlphaAnimation(rlThisWindow, 1.0f, 0.0f, 300);
        UiUtil.hide_menu(this, rlMenu);
        rlThisWindow.setVisibility(View.GONE);
        rlMenu.setVisibility(View.GONE);
    }

    /**
     * 举报广广
     */
    public void show_reportPlyground(String id) {
        /**
         * 跳转举报广广界面
         */
        Intent intent = new Intent(this, PlaygroundReportActivity.class);
        // PlaygroundReportActivity reads the item id under this same "id" key. AnimUtil.alphaIn
        // runs after startActivity so that it styles this transition.
        intent.putExtra("id", id);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }
}
