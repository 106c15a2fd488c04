/*
 * Posts updateLFLike for a user and an lfid under request code 2 and keeps the likeTimes count the
 * server returns, which getLikeTimes reads after the success callback.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class LikeFindDao extends IDao {

    /**
     * Stays -1 until a code-2 reply sets it, which tells an unset count apart from a returned
     * zero.
     */
    private int likeTimes = -1;

    public LikeFindDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public void requestLikeFind(String userId, String lfid) {
        RequestParams params = new RequestParams();
        params.put("act", "updateLFLike");
        params.put("userId", userId);
        params.put("lfid", lfid);
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 2);
    }

    @Override

    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 2) {
            likeTimes = json.findValue("likeTimes").asInt();
        }
    }
}
