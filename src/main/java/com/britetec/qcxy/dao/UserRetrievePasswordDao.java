/*
 * Resets a password by mobile number, new password and code through a userRetrievePassword action.
 * No reply data is kept.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UserRetrievePasswordDao extends IDao {

	public UserRetrievePasswordDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void retrievePassword(String mobile,String newPassword,String code){
		RequestParams params = new RequestParams();
		params.put("act", "userRetrievePassword");
		params.put("mobile", mobile);
		params.put("newPassword", newPassword);
		// code is sent as given alongside the mobile number; it is not checked here.
		params.put("code", code);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 0);
	}

	/**
	 * The reply is ignored, so nothing can be read back from this DAO.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}

}
