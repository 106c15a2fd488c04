/*
 * Posts "delInteresting" for a single id and ignores the response body.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 删除趣事
 */

public class DelInterestingDao extends IDao {
    public DelInterestingDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void request(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "delInteresting");
        params.put("id", id);
        // Posted under code 5; because the success handler is empty, callers get no parsed data
        // from this class.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 5);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {

    }
}
