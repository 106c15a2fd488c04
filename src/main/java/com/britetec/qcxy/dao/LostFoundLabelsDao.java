/*
 * Requests the lostFoundLabels action and stores the Label entries decoded from the reply's
 * dataInfo node in a list that getReportReasons returns.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Label;

import java.io.IOException;
import java.util.List;

public class LostFoundLabelsDao extends IDao {

    /**
     * Null until the first successful reply; each reply replaces the list rather than appending to
     * it.
     */
    List<Label> reportReasons;

    public List<Label> getReportReasons() {
        return reportReasons;
    }

    public LostFoundLabelsDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void request() {
        RequestParams params = new RequestParams();
        params.put("act", "lostFoundLabels");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        // Every request code is handled the same way, since request posts only code 1.
        JsonNode node = json.findValue("dataInfo");
        reportReasons = JsonUtil.node2pojoList(node, Label.class);

    }
}
