/*
 * Posts a message on a market item through the marketMessage action under request id 2. The
 * message carries the market id, user id, content and anonymity flag, and no response data is
 * kept.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class LeaveMarketMessageDao extends IDao {


    public LeaveMarketMessageDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestLeaveMarketMessage(String marketId, String content, String isAnonymous, String marketMessageId, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "marketMessage");
        params.put("marketId", marketId);
        params.put("userId", userId);
        params.put("isAnonymous", isAnonymous);
        params.put("content", content);
        // Passing null for marketMessageId leaves that field out of the request entirely.
        if (marketMessageId != null) {
            params.put("marketMessageId", marketMessageId);
        }
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 2);
    }
    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
    }
}
