/*
 * A report screen lets the user tick preset reasons and/or type free text, then submits a report
 * for the item id and type passed in the intent. onCreate fires requests on GetReportReasonDao,
 * and the results arrive in onRequestSuccess. Code 0 loads the reason list into the adapter, code
 * 3 fills tvReason with explanatory text, and code 1 means the report was accepted, so the screen
 * returns RESULT_OK and closes. The adapter and the activity share the same ReportReason objects.
 * Ticks made in the list are therefore read back by getSysContent when the user submits.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.GetReportReasonDao;
import com.britetec.qcxy_old.dao.ReportThemeDao;
import com.britetec.qcxy_old.entity.ComplaintDialog;
import com.britetec.qcxy_old.entity.ReportReason;

import java.util.ArrayList;
import java.util.List;

public class ReportThemeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.listivew)
    ListView listivew;
    /**
     * Both DAOs are built when their fields are initialised, with this activity passed twice.
     * Their results come back through onRequestSuccess.
     */
    private GetReportReasonDao getReportReasonDao = new GetReportReasonDao(this, this);
    private ReportThemeDao reportThemeDao = new ReportThemeDao(this, this);

    @InjectView(R.id.et_content)
    EditText etContent;
    private ListSampleAdapter sampleAdapter;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;

    private String id;
    private int type;
    private List<ReportReason> reportReasons;
    private int currentitem = -1;
    /**
     * Reused for every submit and cleared at the start of getSysContent.
     */
    private List<ReportReason> selectedReportReseasons = new ArrayList<>();
    /**
     * Holds the ticked reasons joined by commas, or null when none are ticked.
     */
    String sysContent;
    private List<ComplaintDialog> dialogs;
    @InjectView(R.id.tvReason)
    TextView tvReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_theme);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            // type defaults to 100 when the extra is missing. Both values are forwarded unchanged
            // to requestReport.
            type = intent.getIntExtra("type", 100);
        }
        getReportReasonDao.request();
        sampleAdapter = new ListSampleAdapter();
        // reportReasons is still null at this point, so the list shows no rows until code 0
        // arrives.
        sampleAdapter.setReportReasons(reportReasons);
        listivew.setAdapter(sampleAdapter);
        listivew.setDividerHeight(0);
        getReportReasonDao.getReportReason();
        setListener();
    }

    private void setListener() {
        tvSubmit.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when length exceeds 49, that is at 50 characters or more, and again on
                // every further change while the text stays that long. It only warns and does not
                // block the input.
                if (s.toString().length() > 49) {
                    UiUtil.showShortToast(ReportThemeActivity.this, "最多输入50个字");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("举报");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSubmit) {
            // Must run before the check below so that sysContent reflects the current ticks.
            getSysContent();
            // Submits if either the joined reasons or the free text is non-empty. Only the
            // non-empty parts are passed to the DAO.
            if (!TextUtils.isEmpty(sysContent) || !TextUtils.isEmpty(etContent.getText().toString())) {
                if (!TextUtils.isEmpty(sysContent)) {
                    reportThemeDao.setSysContent(sysContent);
                }
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    reportThemeDao.setContent(etContent.getText().toString());
                }
                // The reporter is the current user from AppHolder.
                reportThemeDao.requestReport(id, AppHolder.getInstance().getUser().getId(), type);
                showProgress(true);
            } else {
                UiUtil.showShortToast(this, "请填写举报原因");
            }
        }
    }

    /**
     * Collects the ticked reasons in list order and joins their contents with commas. For example,
     * ticks on reasons "A" and "C" give "A,C", and no ticks leave sysContent null. While
     * reportReasons has not loaded yet, sysContent stays null.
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
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            // The adapter now holds this same list instance, so its toggles change the objects
            // that getSysContent reads.
            reportReasons = getReportReasonDao.getReportReasons();
            sampleAdapter.setReportReasons(reportReasons);
        }
        if (requestCode == 1) {
            UiUtil.showShortToast(this, "举报成功");
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (requestCode == 3) {
            dialogs = getReportReasonDao.getDialogs();
            StringBuilder ss = new StringBuilder();
            // Each entry is followed by a newline, so two entries "x" and "y" give "x\ny\n".
            for (int i = 0; i < dialogs.size(); i++) {
                ss.append(dialogs.get(i).getContent() + "\n");
            }
            tvReason.setText(ss.toString());
        }
    }

    class ListSampleAdapter extends BaseAdapter {

        List<ReportReason> reportReasons;

        public void setReportReasons(List<ReportReason> reportReasons) {
            this.reportReasons = reportReasons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Shows zero rows while no list is set.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            ReportReason reportReason = reportReasons.get(position);
            // Inflates a row only when no recycled view exists, and caches the row's views in a
            // MyHolder tag so a reused row skips findViewById.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(ReportThemeActivity.this, R.layout.report_item_layout, null);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                // The checkbox id comes from com.wq.photo.R, not from the app's own R.
                holder.checkBox = (CheckBox) convertView.findViewById(com.wq.photo.R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(reportReason.getContent())) {
                holder.content.setText(reportReason.getContent());
            }
            // Set on every bind because a recycled row still carries the last state it showed.
            if (reportReason.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A tap anywhere on the row flips the model's flag and refreshes the list, which
            // rebinds the checkbox from the model. position is the one captured when this row was
            // last bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
