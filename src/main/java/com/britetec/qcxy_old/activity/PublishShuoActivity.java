/*
 * Shows a bottom menu of publish choices as a dialog fragment. onCreateDialog inflates the menu
 * layout, binds its views with ButterKnife and sends every option's clicks to onClick. Each
 * publish choice first requires login, then opens its publishing screen and dismisses the menu.
 * The quit option only dismisses.
 */
package com.britetec.qcxy_old.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.widget.dialog.BottomDialog;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.shuoshuo.GlobalMessageActivity;
import com.britetec.qcxy_old.utils.LoginUtils;

/**
 * 发布菜单页
 */
public class PublishShuoActivity extends DialogFragment implements View.OnClickListener {

    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.find)
    TextView find;
    @InjectView(R.id.getlost)
    TextView getlost;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;


    @InjectView(R.id.goal_message)
    TextView mTextViewGoalMessage;//全国性消息发布..

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent and is then handed to BottomDialog below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_publish_shuo, null);
        // Binding must come before the listener calls below, which would otherwise hit null
        // fields.
        ButterKnife.inject(this, view);
        //取消
        btQuit.setOnClickListener(this);
        //找
        find.setOnClickListener(this);
        //丢
        getlost.setOnClickListener(this);

        mTextViewGoalMessage.setOnClickListener(this);

        // The fragment returns the Dialog built by BottomDialog, so the menu appears in that
        // dialog rather than in a default one.
        BottomDialog dialog = new BottomDialog(getActivity(), view);
        return dialog.getDialog();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the bound fields, so only these four views trigger
        // an action.
        if (v == btQuit) {
            dismiss();
        } else if (v == find) {//找
            // When checkLogin returns false, the method returns before dismiss, so the menu stays
            // open and only a toast is shown.
            if (!LoginUtils.checkLogin(getActivity(), true)) {//未登录
                UiUtil.showShortToast(getActivity(), "登录才能发布");
                return;
            }
            Intent intent = new Intent(getActivity(), PublishPlaygroundActivity.class);
            // The find and lose options open the same publishing screen; only the type extra
            // differs, "ask" here and "casual" for the lose option.
            intent.putExtra("type", "ask");
            startActivity(intent);
            dismiss();
        } else if (v == getlost) {//丢
            if (!LoginUtils.checkLogin(getActivity(), true)) {//未登录
                UiUtil.showShortToast(getActivity(), "登录才能发布");
                return;
            }
            Intent intent = new Intent(getActivity(), PublishPlaygroundActivity.class);
            intent.putExtra("type", "casual");
            startActivity(intent);
            dismiss();
        } else if (v == mTextViewGoalMessage) {//全国性通知发布
            if (!LoginUtils.checkLogin(getActivity(), true)) {//未登录
                UiUtil.showShortToast(getActivity(), "登录才能发布");
                return;
            }
            // The nationwide option opens a different screen and passes no extra.
            Intent intent = new Intent(getActivity(), GlobalMessageActivity.class);
            startActivity(intent);
            dismiss();
        }
    }
}
