/*
 * Sends a tip of the given amount from a user to a flea-market listing identified by fleaId. The
 * request is tagged 11 and the reply is not read.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class RewardMoneyFleaDao extends IDao {

	public RewardMoneyFleaDao(Context ctx, INetResult netResult) {
		super(ctx, netResult);
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {

	}

	/**
	 * 打赏跳蚤市场方法
	 * 
	 * @param userId
	 *            用户id
	 * @param reward
	 *            打赏金额
	 * @param fleaId
	 *            跳蚤Id
	 */
	public void request(String userId, double reward, String fleaId) {

        RequestParams params = new RequestParams();
        params.put("act","rewardMoneyFlea");
        params.put("userId", userId);
        // The double reward is sent as text, so 2.5 becomes "2.5" under the key amount.
        params.put("amount", reward);
        params.put("fleaId", fleaId);

		// Tag 11 differs from the 8 used for content tips, but onRequestSuccess here ignores every
		// tag.
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params, 11);
	}

}
