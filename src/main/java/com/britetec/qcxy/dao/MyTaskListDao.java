/*
 * Pages through the list requested with act "myTaskList" and type "0", 20 rows per request, and
 * appends each page's NearTask items to nearTasks. firstRequest resets to page 1 with a new list,
 * and each response appends dataInfo and refreshes totalPage. nextPage and isHasMore both compare
 * currentPage with that totalPage.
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

public class MyTaskListDao extends IDao {
	List<NearTask> nearTasks = new ArrayList<NearTask>();
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;

	public MyTaskListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<NearTask> getNearTasks() {
		return nearTasks;
	}

	public void requestMyPublishList(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "myTaskList");
		params.put("userId", userId);
		params.put("type", "0");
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
	
	public void firstRequest(String userId) {
		currentPage = 1;
		nearTasks = new ArrayList<NearTask>();
		requestMyPublishList(userId);
	}
	

	public void nextPage(String userId) {
		currentPage++;
		// The counter advances before the check, so past the end it keeps growing on each call
		// while no request is sent: with totalPage 2, a call at page 2 moves it to 3 and sends
		// nothing.
		if (currentPage <= totalPage)
			requestMyPublishList(userId);
	}

	public boolean isHasMore() {
		return currentPage < totalPage ? true : false;
	}

	

}
