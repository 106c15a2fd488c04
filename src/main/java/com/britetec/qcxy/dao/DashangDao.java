/*
 * Posts a rewardMoney action with user id, amount and interId under request code 2; the reply is
 * not read, so success is the only outcome a caller sees.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class DashangDao extends IDao {

	public DashangDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void requestDashang(String userId, double amount, String interId) {
		RequestParams params = new RequestParams();
		params.put("act", "rewardMoney");
		params.put("userId", userId);
		// The amount goes out as a double with no range check here.
		params.put("amount", amount);
		params.put("interId", interId);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
