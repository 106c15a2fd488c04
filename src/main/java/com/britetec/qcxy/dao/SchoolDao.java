/*
 * Fetches the schools matching a province name and a school name filter. When the response arrives
 * under request code 0, schoolList is replaced with the parsed "dataInfo" array. Until then
 * getSchoolList returns an empty list, not null.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.School;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SchoolDao extends IDao {

	private List<School> schoolList = new ArrayList<School>();
	
	public SchoolDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	public List<School> getSchoolList() {
		return schoolList;
	}
	
	/**
	 * 获取学校列表
	 */
	public void requestSchoolList(String provinceName, String schoolName) {
		RequestParams params = new RequestParams();
		params.put("act", "getSchoolList");
		params.put("provinceName", provinceName);
		params.put("schoolName", schoolName);
		postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
	}


	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			// The list is replaced, not appended to, so each new search discards earlier results.
			// findValue returns the first "dataInfo" field found anywhere in the response tree.
			schoolList = JsonUtil.node2pojoList(result.findValue("dataInfo"), School.class);
			break;
		}
	}
}
