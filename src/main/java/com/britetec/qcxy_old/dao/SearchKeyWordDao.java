/*
 * Loads the keyword labels for a given type and keeps them for getKeyWordList. The request is
 * tagged 4. Only a reply with that tag replaces the list, using the Label entries under dataInfo.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Label;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordDao extends IDao {

	/**
	 * Empty until the first tag-4 reply, so callers get an empty list instead of null before then.
	 */
	private List<Label> keyWordList = new ArrayList<Label>();

	public SearchKeyWordDao(Context ctx, INetResult netResult) {
		super(ctx, netResult);
	}

	public List<Label> getKeyWordList() {
		return keyWordList;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {
		// This tag must match the 4 passed to postRequest in requestKeyWordList; with any other
		// tag the list stays as it was.
		if (action == 4) {
			keyWordList = JsonUtil.node2pojoList(body.findValue("dataInfo"), Label.class);
		}
	}

	public void requestKeyWordList(int type) {
		RequestParams params = new RequestParams();
		params.put("act", "keyWordList");
		params.put("type", type);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params, 4);
	}

}
