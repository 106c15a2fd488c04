/*
 * Fetches the user's labels with one userLabels post and keeps the parsed list for callers to read
 * afterwards. requestUserLabels sends request code 2, and onRequestSuccess fills labelList only
 * when it sees that same code.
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
import java.util.List;

public class UserLabelsDao extends IDao{
	/**
	 * Stays null until a reply with code 2 is handled; each such reply replaces the whole list
	 * with what node2pojoList builds from dataInfo.
	 */
	List<Label> labelList;
	public List<Label> getLabelList() {
		return labelList;
	}
	@Override
	public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {

		if (requestCode == 2) {
			labelList = JsonUtil.node2pojoList(node.findValue("dataInfo"), Label.class);
		}
	}
	public UserLabelsDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public void requestUserLabels(){
		RequestParams params = new RequestParams();
		params.put("act", "userLabels");
		postRequest("http://app.school-service.example:9099/interface/phoneMobile.do", params, 2);
	}

}
