/*
 * Fetches the detail of one flea market item. requestFealMarketDetail posts its id and adds userId
 * only when setUserId gave a non-empty value. The dataInfo node of the code-0 reply is mapped into
 * a single FealMarketDetail, which getFealMarketDetail returns.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.FealMarketDetail;

import java.io.IOException;

/**
 * 跳蚤市场-详情
 */
public class FealMarketDetailDao extends IDao {
    /**
     * Null until the first successful reply; each later reply replaces it.
     */
    private FealMarketDetail fealMarketDetail;
    private String userId;

    public FealMarketDetail getFealMarketDetail() {
        return fealMarketDetail;
    }

    public FealMarketDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void requestFealMarketDetail(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "fealMarketDetail");
        requestParams.put("id", id);
        // Skipped when userId is empty or null, so the detail can be requested without a user.
        if(!TextUtils.isEmpty(userId)){
            requestParams.put("userId", userId);
        }
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 0);
    }
    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            fealMarketDetail = JsonUtil.node2pojo(result.findValue("dataInfo"), FealMarketDetail.class);
        }
    }
}
