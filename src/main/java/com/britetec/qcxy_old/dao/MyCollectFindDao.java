/*
 * Fetches a user's followed Find records page by page through the phoneMobile.do interface with
 * act "myLFFollow", and gathers every loaded page in findList. requestFirstPage resets the page
 * counter and list, nextPage moves one page on, and onRequestSuccess appends each decoded page and
 * takes the server's currentPage and totalPage, which isHasMore compares.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Find;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyCollectFindDao extends IDao{

	/**
	 * totalPage stays 0 until the first response arrives, so isHasMore returns false before then.
	 */
	private int currentPage = 1,rowCountPerPage = 20,totalPage;
	
	private List<Find> findList = new ArrayList<Find>();
	
	public List<Find> getFindList(){
		return findList;
	}
	
	public MyCollectFindDao(Context context, INetResult callBack) {
		super(context, callBack);
	}
	
	public void requestFirstPage(String userId,int type){
		currentPage = 1;
		// A new list is made rather than the old one cleared, so a list obtained earlier from
		// getFindList keeps its contents.
		findList = new ArrayList<Find>();
		requestMyCollectFind(userId, type);
	}
	
	public boolean isHasMore(){
		if(currentPage < totalPage){
			return true;
		}else{
			return false;
		}
	}
	
	public void nextPage(String userId,int type){
		currentPage ++;
		requestMyCollectFind(userId, type);
	}

	public void requestMyCollectFind(String userId,int type){
		RequestParams params = new RequestParams();
		params.put("act", "myLFFollow");
		params.put("userId", userId);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage",rowCountPerPage);
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			
			// The page number the server echoes overwrites the local counter, so the next nextPage
			// counts on from the server's value.
			currentPage = result.findValue("currentPage").asInt();
			totalPage  = result.findValue("totalPage").asInt();
			
			List<Find> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Find.class);
			
			findList.addAll(newData);
		}
	}
}
