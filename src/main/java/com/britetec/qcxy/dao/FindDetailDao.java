/*
 * Fetches one detail record. requestFindDetail posts the user id and record id under request code
 * 0. The reply's dataInfo node is mapped into a FindDetail, which getFindDetail returns.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.FindDetail;

import java.io.IOException;

public class FindDetailDao extends IDao {

    /**
     * Null until a code-0 reply arrives; the reply to each new request overwrites it.
     */
    private FindDetail findDetail;

    public FindDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public FindDetail getFindDetail() {
        return findDetail;
    }

    public void requestFindDetail(String userId, String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "nearLostFoundThanksDetail");
        requestParams.put("userId", userId);
        requestParams.put("id", id);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            // findValue returns the first dataInfo field found anywhere in the reply tree, not
            // only at the top level.
            findDetail = JsonUtil.node2pojo(result.findValue("dataInfo"), FindDetail.class);
        }
    }
}
