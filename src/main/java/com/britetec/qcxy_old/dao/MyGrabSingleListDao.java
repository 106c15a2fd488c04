/*
 * Loads the NearTask list from act "myTaskList" with type "1", page by page, into nearTasks.
 * firstRequest resets to page 1 with a new list, nextPage requests while the incremented page is
 * within totalPage, and onRequestSuccess, which handles only request code 1, appends each page and
 * records totalPage.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.NearTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyGrabSingleListDao extends IDao {

	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;
	
	List<NearTask> nearTasks = new ArrayList<NearTask>();
	
	public List<NearTask> getNearTasks(){
		return nearTasks;
	}

	public MyGrabSingleListDao(Context context, INetResult callBack) {
		super(context, callBack);
	}
	
	public void requestMygrabSingleList(String userId){
		RequestParams params = new RequestParams();
		params.put("act", "myTaskList");
		params.put("userId", userId);
		// MyTaskListDao uses the same act with type "0"; "1" selects this list.
		params.put("type", "1");
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		// Request code 1 is the value onRequestSuccess tests for before handling a response.
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 1){
			List<NearTask> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), NearTask.class);
			nearTasks.addAll(data);
			// Only totalPage comes from the response; currentPage stays the local counter.
			totalPage = result.findValue("totalPage").asInt();
		}
	}
	
	public void firstRequest(String userId){
		currentPage = 1;
		nearTasks = new ArrayList<NearTask>();
		requestMygrabSingleList(userId);
	}
	
	public void nextPage(String userId){
		// The counter is raised before the check: with totalPage 3 and page 3 loaded, it becomes 4
		// and no request is sent, and isHasMore stays false.
		currentPage += 1;
		if(currentPage <= totalPage){
			requestMygrabSingleList(userId);
		}
	}
	
	public boolean isHasMore(){
		if(currentPage < totalPage){
			return true;
		}else{
			return false;
		}
	}
}
