/*
 * Sends a balanceWithdrawals action for a user, amount and type under request code 0. alipayAmount
 * must be set with setAlipayAmount first, because requestTixian reads it when building the form.
 * The reply is not parsed.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class YongjinTixianDao extends IDao {

	/**
	 * Kept across calls; each request sends whatever value was last set.
	 */
	private String alipayAmount;
	public YongjinTixianDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void setAlipayAmount(String alipayAmount){
		this.alipayAmount = alipayAmount;
	}

	public void requestTixian(String userId,double amount,int type){
		RequestParams param = new RequestParams();
		param.put("act", "balanceWithdrawals");
		param.put("userId", userId);
		// The amount is sent as a double under payAmount, separate from the alipayAmount string
		// below.
		param.put("payAmount", amount); 
		param.put("type", type);
		param.put("alipayAmount", alipayAmount); 
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 0);
	}
	
	/**
	 * Nothing is read from the reply, so no result is stored.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		
	}
}
