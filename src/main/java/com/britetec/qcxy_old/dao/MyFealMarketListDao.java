/*
 * Loads the user's own FealMarket entries with act "myFealMarketList", page by page, into
 * fealMarkets. firstRequest starts at page 1 with a new list, nextPage goes on only while hasMore
 * is true, and onRequestSuccess appends each page and records totalPage.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.FealMarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyFealMarketListDao extends IDao {

	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;
	
	List<FealMarket> fealMarkets = new ArrayList<FealMarket>();
	
	public List<FealMarket> getFealMarkets(){
		return fealMarkets;
	}
	
	public MyFealMarketListDao(Context context, INetResult callBack) {
		super(context, callBack);
	}
	
	public void requestMyFealMarketList(String userId){
		RequestParams params = new RequestParams();
		params.put("act", "myFealMarketList");
		params.put("userId", userId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
			// The request code is not checked, so every successful response this DAO receives is
			// decoded and appended.
			List<FealMarket> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), FealMarket.class);
			fealMarkets.addAll(data);
			// currentPage is not read back; the local counter stays the one used for paging.
			totalPage = result.findValue("totalPage").asInt();
	}

	public void firstRequest(String userId){
		// A new list, so one returned earlier by getFealMarkets is not changed by later pages.
		fealMarkets = new ArrayList<FealMarket>();
		currentPage = 1;
		requestMyFealMarketList(userId);
	}

	public void nextPage(String userId){
		// For example, with currentPage 1 and totalPage 2 this moves to page 2; at 2 of 2 it sends
		// nothing.
		if(hasMore()){
			currentPage += 1;
			requestMyFealMarketList(userId);
		}
	}
	
	public boolean hasMore(){
		if(currentPage < totalPage){
			return true;
		}else{
			return false;
		}
	}
}
