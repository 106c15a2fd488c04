/*
 * Sends a preRewardMoney request for an amount, an interest id and a type, then keeps the
 * orderCode the server returns for getOrderCode.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PreDashangDao extends IDao {
	/**
	 * Null until a response with request code 5 is handled, and each later response overwrites it.
	 */
	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	public PreDashangDao(Context context, INetResult result) {
		super(context, result);
	}

	public void requestPreDashang(String userId, double amount,
			String interId, int type) {
		RequestParams params = new RequestParams();
		params.put("act", "preRewardMoney");
		params.put("userId", userId);
		params.put("amount", amount);
		params.put("interId", interId);
		params.put("type", type);
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 5);
	}

	
	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {
		if (requestCode == 5) {
			// asText gives the text form of the field. If orderCode is missing, findValue returns
			// null and this line throws.
			orderCode = data.findValue("orderCode").asText();
		}
		
	}


}
