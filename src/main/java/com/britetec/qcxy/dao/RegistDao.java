/*
 * Registers a new account by posting the account, password, school, sex and nickname under the
 * "register" act, with an optional invitation code taken from the public recommendCode field. That
 * field must be set before requestRegist is called, and nothing from the response is stored.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 手机注册
 */
public class RegistDao extends IDao {
	
	public RegistDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public String recommendCode;

	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	/**
	 * 手机注册
	 */
	public void requestRegist(String account, String password, String schoolId, int sex, String nickName) {
		RequestParams params = new RequestParams();
		params.put("act", "register");
		params.put("account", account);
		params.put("password", password);
		params.put("schoolId", schoolId);
		params.put("sex", sex);
		params.put("nickName", nickName);
		
		//邀请码
		if(!TextUtils.isEmpty(recommendCode)){
			params.put("recommendCode", recommendCode);
		}
		
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
	}

}
