/*
 * Complaint screen for the item whose id arrives in the launching intent. It loads preset reasons
 * into a checkable list through GetReportReasonDao and lets the user tick any of them and type
 * free text. On submit it joins the ticked reasons with commas and sends them, with the text and
 * user id, through ComplaintDao. Request code 1 fills the list, code 3 fills tvReason from dialog
 * entries, and code 0 returns RESULT_OK and closes the screen. The checked state lives on the
 * ReportReason objects, which the adapter and getSysContent share.
 */
package com.britetec.qcxy.activity;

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
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.ComplaintDao;
import com.britetec.qcxy.dao.GetReportReasonDao;
import com.britetec.qcxy.entity.ComplaintDialog;
import com.britetec.qcxy.entity.ReportReason;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.listivew)
	NoScrollListView listivew;
	@InjectView(R.id.et_content)
	EditText etContent;
	@InjectView(R.id.tvSubmit)
	TextView tvSubmit;
	@InjectView(R.id.tvReason)
	TextView tvReason;

	/**
	 * Null until request code 1 is handled; the adapter and getSysContent both treat null as
	 * having no reasons.
	 */
	private List<ReportReason> reportReasons;
	private GetReportReasonDao getReportReasonDao = new GetReportReasonDao(
			this, this);
	private ListSampleAdapter sampleAdapter;
	private ComplaintDao complaintDao = new ComplaintDao(this, this);
	private String id;
	private String sysContent;
	private List<ComplaintDialog> dialogs;
	private List<ReportReason> selectedReportReseasons = new ArrayList<ReportReason>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		ButterKnife.inject(this);
		Intent i = getIntent();
		if (i != null) {
			id = i.getStringExtra("id");
		}
		// The adapter starts with the still-null list, so the view is empty until the code-1
		// branch passes in the loaded list.
		sampleAdapter = new ListSampleAdapter();
		sampleAdapter.setReportReasons(reportReasons);
		listivew.setAdapter(sampleAdapter);
		// Results from this dao are read back in onRequestSuccess under codes 1 and 3.
		getReportReasonDao.getComplaintReason();
		getReportReasonDao.request();
		listivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {

			}
		});
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadTitle("投诉");
		setRightText("", null);
	}

	private void setListener() {
		tvSubmit.setOnClickListener(this);
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2,
					int i3) {
				// Fires on every change once the text reaches 50 characters. For example, typing
				// the 50th character gives length 50, which is over 49, so the warning shows;
				// further input is not blocked.
				if (charSequence.toString().length() > 49) {
					UiUtil.showLongToast(ComplaintActivity.this, "最多输入50个字");
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == tvSubmit) {
			getSysContent();
			// Submission needs at least one ticked reason or some non-empty text. Each part is
			// passed to the dao only when it is non-empty, so a missing part keeps whatever value
			// the dao last had.
			if (TextUtils.isEmpty(sysContent)
					&& TextUtils.isEmpty(etContent.getText().toString())) {
				UiUtil.showLongToast(this, "请填写投诉原因");
			} else {
				if (!TextUtils.isEmpty(sysContent)) {
					complaintDao.setSysContent(sysContent);
				}
				if (!TextUtils.isEmpty(etContent.getText().toString())) {
					complaintDao.setContent(etContent.getText().toString());
				}
				complaintDao.requestComplain(id, AppHolder.getInstance()
						.getUser().getId());
				showProgress(true);
			}
		}
	}

	/**
	 * Rebuilds sysContent on each call: it clears the selection, collects the ticked reasons in
	 * list order and joins their content with commas. For example, ticked "A" and "C" give "A,C".
	 * With nothing ticked, sysContent stays null. If reportReasons is still null, sysContent keeps
	 * its previous value.
	 */
	public void getSysContent() {
		if (reportReasons != null) {
			selectedReportReseasons.clear();
			sysContent = null;
			for (int i = 0; i < reportReasons.size(); i++) {
				if (reportReasons.get(i).isChecked()) {
					selectedReportReseasons.add(reportReasons.get(i));
				}
			}

			if (selectedReportReseasons != null) {
				for (int i = 0; i < selectedReportReseasons.size(); i++) {
					if (i == 0) {
						sysContent = selectedReportReseasons.get(0)
								.getContent();
					} else {
						sysContent += ","
								+ selectedReportReseasons.get(i).getContent();
					}
				}

			}
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		if (requestCode == 1) {
			reportReasons = getReportReasonDao.getReportReasons();
			sampleAdapter.setReportReasons(reportReasons);
		}

		// Each dialog entry's content goes on its own line, and a newline also follows the last
		// entry.
		if (requestCode == 3) {
			dialogs = getReportReasonDao.getDialogs();
			StringBuilder ss = new StringBuilder();
			for (int i = 0; i < dialogs.size(); i++) {
				ss.append(dialogs.get(i).getContent() + "\n");
			}
			tvReason.setText(ss.toString());
		}

		if (requestCode == 0) {// 创建投诉
			UiUtil.showLongToast(this, "投诉成功");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Shows each reason with a checkbox. A tap on a row flips that reason's checked flag and
	 * redraws the list, so the checkboxes always follow the model.
	 */
	class ListSampleAdapter extends BaseAdapter {
		List<ReportReason> reportReasons;

		public void setReportReasons(List<ReportReason> reportReasons) {
			this.reportReasons = reportReasons;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return reportReasons == null ? 0 : reportReasons.size();
		}

		@Override
		public Object getItem(int i) {
			return reportReasons.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ReportReason reportReason = reportReasons.get(position);
			MyHolder holder;
			// Rows are recycled through convertView, with MyHolder caching the two child views so
			// findViewById runs only when a row is first inflated.
			if (convertView == null) {
				holder = new MyHolder();
				convertView = View
						.inflate(ComplaintActivity.this,
								R.layout.report_item_layout, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}
			if (!TextUtils.isEmpty(reportReason.getContent())) {
				holder.content.setText(reportReason.getContent());
			}
			if (reportReason.isChecked()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// A fresh listener is attached on every bind so that the captured position matches the
			// row currently shown.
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
			TextView content;
			CheckBox checkBox;
		}
	}
}
