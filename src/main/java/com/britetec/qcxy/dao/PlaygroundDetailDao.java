/*
 * Requests the detail of one item by id for a user with act "interestingDetail" and keeps the
 * PlaygroundDetail parsed from dataInfo.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.PlaygroundDetail;

import java.io.IOException;

public class PlaygroundDetailDao extends IDao {

	/**
	 * Starts as a default-constructed PlaygroundDetail so the getter returns an object before any
	 * response; each response with code 0 replaces it.
	 */
	private PlaygroundDetail playgroundDetail = new PlaygroundDetail();

	public PlaygroundDetailDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public PlaygroundDetail getPlaygroundDetail() {
		return playgroundDetail;
	}

	public void requestPlaygrounddetail(String id, String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "interestingDetail");
		params.put("id", id);
		params.put("userId", userId);
		// Code 0 ties this request to the branch in onRequestSuccess.
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			playgroundDetail = JsonUtil.node2pojo(result.findValue("dataInfo"),
					PlaygroundDetail.class);
		}
	}

}
