/*
 * Sends a real-name verification request with a user's name and student ID. Up to two image path
 * values can be added, but they must be set through the setters before
 * requestRealNameAuthentication is called. The success callback keeps nothing from the response.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/*
 * 实名认证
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

	public RealNameAuthenticationDao(Context context, INetResult iNetResult) {
		super(context, iNetResult);
	}
	
	/*
	 * 实名认证
	 */
	public void requestRealNameAuthentication(String userId, String realName, String studentId) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("realName", realName);
		params.put("studentId", studentId);
		
		// A null path is left out of the request, but an empty string is still sent, since only
		// null is checked.
		if (ImgPath1!=null) {
			// The path goes in as a string parameter, so the path text itself is the value sent.
			params.put("auImgPath1", ImgPath1);
		}
		if (ImgPath2!=null) {
			params.put("auImgPath2", ImgPath2);
		}
		// Forces the body to be sent as multipart form data even though every value put here is
		// text.
		params.setForceMultipartEntityContentType(true);
		postRequest("http://app.campus.example:8988/phoneMobile.do?act=realNameAuthentication", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
	}

}
