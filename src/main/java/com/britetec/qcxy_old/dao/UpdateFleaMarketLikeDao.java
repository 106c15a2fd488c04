/*
 * Sends a like on a flea-market item for a user and records the returned like count. request posts
 * with number 3, and onRequestSuccess reads the reply's "likeTimes" field into likeTimes.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateFleaMarketLikeDao extends IDao
{
    public UpdateFleaMarketLikeDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * Public and 0 until a reply arrives; callers may also set it directly.
     */
    public int likeTimes;

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public void request(String taskId, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "updateFleaMarketLike");
        // The item id arrives in the parameter named taskId but is sent under the key "fid".
        params.put("fid", taskId);
        params.put("userId", userId);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 3) {
            likeTimes = rootNode.findValue("likeTimes").asInt();
        }
    }
}
