/*
 * Bottom-sheet dialog offering three publish choices plus a quit button. onCreateDialog inflates
 * the layout, binds the views into it through the injector and wraps it in a BottomDialog. onClick
 * sends each choice through the same login check before opening that choice's publish screen and
 * dismissing. A failed check keeps the dialog open and shows a short toast.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.widget.dialog.BottomDialog;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.utils.LoginUtils;

public class PublishFindMenuActivity extends DialogFragment implements View.OnClickListener{
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.find)
    TextView find;
    @InjectView(R.id.getlost)
    TextView getlost;
    @InjectView(R.id.thank)
    TextView thank;
    @InjectView(R.id.menu)
    RelativeLayout menu;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.divider0)
    View divider0;
    @InjectView(R.id.divider1)
    View divider1;

    public PublishFindMenuActivity() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_publish_find_menu,null);
        // The overload that takes a view is needed because the layout is inflated here by hand
        // rather than set as an activity's content.
        ButterKnife.inject(this,view);
        btQuit.setOnClickListener(this);
        find.setOnClickListener(this);
        getlost.setOnClickListener(this);
        thank.setOnClickListener(this);
        // Only the wrapped Dialog is returned; the framework shows and dismisses it, so the
        // BottomDialog wrapper itself is not kept.
        BottomDialog dialog = new BottomDialog(getActivity(), view);
        return dialog.getDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == btQuit){
            dismiss();
        }
        if (v == find){
            // checkLogin is called with true; on false the method returns before starting
            // anything, so the sheet stays up and the toast says a login is needed to publish.
            if (!LoginUtils.checkLogin(getActivity(),true)){
                UiUtil.showShortToast(getActivity(),"登录才能发布");
                return;
            }
            Intent intent = new Intent(getActivity(),PublishSeekActivity.class);
            startActivity(intent);
            // Dismissal comes after startActivity, so the new screen is already requested when the
            // sheet closes.
            dismiss();
        }
        if (v == getlost){
            if (!LoginUtils.checkLogin(getActivity(),true)){
                UiUtil.showShortToast(getActivity(),"登录才能发布");
                return;
            }
            Intent intent = new Intent(getActivity(),PublishZhaolingActivity.class);
            startActivity(intent);
            dismiss();
        }
        if (v == thank){
            if (!LoginUtils.checkLogin(getActivity(),true)){
                UiUtil.showShortToast(getActivity(),"登录才能发布");
                return;
            }
            Intent intent = new Intent(getActivity(),PublishThankToActivity.class);
            startActivity(intent);
            dismiss();
        }
    }
}
