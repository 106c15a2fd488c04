/*
 * Changes one profile field per call through the same userUpdateInfo action. Each method sends
 * only its own field plus the user ID and uses its own request code, 0 to 4, so the callbacks for
 * nickname, sex, school, department and year can be told apart. Replies are not parsed.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UserUpdateInfoDao extends IDao {

	public UserUpdateInfoDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}

	public void requestUpdateNickName(String nickname,String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("act", "userUpdateInfo");
		param.put("nickName", nickname); 
		// Code 0 marks a nickname change; the later methods use 1 to 4 in the order they appear.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 0);
	}
	
	public void requestUpdateSex(String sex,String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("act", "userUpdateInfo");
		param.put("sex", sex); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 1);
	}
	
	public void requestUpdateSchool(String school,String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("act", "userUpdateInfo");
		// The school goes out under schoolId, so the caller passes an ID value rather than a
		// display name.
		param.put("schoolId", school); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 2);
	}

	public void requestUpdateDepart(String depart,String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("act", "userUpdateInfo");
		// The department also goes out as an ID, under departId.
		param.put("departId", depart); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 3);
	}
	
	public void requestUpdateYear(String year,String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("act", "userUpdateInfo");
		param.put("year", year); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 4);
	}
	
	/**
	 * No reply data is kept for any of the five codes, so callers depend on the request code
	 * alone.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}
}
