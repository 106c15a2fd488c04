/*
 * Publishes a task with a reward, location, optional details and up to two image paths under the
 * putTaskAndroid action. Address, labels and images are set through setters before requestPublish
 * is called. The method adds each one only when it is present and forces a multipart body. A
 * successful response with code 0 stores both the task id and its orderCode for the getters.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class PublishTaskDao extends IDao {
	// image名字
	private String imgPath1;
	private String imgPath2;
	private String id;
	/**
	 * Set together with id from the same response, and null before one arrives.
	 */
	private String orderCode;
	private String hopeTime;
	private String labels;

	private String address;

	public String getId() {
		return id;
	}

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

	public PublishTaskDao(Context context, INetResult result) {
		super(context, result);
	}

	public void setImgPath2(String imgPaht2) {
		imgPath2 = imgPaht2;
	}

	public void setImgPath1(String imgPath1) {
		this.imgPath1 = imgPath1;
	}

	/**
	 * 
	 * @param taskTypeId
	 *            任务类型
	 * @param rewardMoney
	 *            悬赏金额
	 */
	public void requestPublish(String userId, String title, String taskTypeId,
			String isAnonymous, double mapx, double mapy, double rewardMoney,
			String isSave, String hopeTime) {
		RequestParams params = new RequestParams();

		params.put("userId", userId);
		params.put("taskTypeId", taskTypeId);
		params.put("isAnonymous", isAnonymous);
		params.put("mapx", mapx);
		params.put("mapy", mapy);
		params.put("rewardMoney", rewardMoney);
		params.put("title", title);
		params.put("isSave", isSave);

		// Uses the hopeTime argument; a null or empty value leaves the key out.
		if (!TextUtils.isEmpty(hopeTime)) {
			params.put("hopeTime", hopeTime);
		}

		// TextUtils.isEmpty skips both null and the empty string.
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}

		if (!TextUtils.isEmpty(hopeTime)) {
			params.put("hopeTime", hopeTime);
		}
		if (!TextUtils.isEmpty(labels)) {
			params.put("labels", labels);
		}

		// Images are checked only for null and stay set on the instance after the request.
		if (imgPath1 != null) {
			params.put("imgPath1", imgPath1);
		}
		if (imgPath2 != null) {
			params.put("imgPath2", imgPath2);
		}
		// Forces multipart encoding even when neither image path is set.
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus-service.example:8988/phoneMobile.do?act=putTaskAndroid", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode data, int requestCode)
			throws IOException {
		if (requestCode == 0) {// 发布
			id = data.findValue("id").asText();
			// Read after id, so if orderCode is missing, the exception is thrown after id has
			// already been replaced.
			orderCode = data.findValue("orderCode").asText();
		}

	}

}
