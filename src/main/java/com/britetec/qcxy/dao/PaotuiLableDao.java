/*
 * Fetches the task label list with act "taskLabels" and keeps the PaotuiLable entries parsed from
 * dataInfo for getPaotuiLables.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.PaotuiLable;

import java.io.IOException;
import java.util.List;

public class PaotuiLableDao extends IDao {
	/**
	 * This is null until the first response with code 1, and each response replaces the list
	 * rather than adding to it.
	 */
	private List<PaotuiLable> paotuiLables;

	public List<PaotuiLable> getPaotuiLables() {
		return paotuiLables;
	}

	public PaotuiLableDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}

	public void request() {
		RequestParams params = new RequestParams();
		params.put("act", "taskLabels");
		// Code 1 here is the code onRequestSuccess checks before parsing.
		this.postRequest("http://app.campus-portal.example:8988/phoneMobile.do", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode==1) {
			paotuiLables = JsonUtil.node2pojoList(result.findValue("dataInfo"),
					PaotuiLable.class);
		}
	}

}
