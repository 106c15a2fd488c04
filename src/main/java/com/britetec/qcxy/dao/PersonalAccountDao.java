/*
 * Requests a user's money details with act "userMoney" and keeps the PersonalAccount parsed from
 * dataInfo.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.PersonalAccount;

import java.io.IOException;

public class PersonalAccountDao extends IDao {

	/**
	 * Starts as a default-constructed PersonalAccount so getAccount returns an object before any
	 * response; a response replaces the object rather than updating its fields.
	 */
	private PersonalAccount account=new PersonalAccount();

	public PersonalAccountDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public PersonalAccount getAccount() {
		return account;
	}

	public void requestPersonnalAccount(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "userMoney");
		params.put("userId", userId);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		// Code 0 is the code requestPersonnalAccount passes to postRequest.
		if (requestCode == 0) {
			account = JsonUtil.node2pojo(result.findValue("dataInfo"),
					PersonalAccount.class);
		}
	}
}
