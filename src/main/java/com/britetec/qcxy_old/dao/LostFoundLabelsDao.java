/*
 * Loads the label list from the lostFoundLabels action under request id 1 and holds it as Label
 * objects, which getReportReasons returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Label;

import java.io.IOException;
import java.util.List;

public class LostFoundLabelsDao extends IDao{

    List<Label> reportReasons;

    public List<Label> getReportReasons() {
        return reportReasons;
    }

    public LostFoundLabelsDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void request(){
        RequestParams params = new RequestParams();
        params.put("act", "lostFoundLabels");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }


    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        // There is no request-id check, so every response this instance handles is parsed as a
        // label list and replaces the previous one.
        reportReasons = JsonUtil.node2pojoList(jsonResult.findValue("dataInfo"), Label.class);
    }
}
