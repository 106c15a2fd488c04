/*
 * Pages through the list requested with act "myMarketFollow", 20 rows per request, and appends
 * each page's FealMarket entries to fealMarkets. firstRequest resets to page 1 with a new list,
 * and each response appends dataInfo and stores totalPage. nextPage advances only while isHasMore
 * holds.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.FealMarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyMarketFollowDao extends IDao {

	List<FealMarket> fealMarkets = new ArrayList<FealMarket>();
	private int currentPage = 1;
	private int rowCountPerPage = 20;
	private int totalPage;

	public MyMarketFollowDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public List<FealMarket> getFealMarkets() {
		return fealMarkets;
	}

	public void requestMyTasjFollow(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "myMarketFollow");
		params.put("currentPage", currentPage);
		params.put("rowCountPerPage", rowCountPerPage);
		params.put("userId", userId);

		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			List<FealMarket> data = JsonUtil.node2pojoList(
					result.findValue("dataInfo"), FealMarket.class);
			fealMarkets.addAll(data);
			totalPage = result.findValue("totalPage").asInt();
		}
	}

	public void firstRequest(String userId) {
		currentPage = 1;
		fealMarkets = new ArrayList<FealMarket>();
		requestMyTasjFollow(userId);
	}

	public boolean isHasMore() {
		// Until the first response arrives totalPage is 0, so this is false and nextPage does
		// nothing.
		return currentPage >= totalPage ? false : true;
	}

	public void nextPage(String userId) {
		// Checking before the increment keeps currentPage from passing totalPage: with totalPage
		// 2, a call at page 2 leaves it at 2 and sends nothing.
		if (isHasMore()) {
			currentPage++;
			requestMyTasjFollow(userId);
		}
	}

}
