/*
 * Posts a complaint action for an item id and user, adding content and sysContent only when the
 * setters have set them to non-empty text beforehand.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class ComplaintDao extends IDao {

	public void setSysContent(String sysContent) {
		this.sysContent = sysContent;
	}

	/**
	 * Both texts persist across calls, so a reused instance resends earlier values until they are
	 * set again.
	 */
	String sysContent;

	public void setContent(String content) {
		this.content = content;
	}

	String content;

	public ComplaintDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void requestComplain(String id, String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "complaint");
		params.put("id", id);
		params.put("userId", userId);
		// TextUtils.isEmpty is true for null or length zero, so either field may be left unset.
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(sysContent)) {
			params.put("sysContent", sysContent);
		}

		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
	}

}
