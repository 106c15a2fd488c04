/*
 * Fills one container with a list fragment and lets a drop-down menu switch between five lists.
 * onCreate inflates the layout, binds the views and attaches the listeners, then adds the first
 * list only on a fresh start. Every later tap is handled in onClick, which swaps the fragment and
 * closes the menu. isShowing records whether the drop-down is open. Only showMenu and hideMenu
 * change it, and they also swap the two header icons.
 */
package com.britetec.qcxy.activity;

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

import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.fragment.MyLookAroundFragment;
import com.britetec.qcxy.fragment.MyPlayGroundFragment;
import com.britetec.qcxy.fragment.MySeekFragment;
import com.britetec.qcxy.utils.AnimationUtils;

public class MyThemeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    @InjectView(R.id.ivMyTheme)
    ImageView ivMyTheme;
    @InjectView(R.id.ivMyTheme2)
    ImageView ivMyTheme2;
    @InjectView(R.id.rlMytheme)
    RelativeLayout rlMytheme;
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
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    private boolean isShowing;//判断是否处于展开状态
    /**
     * Holds only the latest transaction. Each choice begins a new one and overwrites it.
     */
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_theme);
        ButterKnife.inject(this);
        // Listeners are attached before the early return below, so a restored activity still
        // reacts to taps.
        setListeners();
        // On restore, the fragment manager brings back the fragment that was in the container.
        // Adding another here would place a second list beside it.
        if (savedInstanceState != null) {
            return;
        }
        ft = getSupportFragmentManager().beginTransaction();
        MySeekFragment fragment = new MySeekFragment();
        // The starting list is the type-0 MySeekFragment, the same list the tvSeek choice shows.
        fragment.setType(0);
        ft.add(R.id.container, fragment);
        ft.commit();
    }

    private void setListeners() {
        ivMyTheme.setOnClickListener(this);
        rlTranslucentBackround.setOnClickListener(this);
        ibReturn.setOnClickListener(this);
        rlMytheme.setOnClickListener(this);
        tvSeek.setOnClickListener(this);
        tvThankTo.setOnClickListener(this);
        tvLookAround.setOnClickListener(this);
        tvZhaoling.setOnClickListener(this);
        tvPlayground.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("我的帖子");
    }

    @Override
    public void onClick(View v) {
        if (v == ibReturn) {
            finish();
        }
        if (v == rlTranslucentBackround) {
            hideMenu();
        }
        // The header toggles the drop-down according to isShowing.
        if (v == rlMytheme) {
            if (isShowing) {
                hideMenu();
            } else {
                showMenu();
            }
        }
        if (v == tvLookAround) {
            ft = getSupportFragmentManager().beginTransaction();
            // Each list choice replaces the container's current fragment, then closes the
            // drop-down and resets the header icon.
            ft.replace(R.id.container, new MyLookAroundFragment());
            ft.commit();
            hideMenu();
        }
        if (v == tvPlayground) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new MyPlayGroundFragment());
            ft.commit();
            hideMenu();
        }
        if (v == tvSeek) {
            ft = getSupportFragmentManager().beginTransaction();
            // The three seek choices share MySeekFragment and differ only by type: 0 for tvSeek, 1
            // for tvZhaoling and 2 for tvThankTo.
            MySeekFragment fragment = new MySeekFragment();
            fragment.setType(0);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
        if (v == tvZhaoling) {
            ft = getSupportFragmentManager().beginTransaction();
            MySeekFragment fragment = new MySeekFragment();
            fragment.setType(1);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
        if (v == tvThankTo) {
            ft = getSupportFragmentManager().beginTransaction();
            MySeekFragment fragment = new MySeekFragment();
            fragment.setType(2);
            ft.replace(R.id.container, fragment);
            ft.commit();
            hideMenu();
        }
    }

    /**
     * Starts the 0-to-1 alpha animation on the drop-down and the dim background, and shows both.
     * It then switches the header to its open icon and marks the menu open.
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
     * Does the reverse of showMenu with alpha going from 1 to 0. Calling it while the menu is
     * already closed just reapplies the closed state.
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

}
