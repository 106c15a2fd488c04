/*
 * Asks the server to send a verification code to a phone number for the given type string. Under
 * request code 103, the returned "dataInfo" object is stored as a SmsCode.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.SmsCode;

import java.io.IOException;

/**
 * 获取验证码
 */

public class SmsCodeDao extends IDao{
	
	/**
	 * Starts as an empty SmsCode, so getSmsCode returns an object rather than null before any
	 * response arrives.
	 */
	SmsCode smsCode = new SmsCode();
	
	public SmsCodeDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}


	public SmsCode getSmsCode() {
		return smsCode;
	}
	
	/**
	 * 获取验证码
	 */
	public void requestSmsCode(String phoneNum,String type) {
		RequestParams params = new RequestParams();
		params.put("act", "getCode");
		params.put("phoneNum", phoneNum);
		params.put("type", type);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 103);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 103:
			smsCode = JsonUtil.node2pojo(result.findValue("dataInfo"), SmsCode.class);
			break;
		}
	}
}
