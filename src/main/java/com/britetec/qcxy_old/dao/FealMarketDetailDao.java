/*
 * Fetches one item's detail through the "fealMarketDetail" action and maps the response's
 * "dataInfo" node into a FealMarketDetail returned by getFealMarketDetail. An optional user id,
 * set beforehand, is added only when it is non-empty.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.FealMarketDetail;

import java.io.IOException;

/**
 * 周边列表详情
 */

public class FealMarketDetailDao extends IDao {

    /**
     * Null until the first successful response; each later success replaces it.
     */
    private FealMarketDetail fealMarketDetail;
    /**
     * Kept across requests, so set it before requestFealMarketDetail, and clear it to send a
     * request without a user.
     */
    private String userId;

    public FealMarketDetail getFealMarketDetail() {
        return fealMarketDetail;
    }

    public FealMarketDetailDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void requestFealMarketDetail(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "fealMarketDetail");
        params.put("id", id);
        // TextUtils.isEmpty covers both null and "", so an unset user id leaves the parameter out.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 0:
                // findValue takes the first "dataInfo" field found anywhere in the response tree.
                fealMarketDetail = JsonUtil.node2pojo(node.findValue("dataInfo"), FealMarketDetail.class);
                break;
        }
    }
}
