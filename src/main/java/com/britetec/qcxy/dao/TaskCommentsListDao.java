/*
 * Pages through a task's comments, appending each page to taskComments and recording the server's
 * totalPage and total count. firstRequest resets to page 1 with an empty list. nextPage advances
 * the local page counter and requests only while it stays within totalPage, and isHasMore compares
 * the two. The taskId is not stored, so the same one must be passed to each call.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Comment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskCommentsListDao extends IDao{
	private List<Comment> taskComments = new ArrayList<Comment>();
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;
	private int total;
	
	public TaskCommentsListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public int getTotal() {
		return total;
	}

	public List<Comment> getTaskComments() {
		return taskComments;
	}
	
	/**
	 * 获取任务评论列表
	 * @param taskId
	 */
	public void requestCommentsList(String taskId) {
		RequestParams params = new RequestParams();
		params.put("act", "taskCommentsList");
		params.put("taskId", taskId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 2);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 2:
			List<Comment> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), Comment.class);
			taskComments.addAll(data);
			// currentPage is not read back from the response here; it changes only in firstRequest
			// and nextPage.
			totalPage = result.findValue("totalPage").asInt();
			total = result.findValue("total").asInt();
			break;
		}
	}

	/**
	 * 刷新数据
	 */
	public void firstRequest(String taskId) {
		currentPage = 1;
		taskComments = new ArrayList<Comment>();
		requestCommentsList(taskId);
	}

	public void nextPage(String taskId) {
		// For example, with totalPage 2 and currentPage 2 the counter becomes 3, nothing is sent,
		// and isHasMore then stays false.
		currentPage++;
		if (currentPage <= totalPage) {
			requestCommentsList(taskId);
		}
		
	}

	public boolean isHasMore() {
		return currentPage < totalPage; 
	}
	
}
