/*
 * Submits a report against an item, identified by id and type, on behalf of a user under the
 * "reportTheme" act. The two optional text fields must be set through the setters before
 * requestReport, and they stay set for later calls on the same instance. The response is not
 * stored.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 举报信息帖子
 */
public class ReportThemeDao extends IDao {

	private String content;
	private String sysContent;

	public ReportThemeDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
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

	/**
	 * 举报
	 * 
	 * @param id 待举报的ID
	 * @param userId
	 * @param type 待举报的类型
	 */
	public void requestReport(String id, String userId, int type) {
		RequestParams params = new RequestParams();
		params.put("act", "reportTheme");
		params.put("userId", userId);
		params.put("id", id);
		params.put("type", type);
		// A null or empty content or sysContent is left out of the request rather than sent blank.
		if (!TextUtils.isEmpty(content))
			params.put("content", content);
		if (!TextUtils.isEmpty(sysContent))
			params.put("sysContent", sysContent);

		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
	}

}
