/*
 * Asks the server to prepare a wxPay payment for a user and amount, then copies the returned
 * signing fields into one PayReq. Callers read it through getReq once the reply with code 105 has
 * been handled.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class WeixinChongzhiDao extends IDao{
	private PayReq req;
	public PayReq getReq() {
		return req;
	}
	public WeixinChongzhiDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
		// Created once and filled in place, so a reference taken from getReq earlier sees the new
		// values after the reply is handled.
		req = new PayReq();
	}
	
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {

		if (requestCode == 105) {
			// Jackson's findValue also searches nested objects; a missing wxpMap or missing key
			// yields null, and the dereference that follows throws NullPointerException.
			JsonNode weiNode = node.findValue("wxpMap");
			req.appId 			= weiNode.findValue("appid").asText();
			req.partnerId 		= weiNode.findValue("partnerid").asText();
			req.prepayId 		= weiNode.findValue("prepayid").asText();
			req.nonceStr 		= weiNode.findValue("noncestr").asText();
			req.timeStamp 		= weiNode.findValue("timestamp").asText();
			req.packageValue 	= weiNode.findValue("packageValue").asText();
			req.sign 			= weiNode.findValue("sign").asText();
			
		}
	}

	public void request(String userId,double payAmount){
		RequestParams params = new RequestParams();
		params.put("act", "wxPay");
		params.put("userId", userId);
		params.put("payAmount",payAmount);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 105);
	}
}
