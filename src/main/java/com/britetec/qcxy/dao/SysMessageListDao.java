/*
 * Pages through the system message list, adding each page to messageInfos. requestFirstPage resets
 * to page 1 with a fresh list, and nextPage advances. Each response appends its items and
 * overwrites currentPage and totalPage with the server's values, which drive isHasMore.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.MessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 系统消息
 */
public class SysMessageListDao extends IDao {
	/**
	 * Pages are numbered from 1. totalPage is 0 until the first response, so isHasMore is false
	 * before then.
	 */
	private int currentPage = 1;
	private int totalPage;
	private int rowCountPerPage = 20;
	private List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();

	public SysMessageListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<MessageInfo> getMessageInfos() {
		return messageInfos;
	}

	public void setMessageInfos(List<MessageInfo> messageInfos) {
		this.messageInfos = messageInfos;
	}

	public void requestFirstPage(String UserId) {
		currentPage = 1;
		// A fresh list keeps messages from an earlier listing out of the new one.
		messageInfos = new ArrayList<MessageInfo>();
		requestFindInList();
	}

	public boolean isHasMore() {
		return currentPage < totalPage;
	}

	public void nextPage() {
		// The counter is raised before the check. For example, with totalPage 3 and currentPage 3
		// it becomes 4 and no request is sent.
		currentPage++;
		if (currentPage <= totalPage) {
			requestFindInList();
		}
	}

	// 系统消息列表
	public void requestFindInList() {
		RequestParams params = new RequestParams();
		params.put("act", "sysMessageList");
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		List<MessageInfo> newData;
		switch (requestCode) {
		case 0:
			newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), MessageInfo.class);
			totalPage = result.findValue("totalPage").asInt();
			// The server's page number replaces the local counter, so isHasMore compares the pages
			// actually returned.
			currentPage = result.findValue("currentPage").asInt();
			messageInfos.addAll(newData);
			break;
		}
	}

}
