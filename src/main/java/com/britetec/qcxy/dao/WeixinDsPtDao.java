/*
 * Asks the server to start a wxPayDSorPT payment for an existing order, given its code, amount and
 * type. The signed fields from the reply's wxpMap node are copied into one PayReq, which the
 * caller reads through getReq after request code 6 has been handled.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class WeixinDsPtDao extends IDao {

	/**
	 * A single instance is reused and overwritten by each reply, so a reference taken earlier sees
	 * the newest values.
	 */
	private PayReq req = new PayReq();
	public PayReq getReq() {
		return req;
	}

	public WeixinDsPtDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void requestWxDsPt(String orderCode,double price,int type){
		RequestParams params = new RequestParams();
		params.put("act", "wxPayDSorPT");
		params.put("orderCode", orderCode);
		params.put("payAmount", price);
		params.put("type", type);
		// Request code 6 is the value onRequestSuccess checks before parsing.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 6);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 6) {
				// Each field is read as text from wxpMap; a missing node or key makes findValue
				// return null and the callback throws partway through.
				JsonNode weiNode = result.findValue("wxpMap");
				req.appId = weiNode.findValue("appid").asText();
				req.partnerId = weiNode.findValue("partnerid").asText();
				req.prepayId = weiNode.findValue("prepayid").asText();
				req.nonceStr = weiNode.findValue("noncestr").asText();
				req.timeStamp = weiNode.findValue("timestamp").asText();
				req.packageValue = weiNode.findValue("packageValue").asText();
				req.sign = weiNode.findValue("sign").asText();
		}
	}
}
