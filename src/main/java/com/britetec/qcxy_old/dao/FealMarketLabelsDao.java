/*
 * Fetches the flea market label list from the server and keeps the parsed result for callers.
 * requestFealMarkeLabels posts the fleaMarketLabels action with request id 1. onRequestSuccess
 * handles only that id and turns the dataInfo node into GuangGuangLabel objects, which
 * getGuangGuangLabels then returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.GuangGuangLabel;

import java.io.IOException;
import java.util.List;

public class FealMarketLabelsDao extends IDao {


    //跳蚤市场标签列表
    List<GuangGuangLabel> guangGuangLabels;

    public List<GuangGuangLabel> getGuangGuangLabels() {
        return guangGuangLabels;
    }

    public FealMarketLabelsDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestFealMarkeLabels() {
        RequestParams params = new RequestParams();
        params.put("act","fleaMarketLabels");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 1) {
            JsonNode data = jsonResult.findValue("dataInfo");
            guangGuangLabels = JsonUtil.node2pojoList(data, GuangGuangLabel.class);

        }
    }
}
