/*
 * Loads the list of user labels with a request that carries only the act value. The reply's
 * dataInfo array is mapped to Label entities.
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
import java.util.List;

public class UserLabelsDao extends IDao {

	/**
	 * Package-private and null until a reply under request code 2 has been parsed; each reply
	 * replaces the whole list.
	 */
	List<Label> labelList;
	
	public List<Label> getLabelList() {
		return labelList;
	}

	public UserLabelsDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}

	public void requestUserLabels(){
		RequestParams params = new RequestParams();
		params.put("act", "userLabels");
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", params, 2);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 2){
			// The list is built by JsonUtil.node2pojoList from the dataInfo node.
			labelList = JsonUtil.node2pojoList(result.findValue("dataInfo"), Label.class);
		}
	}
}
