/*
 * Pages through the comments on one item, identified by id, for a user, and appends each page's
 * Comment entries to commentList. requestFirstPage resets to page 1 with a new list, and nextPage
 * requests more only while currentPage stays within totalPage. Each response overwrites totalPage
 * and currentPage with the server's values before appending.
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

public class PlaygroundCommentListDao extends IDao {

	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private List<Comment> commentList = new ArrayList<Comment>();
	private int totalPage;

	public PlaygroundCommentListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void requestFirstPage(String id, String userId) {
		currentPage = 1;
		commentList = new ArrayList<Comment>();
		requestPlaygroundCommentList(id, userId);
	}

	public boolean isHasMore() {
		return currentPage < totalPage ? true : false;
	}

	/**
	 * Neither id nor userId is stored, so callers must pass the same values here as to
	 * requestFirstPage.
	 */
	public void nextPage(String id, String userId) {
		currentPage++;
		// Incrementing first means a call on the last page moves currentPage past totalPage
		// without sending anything, so isHasMore stays false.
		if (currentPage <= totalPage)
			requestPlaygroundCommentList(id, userId);
	}

	public void requestPlaygroundCommentList(String id, String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "interCommentsList");
		params.put("id", id);
		params.put("userId", userId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 1) {
			List<Comment> newData = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), Comment.class);
			totalPage = result.findValue("totalPage").asInt();
			currentPage = result.findValue("currentPage").asInt();
			commentList.addAll(newData);
		}
	}

}
