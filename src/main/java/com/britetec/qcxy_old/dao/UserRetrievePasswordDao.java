/*
 * Sends a password reset as one userRetrievePassword post carrying the phone number, the new
 * password and the code; onRequestSuccess reads nothing, so no state is kept from the reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UserRetrievePasswordDao extends IDao{
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
	}
	public UserRetrievePasswordDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	/**
	 * All three strings are sent as given, with no check for null or empty values, under request
	 * code 0.
	 */
	public void retrievePassword(String mobilePhone,String newPassword,String code){
		RequestParams params = new RequestParams();
		params.put("act", "userRetrievePassword");
		params.put("mobile", mobilePhone);
		params.put("newPassword", newPassword);
		params.put("code", code);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 0);
	}

}
