/*
 * Reports a piece of content by id and type to the server. Optional content and sysContent text
 * come from fields set before requestReport runs. The request is tagged 1 and its reply is
 * ignored.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class ReportThemeDao extends IDao {

	private String content;

	private String sysContent;

	public ReportThemeDao(Context context, INetResult netResult) {
		super(context, netResult);
	}

	public String getContent() {
		return content;
	}

	public String getSysContent() {
		return sysContent;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSysContent(String sysContent) {
		this.sysContent = sysContent;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {

	}

	public void requestReport(String id, String userId, int type) {
		RequestParams params = new RequestParams();
		params.put("act", "reportTheme");
		params.put("userId", userId);
		params.put("id", id);
		params.put("type", type);
		// Each optional text goes out only when it is neither null nor empty.
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(sysContent)) {
			params.put("sysContent", sysContent);
		}
		// Tag 1 has no branch in onRequestSuccess, so nothing from the reply is kept.
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params  , 1);
	}

}
