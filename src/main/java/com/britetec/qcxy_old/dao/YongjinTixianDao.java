/*
 * Sends a balanceWithdrawals post with the user, amount, type and a separately stored
 * alipayAmount; replies are not read.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class YongjinTixianDao extends IDao{
	/**
	 * Must be set through setAlipayAmount before requestTixian; if it is never set, it is null
	 * when the request is built, and a set value stays for later calls until set again.
	 */
	private String alipayAmount;
	
	public void setAlipayAmount(String alipayamount) {
		this.alipayAmount = alipayamount;
	}
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
	}
	
	public YongjinTixianDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	public void requestTixian(String userId,double payAmount,int type){
		RequestParams params = new RequestParams();
		params.put("act", "balanceWithdrawals");
		params.put("userId", userId);
		params.put("payAmount", payAmount);
		params.put("type", type);
		params.put("alipayAmount", alipayAmount);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 0);
	}

}
