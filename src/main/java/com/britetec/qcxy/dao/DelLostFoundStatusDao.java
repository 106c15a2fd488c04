/*
 * Posts a delLostFoundStatus action for one id under request code 5 and leaves the reply unread.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class DelLostFoundStatusDao extends IDao {

	public DelLostFoundStatusDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void request(String id) {
		RequestParams params = new RequestParams();
		params.put("act", "delLostFoundStatus");
		params.put("id", id);
		// Shares code 5 with DelInterestingDao; only the action string differs between the two
		// requests.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 5);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
