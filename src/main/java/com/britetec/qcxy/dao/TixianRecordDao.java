/*
 * Pages through a user's withdrawal log under the "myWithdrawalsLog" act, appending each page to
 * accountDetailList. requestFirstPage resets to page 1 with a fresh list, and nextPage advances
 * and requests only while the page is within totalPage. Each response overwrites currentPage and
 * totalPage with the server's values. The request method is private, so all paging goes through
 * these two entry points.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.AccountDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 提现记录
 */
public class TixianRecordDao extends IDao {
	
	private int currentPage = 1;
	private int totalPage;
	private int rowCountPerPage = 20;
	private List<AccountDetail> accountDetailList = new ArrayList<AccountDetail>();

	public TixianRecordDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<AccountDetail> getAccountDetailList() {
		return accountDetailList;
	}
	
	public void requestFirstPage(String userId) {
		currentPage = 1;
		// A fresh list keeps records from an earlier listing out of the new one.
		accountDetailList = new ArrayList<AccountDetail>();
		requestTixianRecord(userId);
	}

	public boolean isHasMore() {
		return currentPage < totalPage;
	}

	public void nextPage(String userId) {
		// For example, after a response with currentPage 1 and totalPage 2, isHasMore is true.
		// nextPage then sends page 2, and that response makes isHasMore false.
		currentPage++;
		if (currentPage <= totalPage) {
			requestTixianRecord(userId);
		}
	}
	
	/**
	 * 获取提现记录
	 * @param userId
	 */
	private void requestTixianRecord(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "myWithdrawalsLog");
		params.put("userId", userId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 1);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		List<AccountDetail> newData;
		switch (requestCode) {
		case 1:
			// The server's page number replaces the local counter before the new items are
			// appended.
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
			newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), AccountDetail.class);
			accountDetailList.addAll(newData);
			break;
		}
	}
}
