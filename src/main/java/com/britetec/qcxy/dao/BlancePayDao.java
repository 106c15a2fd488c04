/*
 * Posts a blancePay action for one task id under request code 1; the success hook keeps nothing,
 * so callers learn only that the call succeeded.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class BlancePayDao extends IDao {

	public BlancePayDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void requestBlancePay(String taskId) {
		RequestParams params = new RequestParams();
		params.put("act", "blancePay");
		params.put("taskId", taskId);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 1);
	}

	/**
	 * Left empty: no field is read from the response.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
		
	}

}
