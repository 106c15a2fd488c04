/*
 * Posts a reward of the given amount from a user for the item cId under the "rewardMoneyCom" act,
 * using request code 8. The success callback stores nothing from the response.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/*
 * 赏金-评论
 */
public class RewardMoneyComDao extends IDao {
	
	public RewardMoneyComDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void request(String userId, double amount, String cId) {
		RequestParams params = new RequestParams();
		params.put("act", "rewardMoneyCom");
		params.put("userId", userId);
		// amount is a double and is put into the parameters as given, with no rounding in this
		// code.
		params.put("amount", amount);
		params.put("cId", cId);
		postRequest("http://app.campus.example:8988/phoneMobile.do",params, 8);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
	}

}
