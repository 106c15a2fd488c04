/*
 * Shows collected items in one list area and lets a drop-down menu choose which list fragment
 * fills it. onCreate picks the day or night style, inflates the layout and binds the views, and on
 * a fresh start it adds the first list to the container. Every later tap goes through onClick. The
 * isShowing flag is the only record of whether the drop-down is open, and only showMenu and
 * hideMenu change it, together with the two header icons. A separate bottom overlay, rlThisWindow
 * wrapping rlMenu, is opened by the public showBottomMenu and closed by a tap on the overlay.
 */
package com.britetec.qcxy.activity;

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
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.fragment.MyCollectFindFragment;
import com.britetec.qcxy.fragment.MyCollectGuangGuangFragment;
import com.britetec.qcxy.fragment.MyCollectPaotuiFragment;
import com.britetec.qcxy.fragment.MyCollectPlaygroundFragment;
import com.britetec.qcxy.utils.AnimationUtils;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    @InjectView(R.id.ivMyTheme)
    ImageView ivMyTheme;
    @InjectView(R.id.ivMyTheme2)
    ImageView ivMyTheme2;
    @InjectView(R.id.rlMytheme)
    RelativeLayout rlMytheme;
    @InjectView(R.id.container)
    LinearLayout container;
    @InjectView(R.id.rlTranslucentBackround)
    RelativeLayout rlTranslucentBackround;
    @InjectView(R.id.tvSeek)
    TextView tvSeek;
    @InjectView(R.id.tvZhaoling)
    TextView tvZhaoling;
    @InjectView(R.id.tvThankTo)
    TextView tvThankTo;
    @InjectView(R.id.tvLookAround)
    TextView tvLookAround;
    @InjectView(R.id.tvPlayground)
    TextView tvPlayground;
    @InjectView(R.id.tv_paotui)
    TextView tvPaotui;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    private boolean isShowing;//判断是否处于展开状态
    /**
     * Holds only the latest transaction. Each menu choice begins a new one and overwrites this
     * field, so nothing depends on its earlier value.
     */
    private FragmentTransaction ft;
    @InjectView(R.id.tvJubao)
    TextView tvJubao;
    @InjectView(R.id.tvCancel)
    TextView tvCancel;
    @InjectView(R.id.rlMenu)
    RelativeLayout rlMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the inflated views pick up the style. Any theme
        // value other than "day" gives the night style.
        if(AppHolder.getInstance().getTheme().equals("day")){
            setTheme(R.style.DayTheme);
        }else{
            setTheme(R.style.NightTheme);
        }
        setContentView(R.layout.activity_my_collection);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. setListeners below relies on these fields already being set.
        ButterKnife.inject(this);
        // Uses add rather than replace because the container starts empty; a restored activity
        // keeps its restored list. Later switches use replace so only one list stays attached.
        if (savedInstanceState == null) {
            ft= getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, new MyCollectPaotuiFragment());
            ft.commit();
        }
        setListeners();
    }

    /**
     * Sends taps on the return button, the header toggle, the dim background, the six list choices
     * and the bottom overlay to onClick.
     */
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

    @Override
    public void onClick(View v) {
        if (v == ibReturn) {
            finish();
        }
        if (v == rlTranslucentBackround) {
            hideMenu();
        }
        // The header acts as a toggle: isShowing decides whether this tap closes or opens the
        // drop-down.
        if (v == rlMytheme) {
            if (isShowing) {
                hideMenu();
            } else {
                showMenu();
            }
        }
        if (v == tvLookAround) {
            // Each list choice replaces whatever fragment sits in the container, then closes the
            // drop-down and restores the closed header icon.
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new MyCollectGuangGuangFragment());
            ft.commit();
            hideMenu();
        }
        if (v == tvPlayground) {
            ft= getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.container, new MyCollectPlaygroundFragment());
            ft.commit();
            hideMenu();
        }
        if (v == tvSeek) {
            ft= getSupportFragmentManager().beginTransaction();
            MyCollectFindFragment fragment= new MyCollectFindFragment();
            // The three find choices share one fragment class and differ only in the type set
            // here: 0 for tvSeek, 1 for tvZhaoling and 2 for tvThankTo. The type is set before the
            // transaction commits, while the fragment is not yet attached.
            fragment.setType(0);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
        if (v == tvZhaoling) {
            ft= getSupportFragmentManager().beginTransaction();
            MyCollectFindFragment fragment= new MyCollectFindFragment();
            fragment.setType(1);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
        if (v == tvThankTo) {
            ft= getSupportFragmentManager().beginTransaction();
            MyCollectFindFragment fragment= new MyCollectFindFragment();
            fragment.setType(2);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
        if (v == tvPaotui) {
            ft= getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new MyCollectPaotuiFragment());
            ft.commit();
            hideMenu();
        }
        if(v==rlThisWindow){
            hideBottomMenu();
        }
    }

    /**
     * Starts the 0-to-1 alpha animation on the drop-down and on the dim background, and makes both
     * visible. It then swaps the header icon to its open form and records the menu as open.
     */
    private void showMenu() {
            AnimationUtils.AlphaAnimation(llMenu, 0f, 1f, 300);
            llMenu.setVisibility(View.VISIBLE);
            AnimationUtils.AlphaAnimation(rlTranslucentBackround, 0f, 1f, 300);
            rlTranslucentBackround.setVisibility(View.VISIBLE);
            ivMyTheme.setVisibility(View.GONE);
            ivMyTheme2.setVisibility(View.VISIBLE);
            isShowing = true;
    }

    /**
     * Reverses showMenu, with alpha going from 1 to 0 and both views set GONE right away. It is
     * also called when the menu is already closed, and then it only repeats the same visibility
     * settings and the false flag.
     */
    private void hideMenu() {
            AnimationUtils.AlphaAnimation(llMenu, 1f, 0f, 300);
            llMenu.setVisibility(View.GONE);
            AnimationUtils.AlphaAnimation(rlTranslucentBackround, 1f, 0f, 300);
            rlTranslucentBackround.setVisibility(View.GONE);
            ivMyTheme2.setVisibility(View.GONE);
            ivMyTheme.setVisibility(View.VISIBLE);
            isShowing = false;
    }

    /**
     * Opens the bottom overlay. The outer rlThisWindow gets the 0-to-1 alpha animation and the
     * inner rlMenu goes to UiUtil.show_menu, then both become visible. In this class, the only way
     * it is closed is a tap on rlThisWindow.
     */
    public void showBottomMenu() {
        AnimationUtils.AlphaAnimation(rlThisWindow,0,1,300);
        UiUtil.show_menu(this,rlMenu);
        rlThisWindow.setVisibility(View.VISIBLE);
        rlMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showBottomMenu. It runs when the overlay itself is tapped.
     */
    public void hideBottomMenu(){
        AnimationUtils.AlphaAnimation(rlThisWindow,1,0,300);
        UiUtil.hide_menu(this,rlMenu);
        rlThisWindow.setVisibility(View.GONE);
        rlMenu.setVisibility(View.GONE);
    }

    /**
     * Opens the playground report screen and passes the given id under the "id" extra. The
     * AnimUtil transition is applied right after startActivity so that it covers this screen
     * switch.
     */
    public void show_reportPlyground(String id){
        Intent intent=new Intent(this, PlaygroundReportActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
        AnimUtil.alphaIn(this);
    }

}
