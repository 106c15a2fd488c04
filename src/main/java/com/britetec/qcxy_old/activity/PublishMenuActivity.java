/*
 * Bottom-sheet dialog for choosing a task type to publish. A minimum price comes in through the
 * arguments, and onCreateDialog starts a request for the task type list. When request 0 succeeds,
 * the first three names are written onto the ems, food and handle buttons. After a login check,
 * each of those buttons opens PublishTaskActivity with the id and name of its list entry plus the
 * price, while quit and the background menu only dismiss.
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
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.dao.TaskTypeListDao;
import com.britetec.qcxy_old.entity.TaskType;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.util.List;

public class PublishMenuActivity extends DialogFragment implements View.OnClickListener, INetResult {
    /**
     * Bundle key for the minimum price; newInstance writes it and onCreateDialog reads it back.
     */
    private static final String ARG_MIN_PRICE = "param";
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.ems)
    TextView ems;
    @InjectView(R.id.food)
    TextView food;
    @InjectView(R.id.handle)
    TextView handle;
    @InjectView(R.id.menu)
    RelativeLayout menu;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.divider0)
    View divider0;
    @InjectView(R.id.divider1)
    View divider1;

    /**
     * Stays 0.0 when the fragment has no arguments, because it is only filled inside the arguments
     * check.
     */
    double minPrice;

    /**
     * Null until request 0 succeeds; every read checks for null and for size before indexing.
     */
    private List<TaskType> taskTypeList;
    private TaskTypeListDao taskTypeListDao = new TaskTypeListDao(getContext(), this);

    /**
     * The price goes into the arguments rather than a field, so it survives the framework
     * recreating the fragment through the empty constructor.
     */
    public static PublishMenuActivity newInstance(double minPrice) {
        Bundle args = new Bundle();
        args.putDouble(ARG_MIN_PRICE,minPrice);
        PublishMenuActivity fragment = new PublishMenuActivity();
        fragment.setArguments(args);
        return fragment;
    }

    public PublishMenuActivity() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_publish_menu, null);
        ButterKnife.inject(this, view);
        // getDouble returns 0.0 when the key is missing from the arguments.
        if (getArguments() != null) {
            minPrice = getArguments().getDouble(ARG_MIN_PRICE);
        }
        // The request runs while the dialog is built and its result comes later through
        // onRequestSuccess. A tap before then opens the task screen without extras.
        taskTypeListDao.requestTaskTypeList();
        btQuit.setOnClickListener(this);
        ems.setOnClickListener(this);
        food.setOnClickListener(this);
        handle.setOnClickListener(this);
        menu.setOnClickListener(this);
        BottomDialog dialog = new BottomDialog(getActivity(), view);
        return dialog.getDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == btQuit) {
            dismiss();
        }
        if (v == ems) {
            // checkLogin is called with true; when it returns false nothing happens here and the
            // dialog stays open.
            if (LoginUtils.checkLogin(getActivity(), true)) {
                Intent intent = new Intent(getActivity(), PublishTaskActivity.class);
                // If the list has not arrived yet or lacks the entry, the screen still opens, only
                // without typeId, type and minPrice extras. Index 0 maps to ems, 1 to food and 2
                // to handle.
                if (taskTypeList != null && taskTypeList.size() > 0 && taskTypeList.get(0) != null) {
                    intent.putExtra("typeId", taskTypeList.get(0).getId());
                    intent.putExtra("type", taskTypeList.get(0).getName());
                    intent.putExtra("minPrice", minPrice);
                }
                startActivity(intent);
                dismiss();
            }
        }
        if (v == food) {
            if (LoginUtils.checkLogin(getActivity(), true)) {
                Intent intent = new Intent(getActivity(), PublishTaskActivity.class);
                // Index 1 needs size > 1. With a two-entry list, food gets entry 1, while handle
                // fails its size > 2 test and opens with no extras.
                if (taskTypeList != null && taskTypeList.size() > 1 && taskTypeList.get(1) != null) {
                    intent.putExtra("typeId", taskTypeList.get(1).getId());
                    intent.putExtra("type", taskTypeList.get(1).getName());
                    intent.putExtra("minPrice", minPrice);
                }
                startActivity(intent);
                dismiss();
            }
        }
        if (v == handle) {
            if (LoginUtils.checkLogin(getActivity(), true)) {
                Intent intent = new Intent(getActivity(), PublishTaskActivity.class);
                if (taskTypeList != null && taskTypeList.size() > 2 && taskTypeList.get(2) != null) {
                    intent.putExtra("typeId", taskTypeList.get(2).getId());
                    intent.putExtra("type", taskTypeList.get(2).getName());
                    intent.putExtra("minPrice", minPrice);
                }
                startActivity(intent);
                dismiss();
            }
        }
        if (v == menu) {
            dismiss();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled; any other code is ignored.
        if (requestCode == 0) {
            taskTypeList = taskTypeListDao.getTaskTypes();
            // Each button is renamed only if its index exists; for example, a two-entry list
            // leaves handle with its layout text.
            if (taskTypeList != null) {
                if (taskTypeList.size() > 0 && taskTypeList.get(0) != null) {
                    ems.setText(taskTypeList.get(0).getName());
                }
                if (taskTypeList.size() > 1 && taskTypeList.get(1) != null) {
                    food.setText(taskTypeList.get(1).getName());
                }
                if (taskTypeList.size() > 2 && taskTypeList.get(2) != null) {
                    handle.setText(taskTypeList.get(2).getName());
                }
            }
        }
    }

    /**
     * Left empty, so after an error, a failure or no connection the list stays null and the
     * buttons keep their layout labels.
     */
    @Override
    public void onRequestError(int requestCode, String errorNo, String strMsg) {

    }

    @Override
    public void onRequestFaild(String errorNo, String strMsg) {

    }

    @Override
    public void onNoConnect() {

    }
}
