/*
 * Posts an updateFleaMarketLike action for one item (fid) and user, then keeps the like count from
 * the reply. likeTimes stays 0 until a reply handled under request code 3 has been parsed.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateFleaMarketLikeDao extends IDao {

	public int likeTimes;
	
	public int getLikeTimes() {
		return likeTimes;
	}

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
	}
	public UpdateFleaMarketLikeDao(Context context, INetResult baseResult) {
		super(context, baseResult);
	}

	public void request(String fid,String userId){
		RequestParams param = new RequestParams();
		param.put("act", "updateFleaMarketLike");
		param.put("fid", fid);
		param.put("userId", userId);
		// Request code 3 pairs this call with the check in onRequestSuccess.
		postRequest("http://app.campus-api.example:8988/phoneMobile.do", param, 3);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 3){
			// The reply is read under likeTimes here, while UpdateCommentsLikeDao reads likeTime;
			// if the field is absent, findValue returns null and asInt throws.
			likeTimes = result.findValue("likeTimes").asInt();
		}
	}
}
