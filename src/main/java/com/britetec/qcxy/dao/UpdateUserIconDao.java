/*
 * Uploads a user icon as a multipart form. The caller sets fileImage, then calls
 * requestUpdateUserIcon, which reads the field at call time and posts it with the user ID under
 * request code 6.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateUserIconDao extends IDao {
	/**
	 * Holds no value until setFileImage is called; it is read only when the request is built.
	 */
	private String fileImage;
	
	public String getFileImage() {
		return fileImage;
	}

	public void setFileImage(String fileImage) {
		this.fileImage = fileImage;
	}

	public UpdateUserIconDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}
	
	/*fileImage	文件变量名	修改用户头像必须用multipart/form-data格式提交*/

	public void requestUpdateUserIcon(String userId){
		RequestParams param = new RequestParams();
		param.put("userId", userId);
		param.put("fileImage", fileImage); 
		// Makes the body multipart/form-data even though both parts are plain values.
		param.setForceMultipartEntityContentType(true);
		// act goes in the query string here, unlike the other DAOs, which put it in the form body.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do?act=updateUserIcon", param, 6);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 6){
			result.asText("headPortrait");
		}
	}
}
