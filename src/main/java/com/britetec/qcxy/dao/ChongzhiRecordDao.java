/*
 * Pages through a user's myRechargeLog records twenty at a time and appends each page's dataInfo
 * list to one growing list. requestFirstPage resets the page and the list, nextPage asks for the
 * following page, and isHasMore reports whether the server's totalPage lies beyond the current
 * page.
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

public class ChongzhiRecordDao extends IDao
{

	private List<AccountDetail> accountDetailList;
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;

	public ChongzhiRecordDao(Context context, INetResult iNetResult)
	{
		super(context, iNetResult);
	}

	/**
	 * 获取所有被请求的数据
	 */
	public List<AccountDetail> getAccountDetailList()
	{
		return accountDetailList;
	}

	/**
	 * 请求第一页
	 */
	public void requestFirstPage(String userId)
	{
		currentPage = 1;
		// The list exists only after this call, so it must come before any page request, or addAll
		// has no list to fill.
		accountDetailList = new ArrayList<AccountDetail>();
		requestChongzhiRecord(userId);
	}

	public boolean isHasMore()
	{
		// Example: after a response with currentPage 2 and totalPage 3 this is true; at page 3 of
		// 3 it is false.
		return currentPage < totalPage;
	}

	public void nextPage(String userId)
	{
		currentPage++;
		if (currentPage <= totalPage)
		{
			requestChongzhiRecord(userId);
		}
	}

	public void requestChongzhiRecord(String userId)
	{
		RequestParams params = new RequestParams();
		params.put("act", "myRechargeLog");
		params.put("userId", userId);
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException
	{
		if (requestCode == 0)
		{
			// The page values come from the server and replace the locally advanced counter.
			currentPage = result.findValue("currentPage").asInt();
			totalPage = result.findValue("totalPage").asInt();
			List<AccountDetail> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), AccountDetail.class);

			// Pages are appended in the order their responses arrive.
			accountDetailList.addAll(newData);
		}
	}

}
