/*
 * Posts an updateCommentsLike action for one comment and user, then keeps the like count from the
 * reply. likeTimes stays 0 until a reply handled under request code 4 arrives.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateCommentsLikeDao extends IDao {

	public int likeTimes;
	
	public int getLikeTimes() {
		return likeTimes;
	}

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}
	public UpdateCommentsLikeDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}

	public void request(String id,String userId){
		RequestParams param = new RequestParams();
		param.put("act", "updateCommentsLike");
		param.put("userId", userId);
		param.put("id", id);
		// Request code 4 is the one onRequestSuccess checks before reading the count.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 4);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 4){
			// findValue takes the first field named likeTime anywhere in the reply tree; if there
			// is none it returns null and this line throws.
			likeTimes = result.findValue("likeTime").asInt();
		}
	}
}
