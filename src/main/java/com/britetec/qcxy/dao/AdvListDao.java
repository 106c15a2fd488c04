/*
 * Posts an advList request for one user and, on success, maps the response's dataInfo node into an
 * AdvList held for getAdvList.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.AdvList;

import java.io.IOException;

public class AdvListDao extends IDao {

	/**
	 * Null until a success callback runs; each later response overwrites it.
	 */
	private AdvList advList;

	public AdvList getAdvList() {
		return advList;
	}

	public AdvListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void request(String userId) {
		RequestParams params = new RequestParams();
		params.put("act", "advList");
		params.put("userId", userId);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 107);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		// findValue searches the whole tree for the first dataInfo field at any depth, and
		// requestCode is not checked, so any successful reply replaces the list.
		advList = JsonUtil.node2pojo(result.findValue("dataInfo"), AdvList.class);

	}
}
