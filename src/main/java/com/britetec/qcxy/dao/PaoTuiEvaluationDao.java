/*
 * Sends one mutual evaluation for a task and does not store the response. The rating fields and
 * labels are passed on each call, while the optional free-text label is kept from setLabelText.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PaoTuiEvaluationDao extends IDao {

	private String labelText;

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public PaoTuiEvaluationDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void requestPaoTuiEvaluation(String userId, String taskId,
			String labels, String onTime, String neat, String politeness) {
		RequestParams params = new RequestParams();
		params.put("act", "mutualEvaluation");
		params.put("userId", userId);
		params.put("taskId", taskId);
		params.put("labels", labels);
		params.put("onTime", onTime);
		params.put("neat", neat);
		params.put("politeness", politeness);
		// TextUtils.isEmpty is true for both null and "", so labelText is left out unless
		// setLabelText gave a non-empty string; that value stays set for later calls.
		if (!TextUtils.isEmpty(labelText))
			params.put("labelText", labelText);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

	}

}
