/*
 * Asks the server to pay for a task from the account balance by posting "blancePay" with the task
 * id; no data from the response is kept.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class BlancePayDao extends IDao {
    public BlancePayDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    //余额支付
    public void requestBlancePay(String taskId) {
        RequestParams params = new RequestParams();
        params.put("act", "blancePay");
        params.put("taskId", taskId);
        // Request code 1 is the one the success handler's switch matches.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            // Nothing is stored for this code, so a success leaves the object's state unchanged.
            case 1:

                break;
        }

    }
}
