/*
 * Loads NearTask records with act "nearTaskList", filtered by the userId and keyStr fields, page
 * by page, into nearTasks. setUserId and setKeyStr are called before firstRequest, which resets to
 * page 1 with a new list; nextPage requests while the incremented page is within totalPage;
 * onRequestSuccess appends each page and records totalPage.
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

@Deprecated
public class NearTaskListDao extends IDao {

	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;
	
	/**
	 * Read at every request, so changing them between firstRequest and nextPage changes the filter
	 * for later pages only.
	 */
	private String userId,keyStr;
	
	List<NearTask> nearTasks = new ArrayList<NearTask>();
	
	public List<NearTask> getNearTasks(){
		return nearTasks;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public void setKeyStr(String keyStr){
		this.keyStr = keyStr;
	}
	
	public NearTaskListDao(Context context, INetResult callBack) {
		super(context, callBack);
	}
	
	public void requestLoaclList(){
		RequestParams params = new RequestParams();
		params.put("act", "nearTaskList");
		params.put("userId", userId);
		params.put("keyStr", keyStr);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)throws IOException {
		if(requestCode == 0){
			List<NearTask> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), NearTask.class);
			nearTasks.addAll(data);
			// Only totalPage is read from the response; currentPage stays local.
			totalPage = result.findValue("totalPage").asInt();
		}
	}
	
	public void firstRequest(){
		currentPage = 1;
		// A fresh list, so a list returned earlier by getNearTasks keeps its contents.
		nearTasks = new ArrayList<NearTask>();
		requestLoaclList();
	}
	
	public void nextPage(){
		// Incremented before the check: with totalPage 4 and page 4 loaded it becomes 5 and no
		// request goes out.
		currentPage += 1;
		if(currentPage <= totalPage){
			requestLoaclList();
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
