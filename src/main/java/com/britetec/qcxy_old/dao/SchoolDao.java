/*
 * Fetches the schools that match a province name and a school name and keeps them for
 * getSchoolList. The request is tagged 0. For that tag, onRequestSuccess replaces the list with
 * the dataInfo part of the reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.School;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SchoolDao extends IDao {

	/**
	 * Starts as an empty list, so getSchoolList returns an empty list rather than null before the
	 * first reply.
	 */
	private List<School> schoolList = new ArrayList<School>();

	public SchoolDao(Context ctx, INetResult netResult) {
		super(ctx, netResult);
	}
	
	public List<School> getSchoolList() {
		return schoolList;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {
		if (action == 0) {
		    // The list is replaced, not added to, so each reply discards the earlier results.
		    schoolList = JsonUtil.node2pojoList(body.findValue("dataInfo"), School.class);
		}
	}
	
	public void requestSchoolList(String provinceName, String schoolName) {
		RequestParams params = new RequestParams();
		params.put("act", "getSchoolList");
		params.put("provinceName", provinceName);
		params.put("schoolName", schoolName);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do", params, 0);
	}

}
