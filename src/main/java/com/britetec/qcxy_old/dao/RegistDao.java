/*
 * Registers an account by posting its details with act set to register, and adds the recommend
 * code only when one has been set. The class is marked deprecated and ignores the server's reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

@Deprecated
public class RegistDao extends IDao {

	/** 推荐码 */
	public String recommendCode;

	public RegistDao(Context ctx, INetResult netResult) {
		super(ctx, netResult);
	}
	
	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {

	}

	/**
	 * 注册方法
	 * 
	 * @param account
	 *            手机号
	 * @param pwd
	 *            密码
	 * @param name
	 *            昵称
	 * @param sex
	 *            性别
	 */
	public void requestRegist(String account, String pwd, String schoolId, int sex, String name) {
		RequestParams params = new RequestParams();
		params.put("act", "register");
		params.put("account", account);
		params.put("password", pwd);
		params.put("schoolId", schoolId);
		params.put("sex", sex);
		params.put("nickName", name);
		// A null code and an empty code are both left out, since TextUtils.isEmpty covers both
		// cases.
		if (!TextUtils.isEmpty(recommendCode)) {
			params.put("recommendCode", recommendCode);
		}
		// Unlike the publish requests, the action name travels in the act form field, not in the
		// URL query.
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params, 0);
	}

}
