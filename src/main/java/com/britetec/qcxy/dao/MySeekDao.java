/*
 * Pages through the list requested with act "myLostFoundThanksList" for a given numeric type,
 * collecting Find items in findList. requestFirstPage resets to page 1 with a new list, and
 * nextPage asks for the next page. Every response overwrites currentPage and totalPage from the
 * server before appending its dataInfo items.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Find;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MySeekDao extends IDao {
	private int rowCountPerPage = 20;
	private String keyStr;
	private int currentPage = 1;
	private List<Find> findList = new ArrayList<Find>();
	private int totalPage;

	public MySeekDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public List<Find> getFindList() {
		return findList;
	}

	/**
	 * The type is not stored between calls, so callers must pass the same type to nextPage.
	 */
	public void requestFirstPage(String userId, int type) {
		currentPage = 1;
		findList = new ArrayList<Find>();
		requestMySeek(userId,type);
	}

	public boolean isHasMore() {
		return currentPage < totalPage ? true : false;
	}

	public void nextPage(String userId,int type) {
		// There is no bound check here; isHasMore tells callers whether another page exists.
		currentPage++;
		requestMySeek(userId,type);
	}

	public void requestMySeek(String userId,int type) {
		RequestParams params = new RequestParams();
		params.put("act", "myLostFoundThanksList");
		params.put("userId", userId);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);

	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			currentPage = result.findValue("currentPage").asInt();

			totalPage = result.findValue("totalPage").asInt();
			List<Find> newData = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), Find.class);
			// When the server reports page 1 the list starts over, so a first page is never
			// appended onto items from an earlier run.
			if (currentPage == 1) {
				findList = new ArrayList<Find>();
			}
			findList.addAll(newData);
		}

	}

}
