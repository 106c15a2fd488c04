/*
 * Sends the updateInLike action for a user and an item id under request id 2, then keeps the
 * likeTimes value from the response.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * Deprecated
 */
@Deprecated
public class LikePlaygroundDao extends IDao {

    /**
     * Holds 0 until an id-2 response is parsed, because only onRequestSuccess writes it.
     */
    private int likeTimes;

    public int getLikeTimes() {
        return likeTimes;
    }

    public LikePlaygroundDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestLikePlayground(String userId, String id) {
        RequestParams params = new RequestParams();
        params.put("act", "updateInLike");
        params.put("userId", userId);
        params.put("id", id);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {

        // A response with any other id leaves the stored count unchanged.
        if (requestId == 2) {
            likeTimes = jsonResult.findValue("likeTimes").asInt();
        }
    }
}
