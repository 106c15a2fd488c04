/*
 * Posts one user's evaluation of a task: label ids, three ratings, and optional free label text
 * set beforehand through setLabelText. Nothing from the response is stored, because
 * onRequestSuccess is empty.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 *
 * @desc:互评
 *
 */
public class PaoTuiEvaluationDao extends IDao {

    private String labelText;

    public PaoTuiEvaluationDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void requestPaoTuiEvaluation(String myId, String taskId, String labels, String ontime, String neat, String politeness) {
        RequestParams params = new RequestParams();
        params.put("act", "mutualEvaluation");
        params.put("userId", myId);
        params.put("taskId", taskId);
        params.put("labels", labels);
        params.put("onTime", ontime);
        params.put("neat", neat);
        params.put("politeness", politeness);

        // labelText is sent only when it is non-null and non-empty. It stays set for later calls
        // until setLabelText changes it.
        if (!TextUtils.isEmpty(labelText)) {
            params.put("labelText", labelText);
        }

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

    }
}
