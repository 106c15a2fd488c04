/*
 * Lets the user file a complaint against the item whose id arrives in the launching intent. Reason
 * choices are fetched through GetReportReasonDao and shown as checkable rows whose checked flags
 * live on shared ReportReason objects. On submit those flags are gathered into one comma-joined
 * string and sent through ComplaintDao with any typed text. Results come back by request code in
 * onRequestSuccess, which fills the list, fills the reason text or closes the screen.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.britetec.qcxy_old.dao.ComplaintDao;
import com.britetec.qcxy_old.dao.GetReportReasonDao;
import com.britetec.qcxy_old.entity.ComplaintDialog;
import com.britetec.qcxy_old.entity.ReportReason;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {
    private String sysContent, id;
    @InjectView(R.id.listivew) NoScrollListView listivew;
    @InjectView(R.id.et_content) EditText etContent;
    @InjectView(R.id.tvSubmit) TextView tvSubmit;
    private GetReportReasonDao getReportReasonDao = new GetReportReasonDao(this, this);
    private ComplaintDao complaintDao = new ComplaintDao(this, this);
    private ListSampleAdapter sampleAdapter;
    /**
     * reportReasons stays null until the reason request succeeds; only selectedReportReseasons
     * exists from the start, and it is rebuilt on every submit.
     */
    private List<ReportReason> reportReasons, selectedReportReseasons = new ArrayList<>();
    @InjectView(R.id.tvReason) TextView tvReason;
    private List<ComplaintDialog> dialogs;

    @Override protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        // The adapter starts with a null list, so getCount reports 0 and the list stays empty
        // until request code 1 delivers the reasons.
        sampleAdapter = new ListSampleAdapter();
        sampleAdapter.setReportReasons(reportReasons);
        listivew.setAdapter(sampleAdapter);
        // The query is configured before request() sends it; the reply arrives later in
        // onRequestSuccess.
        getReportReasonDao.getComplaintReason();
        getReportReasonDao.request();
        listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        setListener();
    }

    @Override protected void onStart() {
        super.onStart();
        setHeadTitle("投诉");
        setRightText("", null);
    }

    private void setListener() {
        tvSubmit.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns once the text reaches 50 characters (length > 49); the listener itself
                // does not trim what was typed.
                if (s.toString().length() > 49) {
                    UiUtil.showShortToast(ComplaintActivity.this, "最多输入50个字");
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override public void onClick(View v) {
        if (v == tvSubmit) {
            getSysContent();
            // Submits when at least one source has text: checked reasons, typed content or both.
            // Each part goes to the DAO only if non-empty, then the complaint is sent with the
            // target id and the logged-in user's id and a progress indicator is shown.
            if (!TextUtils.isEmpty(sysContent) || !TextUtils.isEmpty(etContent.getText().toString())) {
                if (!TextUtils.isEmpty(sysContent)) {
                    complaintDao.setSysContent(sysContent);
                }
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    complaintDao.setContent(etContent.getText().toString());
                }
                complaintDao.requestComplain(id, AppHolder.getInstance().getUser().getId());
                showProgress(true);
            }
            else {
                UiUtil.showShortToast(this, "请填写投诉原因");
            }
        }
    }

    /**
     * Rebuilds sysContent from the checked reasons in list order, joined by commas. Example: with
     * reasons A, B and C, where A and C are checked, sysContent becomes "A,C"; with none checked
     * it stays null, which onClick treats as empty.
     */
    public void getSysContent() {
        selectedReportReseasons.clear();
        sysContent = null;
        if (reportReasons != null) {
            for (int i = 0; i < reportReasons.size(); i++) {
                if (reportReasons.get(i).isChecked()) {
                    selectedReportReseasons.add(reportReasons.get(i));
                }
            }
            if (selectedReportReseasons != null) {
                for (int k = 0; k < selectedReportReseasons.size(); k++) {
                    if (k == 0) {
                        sysContent = selectedReportReseasons.get(0).getContent();
                    }
                    else {
                        sysContent = sysContent + "," + selectedReportReseasons.get(k).getContent();
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the request code: 1 means the reason list arrived, 3 means the dialog entries
     * arrived, 0 means the complaint was accepted.
     */
    @Override public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 1) {
            // The same list object is handed to the adapter, so checkbox toggles in the rows
            // change the very items getSysContent reads.
            reportReasons = getReportReasonDao.getReportReasons();
            sampleAdapter.setReportReasons(reportReasons);
        }
        if (requestCode == 3) {
            dialogs = getReportReasonDao.getDialogs();
            StringBuilder ss = new StringBuilder();
            for (int i = 0; i < dialogs.size(); i++) {
                ss.append(dialogs.get(i).getContent() + "\n");
            }
            tvReason.setText(ss.toString());
        }
        if (requestCode == 0) {
            UiUtil.showShortToast(this, "投诉成功");
            Intent intent = new Intent();
            // RESULT_OK with an empty intent tells the caller the complaint went through before
            // this screen closes.
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Shows each ReportReason as a text row with a checkbox, drawing the checkbox purely from each
     * item's isChecked flag.
     */
    class ListSampleAdapter extends BaseAdapter {
        public void setReportReasons(List<ReportReason> reportReasons) {
            this.reportReasons = reportReasons;
            notifyDataSetChanged();
        }

        List<ReportReason> reportReasons;

        @Override public int getCount() {
            return reportReasons == null ? 0 : reportReasons.size();
        }

        @Override public Object getItem(int position) {
            return reportReasons.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            ReportReason reportReason = reportReasons.get(position);
            // A row is inflated only when none is supplied for reuse; its child views are cached
            // in a MyHolder tag so reused rows skip the lookups.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(ComplaintActivity.this, R.layout.report_item_layout, null);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.checkBox = (CheckBox) convertView.findViewById(com.wq.photo.R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(reportReason.getContent())) {
                holder.content.setText(reportReason.getContent());
            }
            // The checkbox is set explicitly both ways because a recycled row may still show the
            // previous item's state.
            if (reportReason.isChecked()) {
                holder.checkBox.setChecked(true);
            }
            else {
                holder.checkBox.setChecked(false);
            }
            // Tapping anywhere on the row flips the item's flag and redraws the list, which
            // updates the checkbox; position is captured as final for this row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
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

        class MyHolder {
            CheckBox checkBox;
            TextView content;
        }
    }

}
