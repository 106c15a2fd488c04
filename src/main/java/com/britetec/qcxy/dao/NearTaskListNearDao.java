/*
 * Pages through nearTaskList results around a map position, sending the search string and the
 * mapx/mapy coordinates with every request and appending each page's NearTask items to nearTasks.
 * firstRequest resets to page 1 with a new list, and each response appends dataInfo and stores
 * totalPage. nextPage requests more only while currentPage stays within it.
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

public class NearTaskListNearDao extends IDao {
	List<NearTask> nearTasks = new ArrayList<NearTask>();
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private String keyStr;
	private int totalPage;

	public NearTaskListNearDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<NearTask> getNearTasks() {
		return nearTasks;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	/**
	 * The coordinates are not kept between calls, so every caller of firstRequest and nextPage
	 * must supply them.
	 */
	public void requestNearList(double mapx, double mapy) {
		RequestParams params = new RequestParams();
		params.put("act", "nearTaskList");
		params.put("keyStr", keyStr);
		params.put("mapx", mapx);
		params.put("mapy", mapy);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		// Code 1 is the code requestNearList passes to postRequest; responses with other codes are
		// ignored.
		if (requestCode == 1) {
			List<NearTask> data = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), NearTask.class);
			nearTasks.addAll(data);
			totalPage = result.findValue("totalPage").asInt();
		}
	}

	public void firstRequest(double mapx, double mapy) {
		currentPage = 1;
		nearTasks = new ArrayList<NearTask>();
		requestNearList(mapx, mapy);
	}

	public void nextPage(double mapx, double mapy) {
		currentPage++;
		if (currentPage <= totalPage)
			requestNearList(mapx, mapy);
	}

	public boolean isHasMore() {
		return currentPage < totalPage ? true : false;
	}
}
