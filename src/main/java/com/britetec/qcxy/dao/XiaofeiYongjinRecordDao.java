/*
 * Pages through the myCommissionLog records for a user and type, 20 rows per request.
 * requestFirstPage resets the state; nextPage asks for the next page while one remains; each reply
 * under request code 2 overwrites the page counters and appends its rows to accountDetailList.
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

public class XiaofeiYongjinRecordDao extends IDao {
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	/**
	 * Stays 0 until the first reply, so isHasMore returns false before any page has loaded.
	 */
	private int totalPage;

	private List<AccountDetail> accountDetailList = new ArrayList<AccountDetail>();
	
	public List<AccountDetail> getAccountDetailList() {
		return accountDetailList;
	}

	public XiaofeiYongjinRecordDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	public void requestFirstPage(String userId,int type){
		currentPage = 1;
		// A new list replaces the old one, so a list obtained earlier from getAccountDetailList
		// keeps the old rows.
		accountDetailList = new ArrayList<AccountDetail>();
		requestXiaofeiYongjin(userId,type);
	}
	
	public boolean isHasMore(){

		// With currentPage 2 and totalPage 3 this returns true; at 3 of 3 it returns false.
		return currentPage < totalPage;
	}
	public void nextPage(String userId,int type){
		// The counter advances before the bound check, so past the last page it stays ahead: at 3
		// of 3 it becomes 4 and nothing is sent.
		currentPage = currentPage + 1;
		if(currentPage <= totalPage){
			requestXiaofeiYongjin(userId,type);
		}
	}
	public void requestXiaofeiYongjin(String userId,int type){
		RequestParams params = new RequestParams();
		params.put("act", "myCommissionLog");
		params.put("userId", userId);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 2);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 2){
			// The server's page number replaces the local counter, and the rows are appended in
			// the order replies arrive.
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
			List<AccountDetail> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), AccountDetail.class);
			accountDetailList.addAll(newData);
		}
	}
}
