/*
 * Fetches one user's profile by ID and maps the reply's dataInfo node onto a UserInfoById entity.
 * The result is read through the no-argument getter once request code 0 has been handled.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.UserInfoById;

import java.io.IOException;

public class UserInfoByIdDao extends IDao {

	private UserInfoById userInfoById;
	
	/**
	 * Returns null until a reply has been parsed; the one-argument overload of the same name sends
	 * the request.
	 */
	public UserInfoById getUserInfoById() {
		return userInfoById;
	}

	public UserInfoByIdDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void getUserInfoById(String userId){
		RequestParams params = new RequestParams();
		params.put("act", "userInfoById");
		params.put("userId", userId);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 0){
			// If dataInfo is absent, findValue returns null, and that null is what node2pojo
			// receives.
			userInfoById = JsonUtil.node2pojo(result.findValue("dataInfo"), UserInfoById.class);
		}
	}
}
