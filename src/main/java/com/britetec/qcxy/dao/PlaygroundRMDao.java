/*
 * Posts a message for an interesting entry under the interMessage action and keeps nothing from
 * the response.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 玩乐圈、回复留言
 */
public class PlaygroundRMDao extends IDao {
	/**
	 * Sent as interMessageId with every request and kept between calls until it is set again.
	 */
	private String interMessageId;

	public PlaygroundRMDao(Context context, INetResult result) {
		super(context, result);
	}

	public void setInterMessageId(String interMessageId) {
		this.interMessageId = interMessageId;
	}

	public void requestPlaygroundRM(String userId, String interestingId,
			String content, String isAnonymous) {
		RequestParams params = new RequestParams();
		params.put("act", "interMessage");
		params.put("userId", userId);
		params.put("content", content);
		params.put("isAnonymous", isAnonymous);
		params.put("interestingId", interestingId);
		params.put("interMessageId", interMessageId);
		// Request code 3 tags this post, but onRequestSuccess stores nothing for any code, so the
		// instance holds no result after the request.
		postRequest("http://app.campus-service.example:8988/phoneMobile.do", params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {
	}

}
