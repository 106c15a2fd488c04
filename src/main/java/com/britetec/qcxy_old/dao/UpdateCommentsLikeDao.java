/*
 * Sends a like on a comment for a user and records the like count the server returns. request
 * posts with number 4, and onRequestSuccess reads the reply's "likeTime" field into likeTimes,
 * which the getter returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateCommentsLikeDao extends IDao
{


    public UpdateCommentsLikeDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * Public, so callers can read or set it directly as well as through the accessors; it stays 0
     * until a reply arrives.
     */
    public int likeTimes;

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public void request(String id, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "updateCommentsLike");
        params.put("userId", userId);
        params.put("id", id);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 4) {
            likeTimes = rootNode.findValue("likeTime").asInt();
        }
    }
}
