/*
 * Loads Playground records with act "myInterestingList" for a user and an alias, page by page,
 * into playgroundList. firstRequest resets paging and picks the page size from type, nextPage asks
 * for the following page, and onRequestSuccess appends each page, restores 20 rows per page and
 * stores the server's currentPage and totalPage for hasMore.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Playground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyInterestingListDao extends IDao {

	private int currentPage = 1,rowCountPerPage = 20,totalPage;
	private List<Playground> playgroundList = new ArrayList<Playground>();
	/**
	 * Not put into the request; firstRequest reads it only to choose the page size.
	 */
	String type = "110";
	
	public void setType(String type){
		this.type = type;
	}
	
	public List<Playground> getPlaygroundList(){
		return playgroundList;
	}

	public MyInterestingListDao(Context context, INetResult callBack) {
		super(context, callBack);
	}
	
	public void request(String userId,String alias){
		RequestParams params = new RequestParams();
		params.put("act", "myInterestingList");
		params.put("userId", userId);
		params.put("alias", alias);
		params.put("currentPage",currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 1){
			// So only the request from firstRequest can use 100 rows; any page that nextPage asks
			// for uses 20.
			rowCountPerPage = 20;//恢复默认的每页20条
			
			List<Playground> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), Playground.class);
			
			playgroundList.addAll(data);
			
			// The server's values replace the local counter and total.
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
		}
	}
	
	public void firstRequest(String userId, String alias){
		playgroundList = new ArrayList<Playground>();
		currentPage = 1;
		// For example, after setType("101") the first page asks for 100 rows; the default "110" or
		// any other type asks for 20.
		if(type.equals("101")){
			rowCountPerPage = 100;
		}else{
			rowCountPerPage = 20;
		}
		request(userId,alias);
	}
	
	public void nextPage(String userId, String alias){
		// Advances without a hasMore check; callers test hasMore first.
		currentPage += 1;
		request(userId,alias);
	}
	
	public boolean hasMore(){
		if(currentPage < totalPage){
			return true;
		}else{
			return false;
		}
	}
	
}
