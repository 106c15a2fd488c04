/*
 * Sends an updatePassword action carrying the user ID and the new password twice. No reply data is
 * kept.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdatePasswordDao extends IDao {

	public UpdatePasswordDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void request(String userId,String pwd,String repwd){
		RequestParams param = new RequestParams();
		param.put("act", "updatePassword");
		param.put("userId", userId);
		param.put("password", pwd);
		// Both values go out exactly as given; no comparison between them happens here.
		param.put("repassword", repwd);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 0);
	}

	/**
	 * The reply is ignored, so this DAO holds no result state to read afterwards.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}
}
