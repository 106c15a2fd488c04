/*
 * Loads myCommissionLog records page by page, 20 rows per request, and appends each page to one
 * growing list. requestFirstPage resets the page and the list, nextPage advances, and each reply
 * with code 2 overwrites currentPage and totalPage from the server before its rows are added.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.AccountDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XiaofeiYongjinRecordDao extends IDao{
	private int currentPage = 1;
	/**
	 * Zero until the first reply arrives, so isHasMore returns false before then.
	 */
	private int totalPage;
	private int rowCountPerPage = 20;
	
	private List<AccountDetail> accountDetailList = new ArrayList<>();
	public List<AccountDetail> getAccountDetailList() {
		return accountDetailList;
	}
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {

		if (requestCode == 2) {
			currentPage = node.findValue("currentPage").asInt();
			totalPage = node.findValue("totalPage").asInt();
			List<AccountDetail> newData = JsonUtil.node2pojoList(node.findValue("dataInfo"), AccountDetail.class);
			accountDetailList.addAll(newData);
		}
	}
	public XiaofeiYongjinRecordDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	public void requestFirstPage(String userId,int type){
		currentPage = 1;
		// A new list is assigned rather than cleared, so a list taken earlier from
		// getAccountDetailList keeps the old rows.
		accountDetailList =  new ArrayList<AccountDetail>();
		requestXiaofeiYongjin( userId, type);
	}
	
	public boolean isHasMore(){
		return currentPage < totalPage;
	}
	
	public void nextPage(String userId,int type){
		// Example: with totalPage 3 and currentPage 3 this becomes 4, no request is sent, and
		// isHasMore stays false.
		currentPage++;
		if(currentPage <= totalPage){
			requestXiaofeiYongjin( userId, type);
		}
	}

	public void requestXiaofeiYongjin(String userId, int type) {
		RequestParams params = new RequestParams();
		params.put("act", "myCommissionLog");
		params.put("userId", userId);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 2);
	}

}
