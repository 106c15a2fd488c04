/*
 * Updates one profile field per call: each method posts userUpdateInfo with the userId and exactly
 * one of nickName, sex, schoolId, departId or year. The methods differ only in that field and in
 * the request code they pass, 0 through 4 in that order, so the code tells which field a request
 * carried. onRequestSuccess is empty, so nothing from a reply is kept here.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UserUpdateInfoDao extends IDao{
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
	}
	public UserUpdateInfoDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	/**
	 * Values are sent unchecked; changing two fields takes two calls and so two separate posts.
	 */
	public void requestUpdateNickName(String nickName,String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("act", "userUpdateInfo");
		params.put("nickName", nickName);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 0);
	}
	
	/**
	 * Sex is sent as a String here, while FealMarket stores sex as an int.
	 */
	public void requestUpdateSex(String sex,String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("act", "userUpdateInfo");
		params.put("sex", sex);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 1);
	}

	public void requestUpdateSchool(String schoolId,String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("act", "userUpdateInfo");
		params.put("schoolId", schoolId);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 2);
	}
	
	public void requestUpdateDepart(String departId,String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("act", "userUpdateInfo");
		params.put("departId", departId);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 3);
	}
	
	public void requestUpdateYear(String year,String userId){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("act", "userUpdateInfo");
		params.put("year", year);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 4);
	}
	
}
