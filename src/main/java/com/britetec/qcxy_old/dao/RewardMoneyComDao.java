/*
 * Sends a tip of the given amount from a user to the content identified by cId. The request is
 * tagged 8, and the reply is not read.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class RewardMoneyComDao extends IDao {

	public RewardMoneyComDao(Context ctx, INetResult netResult) {
		super(ctx, netResult);
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {

	}

	/**
	 * 打赏他人方法
	 * 
	 * @param userId
	 *            用户id
	 * @param money
	 *            打赏金额
	 * @param cId
	 *            被打赏内容的ID
	 */
	public void request(String userId, double money, String cId) {

		RequestParams params = new RequestParams();
		params.put("act", "rewardMoneyCom");
		params.put("userId", userId);
		// The amount is put as a double, so a tip of 5 goes out as the text 5.0 in the form data.
		params.put("amount", money);
		params.put("cId", cId);

		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params, 8);
	}

}
