/*
 * Fetches the Playground records a user follows, page by page with act "myInterFollow", and
 * gathers them in playgroundList. requestFirstPage starts over at page 1 with a new list, nextPage
 * asks for the following page, and onRequestSuccess appends each page and stores the server's
 * currentPage and totalPage for isHasMore.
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

public class MyCollectPlaygroundDao extends IDao{

private int currentPage = 1,rowCountPerPage = 20,totalPage;
	
	private List<Playground> playgroundList = new ArrayList<Playground>();
	
	public List<Playground> getPlaygroundList(){
		return playgroundList;
	}
	
	public MyCollectPlaygroundDao(Context context,INetResult callBack){
		super(context, callBack);
	}
	
	public void requestFirstPage(String userId){
		currentPage = 1;
		// A fresh list, so a list handed out earlier by getPlaygroundList is left as it was.
		playgroundList = new ArrayList<Playground>();
		requestMyCollectPlayground(userId);
	}
	
	public boolean isHasMore(){
		// For example, currentPage 2 and totalPage 3 give true; with 3 and 3 there is nothing
		// more.
		if(currentPage < totalPage){
			return true;
		}else{
			return false;
		}
	}
	
	public void nextPage(String userId){
		// Moves on without checking isHasMore; deciding whether another page exists is left to the
		// caller.
		currentPage ++;
		requestMyCollectPlayground(userId);
	}
	
	public void requestMyCollectPlayground(String userId){
		RequestParams params = new RequestParams();
		params.put("act","myInterFollow");
		params.put("userId", userId);
		params.put("currentPage",currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-portal.example:9099/interface/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 0){
			// The server's page number replaces the locally incremented one.
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
			
			List<Playground> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Playground.class);
			
			playgroundList.addAll(newData);
		}
	}
}
