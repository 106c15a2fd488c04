/*
 * Sends a preAlipayCZ request with user, amount and type under request code 3, then keeps the
 * orderCode string from the matching response for getOrderCode.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class AliChongzhiDao extends IDao {

	/**
	 * Null until a response tagged with code 3 arrives.
	 */
	private String orderCode;
	
	
	public String getOrderCode() {
		return orderCode;
	}


	public AliChongzhiDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public void requestAliChongzhi(String userId, double payAmount,int type){
		RequestParams params = new RequestParams();
		params.put("act", "preAlipayCZ");
		params.put("userId", userId);
		params.put("payAmount", payAmount);
		params.put("type", type);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 3);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 3){
			// Reads the first orderCode field anywhere in the tree as text, so the response must
			// carry that field.
			orderCode = result.findValue("orderCode").asText();
		}
	}

}
