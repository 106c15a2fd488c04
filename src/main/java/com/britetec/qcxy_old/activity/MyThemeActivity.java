/*
 * Lists the user's own posts, titled "我的帖子", switching between two fragment lists from a drop-down
 * menu under the title bar. onCreate inflates the layout, injects views, registers click listeners
 * and adds the playground list on a fresh start. onClick dispatches by identity against the
 * injected fields. showMenu and hideMenu toggle the drop-down, its translucent backdrop and the
 * title arrow images while keeping isShowing in step. The container id comes from io.rong.imkit.R
 * while every other id uses this app's R.
 */
package com.britetec.qcxy_old.activity;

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
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.fragment.MyLookAroundFragment;
import com.britetec.qcxy_old.fragment.MyPlayGroundFragment;
import com.britetec.qcxy_old.utils.AnimationUtils;

public class MyThemeActivity  extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    @InjectView(R.id.ivMyTheme)
    ImageView ivMyTheme;
    @InjectView(R.id.ivMyTheme2)
    ImageView ivMyTheme2;
    @InjectView(R.id.rlMytheme)
    RelativeLayout rlMytheme;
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
    @InjectView(R.id.rlTranslucentBackround)
    RelativeLayout rlTranslucentBackround;


    /**
     * Replaced on each swap, since a committed transaction cannot be reused.
     */
    private FragmentTransaction ft;
    /**
     * False at start, so the first rlMytheme tap opens the menu.
     */
    private boolean isShowing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_theme);
        ButterKnife.inject(this);
        // Listeners are attached right after injection. The fields are null before
        // ButterKnife.inject.
        setListeners();

        //加载fragment
        if (savedInstanceState == null) {
            ft = getSupportFragmentManager().beginTransaction();
            MyPlayGroundFragment myPlayGroundFragment = new MyPlayGroundFragment();
            // This is qualified with io.rong.imkit.R because the imported R here is the app's own.
            ft.add(io.rong.imkit.R.id.container, myPlayGroundFragment);
            ft.commit();
        }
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

        // Set in onStart rather than onCreate, so it is reapplied every time the activity returns
        // to the foreground.
        setHeadTitle("我的帖子");
    }

    @Override
    public void onClick(View v) {
        if(v == ibReturn){
            finish();
        }
        // Tapping the backdrop outside the menu closes it.
        if(v == rlTranslucentBackround){
            hideMenu();
        }
        if(v == rlMytheme){
            if(isShowing)
                hideMenu();
            else
                showMenu();
        }
        // Replaces the current list with the look-around list and closes the menu. A new fragment
        // instance is made even if that list is already shown.
        if(v == tvLookAround){
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(io.rong.imkit.R.id.container,new MyLookAroundFragment());
            ft.commit();
            hideMenu();
        }
        if(v == tvPlayground){
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(io.rong.imkit.R.id.container,new MyPlayGroundFragment());
            ft.commit();
            hideMenu();
        }
    }
    /**
     * Fades the menu and backdrop from alpha 0 to 1 with duration argument 300, swaps the arrow
     * images and sets isShowing so the next rlMytheme tap hides the menu.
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
     * Reverses showMenu and clears isShowing. With the menu already closed it only reapplies the
     * closed state.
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
}
