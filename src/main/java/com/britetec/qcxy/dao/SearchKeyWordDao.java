/*
 * Loads the keyword labels for a given type. When the response arrives under request code 4,
 * keyWordList is swapped for the parsed "dataInfo" array, and until then getKeyWordList returns an
 * empty list.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Label;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字
 *
 */

public class SearchKeyWordDao extends IDao {

	private List<Label> keyWordList = new ArrayList<Label>();
	
	public SearchKeyWordDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public List<Label> getKeyWordList() {
		return keyWordList;
	}
	/**
	 * 查询关键字
	 */
	public void requestKeyWordList(int type) {
		RequestParams params = new RequestParams();
		params.put("act", "keyWordList");
		params.put("type", type);
		// Request code 4 is the one onRequestSuccess matches; any other code would leave the
		// response unparsed.
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 4);
	}

	

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
			case 4:
				// Each response replaces the whole list rather than adding to it.
				keyWordList = JsonUtil.node2pojoList(result.findValue("dataInfo"), Label.class);
			break;
				
		}
	}
}
