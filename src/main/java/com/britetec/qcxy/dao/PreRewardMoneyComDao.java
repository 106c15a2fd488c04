/*
 * Sends a preRewardMoneyCom request with a user, an amount and the cId value, and saves the
 * returned orderCode for getOrderCode.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PreRewardMoneyComDao extends IDao {
	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	/**
	 * Lets a caller replace or clear the stored code. The next response with code 7 overwrites it
	 * again.
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public PreRewardMoneyComDao(Context context, INetResult result) {
		super(context, result);

	}

	/**
	 * @param cId
	 *            评论的id
	 * @param amount
	 *            金额
	 */
	public void request(String userId, String cId, double amount) {
		RequestParams params = new RequestParams();
		params.put("act", "preRewardMoneyCom");
		params.put("userId", userId);
		params.put("amount", amount);
		params.put("cId", cId);
		// Request code 7 links this post to the branch in onRequestSuccess that reads orderCode.
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 7);
	}

	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {
		if (requestCode == 7) {
			// If orderCode is missing, findValue returns null and asText throws.
			orderCode = data.findValue("orderCode").asText();
		}
	}
}
