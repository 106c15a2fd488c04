/*
 * Pages through nearTaskList results filtered by a stored user id and search string, appending
 * each page's NearTask items to nearTasks. setUserId and setKeyStr fill the filter before
 * firstRequest, which resets to page 1 with a new list. Each response appends dataInfo and stores
 * totalPage, and nextPage requests more only while currentPage stays within it.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.NearTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NearTaskListDao extends IDao {
	List<NearTask> nearTasks = new ArrayList<NearTask>();
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	/**
	 * Both filter fields are read on every request, so a change made between pages also applies to
	 * the next page.
	 */
	private String userId;
	private String keyStr;
	private int totalPage;

	public NearTaskListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<NearTask> getNearTasks() {
		return nearTasks;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public void requestLoaclList() {
		RequestParams params = new RequestParams();
		params.put("act", "nearTaskList");
		params.put("userId", userId);
		params.put("keyStr", keyStr);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			List<NearTask> data = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), NearTask.class);
			nearTasks.addAll(data);
			totalPage = result.findValue("totalPage").asInt();
		}
	}
	public void firstRequest() {
		currentPage = 1;
		nearTasks = new ArrayList<NearTask>();
		requestLoaclList();
	}

	public void nextPage() {
		// The counter increments even when no request follows, so it can pass totalPage.
		currentPage++;
		if (currentPage <= totalPage)
			requestLoaclList();
	}

	public boolean isHasMore() {
		// Before the first response totalPage is 0, so this returns false.
		return currentPage < totalPage ? true : false;
	}
}
