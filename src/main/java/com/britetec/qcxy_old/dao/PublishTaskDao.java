/*
 * Publishes a task with its reward and limits and records the id and order code the server
 * returns. Address, labels and two image paths come from fields set beforehand, and the other
 * inputs come from requestPublish's arguments. All of it goes out as a multipart POST tagged 0.
 * The reply for that tag fills id and orderCode for the getters.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PublishTaskDao extends IDao {

	// 任务id
	private String id;

	// 任务单号
	private String orderCode;

	private String imgPath1;

	private String imgPath2;

	private String address;// 地址描述

	private String hopeTime;

	private String labels;

	public String getId() {
		return id;
	}

	/**
	 * Null until an action-0 reply has been handled.
	 */
	public String getOrderCode() {
		return orderCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHopeTime(String hopeTime) {
		this.hopeTime = hopeTime;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public PublishTaskDao(Context context, INetResult netResult) {
		super(context, netResult);
	}

	public void setImgPath2(String imgPaht2) {
		this.imgPath2 = imgPaht2;
	}

	public void setImgPath1(String imgPath1) {
		this.imgPath1 = imgPath1;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {
		if (action == 0) {
			// Both names must appear somewhere in the reply, because findValue returns null for a
			// missing name and asText cannot then be called.
			id = body.findValue("id").asText();
			orderCode = body.findValue("orderCode").asText();
		}
	}

	/**
	 * 发布任务
	 * 
	 * @param userId
	 *            用户id
	 * @param title
	 *            任务描述
	 * @param taskTypeId
	 *            任务类型
	 * @param rewardMoney
	 *            报酬
	 * @param limitGender
	 *            性别限制
	 */
	public void requestPublish(String userId, String title, String taskTypeId,
			String isAnonymous, double mapx, double mapy,
			double rewardMoney, String isSave, String hopeTime, int limitGender) {

		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("taskTypeId", taskTypeId);
		params.put("isAnonymous", isAnonymous);
		params.put("mapx", mapx);
		params.put("mapy", mapy);
		params.put("rewardMoney", rewardMoney);
		params.put("title", title);
		params.put("isSave", isSave);
		// A null or empty optional value adds no key to the request.
		if (!TextUtils.isEmpty(hopeTime)) {
			params.put("hopeTime", hopeTime);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
		if (!TextUtils.isEmpty(hopeTime)) {
			params.put("hopeTime", hopeTime);
		}
		if (!TextUtils.isEmpty(labels)) {
			params.put("labels", labels);
		}
		if (imgPath1 != null) {
			params.put("imgPath1", imgPath1);
		}
		if (imgPath2 != null) {
			params.put("imgPath2", imgPath2);
		}
		// limitGender is always sent, as an int.
		params.put("limitGender", limitGender);
		// Forces multipart encoding for the whole request.
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do?act=putTaskAndroid", params, 0);
	}

}
