/*
 * A dialog that shows a server-supplied notice, or a built-in fallback text when none is given,
 * with one button that closes it. newInstance stores the text in the arguments under "content".
 * onCreateView reads it back, renders it as HTML and wires the button, and onStart sizes the
 * window. Create it through newInstance, because onCreateView reads getArguments() and the
 * no-argument constructor sets none.
 */
package com.britetec.qcxy.ui.night;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.britetec.qcxy.R;

/**
 * 暂未开放
 */
public class NightDialogFragment extends DialogFragment {

    /**
     * The empty public constructor lets the framework recreate the fragment. The arguments bundle
     * is restored with it.
     */
    public NightDialogFragment() {
    }


    public static NightDialogFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        NightDialogFragment nightDialogFragment = new NightDialogFragment();
        nightDialogFragment.setArguments(bundle);
        return nightDialogFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        android.view.WindowManager.LayoutParams params = getDialog()
                .getWindow().getAttributes();
        // Width is 75% of the screen width, truncated by the cast: for example, 1080 px gives 810.
        // This is done in onStart because the dialog window exists by then.
        params.width = (int) (dm.widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_less_than_time, container, false);
        String wenAn = getArguments().getString("content");
        // Null or empty content falls back to the built-in text. That text contains a <br> tag,
        // which is why Html.fromHtml renders the content.
        if (TextUtils.isEmpty(wenAn)) {
            wenAn = "这里是匿名聊天室，仅在夜晚开启。如果你收藏了一天的心事，无处投递；积攒了满心的喜悦，无人分享，欢迎加入夜猫大家庭，找群夜猫一块聊。黎明到来，这里发生的一切度将彻底清空，又是一个全新的开始……<br>开放时间：21:30-3:00";
        }

        TextView content = (TextView) view.findViewById(R.id.txt_dialog_night_content);
        content.setText(Html.fromHtml(wenAn));

        Button button = (Button) view.findViewById(R.id.btn_less_than_time);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
}
