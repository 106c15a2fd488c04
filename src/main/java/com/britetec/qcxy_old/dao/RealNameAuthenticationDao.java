/*
 * Sends a user's real name, student number and up to two image paths for real-name verification as
 * a multipart POST tagged 0. The reply is not read, because onRequestSuccess does nothing for any
 * tag.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 实名认证dao 
 */
public class RealNameAuthenticationDao extends IDao {

	private String ImgPath1;

	private String ImgPath2;

	public String getImgPath2() {
		return ImgPath2;
	}

	public void setImgPath2(String imgPath2) {
		ImgPath2 = imgPath2;
	}

	public String getImgPath1() {
		return ImgPath1;
	}

	public void setImgPath1(String imgPath1) {
		ImgPath1 = imgPath1;
	}

	public RealNameAuthenticationDao(Context context, INetResult netResult) {
		super(context, netResult);
	}

	@Override
	public void onRequestSuccess(JsonNode body, int action) throws IOException {

	}

	/**
	 * 实名认证方法
	 */
	public void requestRealNameAuthentication(String userId, String name,
			String sno) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("realName", name);
		params.put("studentId", sno);
		// The field names and request keys differ: ImgPath1 and ImgPath2 go out as auImgPath1 and
		// auImgPath2, and a null path adds no key at all.
		if (ImgPath1 != null)
			params.put("auImgPath1", ImgPath1);
		if (ImgPath2 != null)
			params.put("auImgPath2", ImgPath2);
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus.example:9099/interface/phoneMobile.do?act=realNameAuthenticationAndroid",
				params , 0);
	}

}
