/*
 * Publishes a flea-market listing and records the id the server assigns to it. Labels, address,
 * content, original price and up to nine image paths are held in fields that must be set before
 * the call. requestPublishFleaMarket combines those fields with its arguments into one multipart
 * POST tagged 0. onRequestSuccess then reads id from the action-0 reply, and getId returns it, or
 * null before any reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 发布跳蚤市场
 */
public class PublishFleaMarketDao extends IDao {

	// 商品ID
	private String id;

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

	private String labels;

	private String address;

	private String content;

	/**
	 * Zero also means "not given": requestPublishFleaMarket leaves the originalPrice key out when
	 * the value is 0.
	 */
	private double originalPrice;

	public String getId() {
		return id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public PublishFleaMarketDao(Context context, INetResult netResult) {
		super(context, netResult);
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
		if (action == 0) {
			// findValue looks through the whole reply for the first id field, so the reply must
			// contain one, since a null result has no asText.
			id = body.findValue("id").asText();
		}

	}

	/**
	 * 发布跳蚤市场方法
	 */
	public void requestPublishFleaMarket(String userId, int discountType,
			String goodsName, String isAnonymous, double mapx, double mapy,
			double buyPrice, String classId, int stock) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// The discountType argument is sent under the key num.
		params.put("num", discountType);
		// content comes from the field, which is null unless setContent ran first.
		params.put("content", content);
		params.put("name", goodsName);
		params.put("isAnonymous", isAnonymous);
		// TextUtils.isEmpty is true for both null and "", so either one leaves the key out, unlike
		// the image checks below, which skip only null.
		if (!TextUtils.isEmpty(labels)) {
			params.put("labels", labels);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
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
		params.put("mapx", mapx);
		params.put("mapy", mapy);
		// The buyPrice argument goes out as sellingPrice, and classId goes out as typeId.
		params.put("sellingPrice", buyPrice);
		params.put("typeId", classId);
		params.put("stockNum", stock);
		// For example, an originalPrice of 25.0 is sent, while the default 0.0 is left out.
		if (originalPrice != 0) {
			params.put("originalPrice", originalPrice);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		// Forces a multipart body even though the values above are all plain text or numbers.
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do?act=putFleaMarketAndroid", params, 0);
	}

}
