/*
 * Requests the getDepartList action for one scId under code 0 and, on a matching reply, maps the
 * first dataInfo node found in the tree into a Depart kept for getDepart.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Depart;

import java.io.IOException;

public class DepartListDao extends IDao {

	/**
	 * Null until a code 0 reply is handled; each later reply replaces it.
	 */
	private Depart depart;

	public Depart getDepart() {
		return depart;
	}

	public DepartListDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public void requestDepartList(String scId) {
		RequestParams params = new RequestParams();
		params.put("act", "getDepartList");
		params.put("scId", scId);
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			depart = JsonUtil.node2pojo(result.findValue("dataInfo"), Depart.class);
		}
	}

}
