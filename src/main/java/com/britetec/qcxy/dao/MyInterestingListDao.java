/*
 * Pages through the list requested with act "myInterestingList" and appends each page of
 * Playground items from dataInfo to playgroundList. firstRequest starts over at page 1 and picks
 * the page size from type, and nextPage asks for the following page. Each response overwrites
 * currentPage and totalPage with the server's values, which hasMore compares.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Playground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyInterestingListDao extends IDao {

	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private List<Playground> playgroundList = new ArrayList<Playground>();
	private int totalPage;
	/**
	 * Only firstRequest reads this, to choose the page size; it is not sent with the request.
	 */
	String type = "110";

	public void setType(String type) {
		this.type = type;
	}

	public MyInterestingListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<Playground> getPlaygroundList() {
		return playgroundList;
	}

	public void request(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "myInterestingList");
		params.put("userId", userId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 1) {
			// Restores the default size after every response, so only the request sent by
			// firstRequest can ask for 100 rows.
			rowCountPerPage = 20;
			List<Playground> data = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), Playground.class);
			playgroundList.addAll(data);
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
		}
	}

	public void firstRequest(String userId) {
		playgroundList = new ArrayList<Playground>();
		currentPage = 1;
		if (type.equals("101")) {
			rowCountPerPage = 100;
		} else
			rowCountPerPage = 20;
		request(userId);
	}

	/**
	 * There is no bound check here and a request is always sent, so callers check hasMore first.
	 */
	public void nextPage(String userId) {
		currentPage++;
		request(userId);
	}

	public boolean hasMore() {
		return currentPage < totalPage ? true : false;
	}

}
