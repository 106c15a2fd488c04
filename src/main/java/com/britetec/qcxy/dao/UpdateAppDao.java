/*
 * Sends the device's imsi, installed version number and phone type under the "initProgram" act.
 * Under request code 108 it records the server's "apkversion" number and "apkurl" text. Until that
 * response arrives, the getters return null and 0.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 手机升级
 * 
 */
public class UpdateAppDao extends IDao {

	private String apkurl;
	private int apkversion;

	public String getApkurl() {
		return apkurl;
	}

	public int getApkversion() {
		return apkversion;
	}
	
	public UpdateAppDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	/**
	 * 初始化软件
	 */
	public void requestNewApp(String imsi,int version,String phonetype) {
		RequestParams params = new RequestParams();
		params.put("act", "initProgram");
		params.put("imsi", imsi);
		params.put("version", version);
		params.put("phonetype", phonetype);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 108);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

		switch (requestCode) {
		case 108:
			// Jackson's asInt returns 0 when the value is not a number and cannot be parsed as
			// one.
			apkversion = result.findValue("apkversion").asInt();
			apkurl = result.findValue("apkurl").asText();
			break;
		}
	}

}
