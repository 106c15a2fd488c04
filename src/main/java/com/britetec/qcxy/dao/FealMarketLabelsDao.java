/*
 * Loads the list of flea market labels. requestFealMarkeLabels posts the act alone under request
 * code 1, and onRequestSuccess maps that reply's dataInfo into GuangGuangLabel objects.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.GuangGuangLabel;

import java.io.IOException;
import java.util.List;

/**
 * 获取跳蚤市场标签
 */
public class FealMarketLabelsDao extends IDao {
    /**
     * Null until the first code-1 reply. Each later reply replaces the whole list rather than
     * appending to it.
     */
    List<GuangGuangLabel> guangGuangLabels;

    public List<GuangGuangLabel> getGuangGuangLabels() {
        return guangGuangLabels;
    }

    public FealMarketLabelsDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestFealMarkeLabels() {
        RequestParams params = new RequestParams();
        params.put("act", "fleaMarketLabels");
        // Only the act is sent; no paging or filter values are added.
        postRequest("http://app.campus.example:8988/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 1) {
            guangGuangLabels = JsonUtil.node2pojoList(result.findValue("dataInfo"), GuangGuangLabel.class);
        }
    }
}
