/*
 * Base screen for the app's activities. It applies the day or night theme before creation and
 * finds the shared title-bar views by id in onStart. Its setters change those views only when the
 * current layout has them. As the network-result callback, it hides the loading dialog on every
 * outcome and toasts error text. It also sets the pull-to-refresh mode from the page size and
 * reports resume and pause to Umeng analytics.
 */
package com.britetec.qcxy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.asynchttp.dialog.ProgressHUD;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements INetResult{
    /**
     * These view fields are null until onStart runs, and they stay null after it for any id
     * missing from the subclass layout; the setters check the view they change for null, so a
     * layout without that view is mostly left alone.
     */
    private ImageView ibReturn;
    private ImageView image;
    private ImageButton ibRight,ibRight2;
    private TextView headTitle,tv_Right;
    private RadioGroup radioGroup;
    protected RadioButton radioLeft,radioRight;
    ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断当前主题，切换对应主题

        if(AppHolder.getInstance().getTheme().equals("day")){
            setTheme(R.style.DayTheme);
        }else{
            setTheme(R.style.NightTheme);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lookup happens here rather than in onCreate so the subclass's setContentView has already
        // run; setters called from a subclass onCreate therefore find null fields and do nothing.
        ibReturn= (ImageView) findViewById(R.id.ibReturn);
        image= (ImageView) findViewById(R.id.image);
        headTitle= (TextView) findViewById(R.id.tvAddYinxiang);
        ibRight= (ImageButton) findViewById(R.id.ibMenu);
        ibRight2= (ImageButton) findViewById(R.id.ibMenu2);
        tv_Right = (TextView) findViewById(R.id.tv_right);
        radioGroup = ((RadioGroup) findViewById(R.id.radio_group));
        radioLeft = ((RadioButton) findViewById(R.id.radio_myschool));
        radioRight = ((RadioButton) findViewById(R.id.nearby));



        // Because onStart runs again whenever the activity returns to the foreground, this resets
        // the back button to finish(), replacing any listener set earlier through setIbReturn.
        if (ibReturn!=null) {
            ibReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    public void setHeadTitle(String title){
        if (headTitle!=null) {
            headTitle.setText(title);
        }
    }
    public void setImage(int resourseId,OnClickListener listener)
    {
        if(image!=null)
        {
            // Swaps the right image button for the plain image view, so after this call only the
            // image view shows in that spot.
            ibRight.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resourseId);
            image.setOnClickListener(listener);
        }
    }
    public void setImageGone()
    {
        // Hides the right image button; the separate image view keeps whatever visibility and
        // image it had.
        if (ibRight!=null) {
            ibRight.setVisibility(View.GONE);
        }
    }
    public void setIbReturn(int resourseId,OnClickListener listener){
        if (ibReturn!=null) {
            ibReturn.setImageResource(resourseId);
            ibReturn.setOnClickListener(listener);
        }
    }
    public void setIbRight(int resourseId,OnClickListener listener){

        if (ibRight!=null) {
            ibRight.setImageResource(resourseId);
            ibRight.setOnClickListener(listener);
        }
    }
    public void setIbRightListener(OnClickListener listener){
        if (ibRight!=null) {
            ibRight.setOnClickListener(listener);
        }
    }

    /**
     * 设置第二个右上到按钮响应
     */
    public void setIbRight2(int resourseId,OnClickListener listener){

        if (ibRight2!=null) {
            ibRight2.setImageResource(resourseId);
            ibRight2.setOnClickListener(listener);
        }
    }
    public void setIbRight2(OnClickListener listener){
        if (ibRight2!=null) {
            ibRight2.setOnClickListener(listener);
        }
    }
    public void setIbRight2Visbale(boolean visbale){
        if (ibRight2!=null) {
            if (visbale){
                ibRight2.setVisibility(View.VISIBLE);
            }else{
                ibRight2.setVisibility(View.GONE);
            }
        }
    }

    public void setRightText(String text,OnClickListener listener){
        if (ibRight!=null) {
            // The text action replaces the right image button: the button is hidden and the text
            // view is shown with the given label and listener.
            ibRight.setVisibility(View.GONE);
        }
        if (tv_Right!=null) {
            tv_Right.setVisibility(View.VISIBLE);
            tv_Right.setText(text);
            tv_Right.setOnClickListener(listener);
        }
    }

    public void setRadioGroupVisble(boolean visble){
        // Only switches toward the radio group: passing false changes nothing, and the title is
        // hidden so the group takes its place.
        if(radioGroup !=null && visble){
            headTitle.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Every callback outcome ends by hiding the loading dialog; the error and failure paths
        // also show the server message as a long toast, and a missing connection shows a fixed
        // timeout message.
        showProgress(false);
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        showProgress(false);
        UiUtil.showLongToast(getApplicationContext(), errorInfo);
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        UiUtil.showLongToast(getApplicationContext(), errorMessage);
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        UiUtil.showLongToast(getApplicationContext(), "请求超时");
    }
    public void showProgress(boolean show){
        showProgressWithText(show, "加载中...");
    }

    public void showProgressWithText(boolean show, String message) {
        // Each show creates a new dialog and keeps only the newest reference, so a later hide
        // dismisses just that one; hiding before any dialog exists does nothing.
        if(show){
            progressHUD = ProgressHUD.show(this, message, true, true, null);
        }else if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    // 每页20条 返回条数<20 则只能下拉
    protected void setPullMode(List dataList, PullToRefreshListView listView) {
        // 20 is the page size: a page of 20 items enables pull-up to load more (BOTH), while 7
        // items or a null list allows only pull-down refresh.
        if (dataList != null && dataList.size() >= 20) {
            // 表明有可能还有更多数据
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // 表明数据没有可能没有更多
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session reporting; exceptions thrown by it are swallowed so they don't
        // interrupt the lifecycle callback.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }

    }

}
