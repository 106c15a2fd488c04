/*
 * Lets the user cancel a task by ticking reasons supplied by the server, typing one, or both. On
 * create it reads the task id from the intent, shows an empty list and asks getReportReasonDao for
 * the reasons. When they arrive (request code 2), the list goes to ListSampleAdapter, and clicking
 * a row flips that reason's checked flag in place. Submit joins the checked reasons and the typed
 * text into one string and sends it through cancelTaskDao with the user id and task id. Request
 * code 7 returns RESULT_OK and closes the screen.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollListView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.CancelTaskDao;
import com.britetec.qcxy_old.dao.GetReportReasonDao;
import com.britetec.qcxy_old.entity.ReportReason;

import java.util.ArrayList;
import java.util.List;

public class CancelTaskActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.listivew)
    NoScrollListView listivew;
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;
    private GetReportReasonDao getReportReasonDao = new GetReportReasonDao(this, this);
    private CancelTaskDao cancelTaskDao = new CancelTaskDao(this, this);
    private ListSampleAdapter sampleAdapter;
    /**
     * Once request code 2 arrives, this is the same list object the adapter holds, so the flags
     * that row clicks toggle are the ones getSysContent reads.
     */
    private List<ReportReason> reportReasons;
    private String taskId;
    private String sysContent;//选中的系统提供的理由
    private String content;//选中的系统提供的理由加上输入的理由
    /**
     * Cleared and refilled by getSysContent on every submit.
     */
    private List<ReportReason> selectedReportReseasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_task);
        ButterKnife.inject(this);
        // Without an "id" extra, taskId is null and submit sends nothing.
        taskId = getIntent().getStringExtra("id");
        sampleAdapter = new ListSampleAdapter();
        // reportReasons is still null here, so the adapter shows zero rows until the reasons are
        // delivered.
        sampleAdapter.setReportReasons(reportReasons);
        listivew.setAdapter(sampleAdapter);
        getReportReasonDao.getCancelReason();

        tvSubmit.setOnClickListener(this);

    }

    private void setListener() {
        tvSubmit.setOnClickListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires once the text reaches 50 characters. It only warns and leaves the text
                // unchanged.
                if (s.toString().length() > 49) {
                    UiUtil.showShortToast(CancelTaskActivity.this, "最多输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Collects the checked reasons in list order and joins their contents with commas; for
     * example, checked A and C give "A,C". With none checked, or no reasons loaded yet, sysContent
     * stays null.
     */
    public void getSysContent() {//获取选中的理由
        selectedReportReseasons.clear();
        sysContent = null;
        if (reportReasons != null) {
            for (int i = 0; i < reportReasons.size(); i++) {
                if (reportReasons.get(i).isChecked()) {
                    selectedReportReseasons.add(reportReasons.get(i));
                }
            }

            if (selectedReportReseasons != null) {//拼接成字符串
                for (int i = 0; i < selectedReportReseasons.size(); i++) {
                    if (i == 0) {
                        sysContent = selectedReportReseasons.get(0).getContent();
                    } else {
                        sysContent = sysContent + "," + selectedReportReseasons.get(i).getContent();
                    }
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        setHeadTitle("取消订单");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {


        if (v == tvSubmit) {
            getSysContent();
            // Starts from the reasons alone, and typed text is appended below. Example: "A,C" plus
            // typed "late" becomes "A,C,late"; no reasons plus "late" becomes "late".
            content = sysContent;
            // Submitting needs at least one checked reason or some typed text.
            if (TextUtils.isEmpty(sysContent) && TextUtils.isEmpty(etContent.getText().toString())) {
                UiUtil.showLongToast(CancelTaskActivity.this, "请至少选择一种取消订单原因");

            } else {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    content = TextUtils.isEmpty(sysContent) ? etContent.getText().toString()
                            : sysContent + "," + etContent.getText().toString();
                }

                // With no task id, nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(taskId)) {
                    // Sends the id of the user currently held by AppHolder, along with the task id
                    // and the combined reason.
                    cancelTaskDao.cancleTask(AppHolder.getInstance().getUser().getId(), taskId, content);
                    showProgress(true);
                }

            }


        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Request code 2 delivers the reasons, and handing the list to the adapter redraws the
        // rows.
        if (requestCode == 2) {
            reportReasons = getReportReasonDao.getReportReasons();
            sampleAdapter.setReportReasons(reportReasons);
        }

        // Request code 7 means the cancel went through, and the caller gets RESULT_OK with an
        // empty intent.
        if (requestCode == 7) {
            UiUtil.showShortToast(CancelTaskActivity.this, "取消订单成功");
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }

    /**
     * Shows one row per reason, with a checkbox that mirrors the reason's checked flag. It works
     * on the list reference it is given, so flag changes are shared with the activity.
     */
    class ListSampleAdapter extends BaseAdapter {
        List<ReportReason> reportReasons;


        public void setReportReasons(List<ReportReason> reportReasons) {
            this.reportReasons = reportReasons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which keeps getView and getItem from running before the
            // reasons load.
            return reportReasons == null ? 0 : reportReasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reportReasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * When convertView is recycled, the row's MyHolder is taken from its tag. A new one is
         * inflated and tagged only when there is no row to reuse.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            final ReportReason reportReason = reportReasons.get(position);

            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(CancelTaskActivity.this, R.layout.report_item_layout, null);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.checkBox = (CheckBox) convertView.findViewById(com.wq.photo.R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(reportReason.getContent())) {
                holder.content.setText(reportReason.getContent());
            }

            // The checkbox is set on every bind, because a recycled row may still show the
            // previous reason's state.
            if (reportReason.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            // A click anywhere on the row, not just on the checkbox, toggles the reason's flag.
            // notifyDataSetChanged then rebinds so the checkbox shows the new value. A new
            // listener is set on each bind so it always uses the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportReasons.get(position).isChecked()) {
                        reportReasons.get(position).setIsChecked(false);
                        notifyDataSetChanged();
                    } else {
                        reportReasons.get(position).setIsChecked(true);
                        notifyDataSetChanged();
                    }
                }
            });


            return convertView;
        }

        /**
         * Holds the two child views so recycled rows skip findViewById.
         */
        class MyHolder {
            TextView content;
            CheckBox checkBox;


        }
    }


}
