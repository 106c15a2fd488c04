/*
 * Posts a lost-and-found item to the server as a multipart form and keeps what the reply returns.
 * Callers set any of the nine image paths first, then call requestPublishFind, which sends its
 * arguments plus every path that is not null. Set paths stay set, so later calls on the same
 * instance send them again. When the reply for action 0 arrives, onRequestSuccess maps it into a
 * DetailId and pulls out rid, and the getters then expose both.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.DetailId;

import java.io.IOException;

/**
 * 发布拾遗
 */
public class PublishFindDao extends IDao {

	/**
	 * Filled only after an action-0 reply has been handled; null until then.
	 */
	private String rid;

	// 图片1
	private String imgPath1;

	// 图片2
	private String imgPath2;

	// 图片3
	private String imgPath3;

	// 图片4
	private String imgPath4;

	// 图片5
	private String imgPath5;

	// 图片6
	private String imgPath6;

	// 图片7
	private String imgPath7;

	// 图片8
	private String imgPath8;

	// 图片9
	private String imgPath9;
	
	private DetailId detailId;


	public PublishFindDao(Context context, INetResult netResult) {
		super(context, netResult);
	}

/**
 * Returns null until onRequestSuccess has handled an action-0 reply.
 */
public DetailId getFindId() {
		return detailId;
	}
	public String getRid() {
		return rid;
	}

	public void setImgPath1(String imgPath1) {
		this.imgPath1 = imgPath1;
	}

	public void setImgPath2(String imgPath2) {
		this.imgPath2 = imgPath2;
	}

	public void setImgPath3(String imgPath3) {
		this.imgPath3 = imgPath3;
	}

	public void setImgPath4(String imgPath4) {
		this.imgPath4 = imgPath4;
	}

	public void setImgPath5(String imgPath5) {
		this.imgPath5 = imgPath5;
	}

	public void setImgPath6(String imgPath6) {
		this.imgPath6 = imgPath6;
	}

	public void setImgPath7(String imgPath7) {
		this.imgPath7 = imgPath7;
	}

	public void setImgPath8(String imgPath8) {
		this.imgPath8 = imgPath8;
	}

	public void setImgPath9(String imgPath9) {
		this.imgPath9 = imgPath9;
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {
		// Only the tag 0 passed by requestPublishFind is handled; any other tag leaves both fields
		// as they were.
		if (action == 0) {
			detailId = JsonUtil.node2pojo(body, DetailId.class);
			// findValue searches the whole reply tree and returns the first rid it finds, or null
			// if there is none, in which case asText cannot be called.
			rid = body.findValue("rid").asText();
		}
	}

	/**
	 * 发布拾遗方法
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void requestPublishFind(String userId, int goodsType, int reward,
			String isAnonymous, double mapx, double mapy, String putDesc,
			String putName, String labels) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("type", goodsType);
		params.put("num", reward);
		params.put("isAnonymous", isAnonymous);
		params.put("mapx", mapx);
		params.put("mapy", mapy);
		params.put("content", putDesc);
		params.put("title", putName);
		params.put("labels", labels);
		// Only null is skipped here, so an empty string path is still sent; an unset slot simply
		// leaves its key out of the request.
		if (imgPath1 != null)
			params.put("imgPath1", imgPath1);
		if (imgPath2 != null)
			params.put("imgPath2", imgPath2);
		if (imgPath3 != null)
			params.put("imgPath3", imgPath3);
		if (imgPath4 != null)
			params.put("imgPath4", imgPath4);
		if (imgPath5 != null)
			params.put("imgPath5", imgPath5);
		if (imgPath6 != null)
			params.put("imgPath6", imgPath6);
		if (imgPath7 != null)
			params.put("imgPath7", imgPath7);
		if (imgPath8 != null)
			params.put("imgPath8", imgPath8);
		if (imgPath9 != null)
			params.put("imgPath9", imgPath9);
		// Forces a multipart body even though every value above is put in as plain text or a
		// number.
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do?act=putLostFoundAndroid", params , 0);
	}

}
