/*
 * Sends a money reward from a user for the item given by interId by posting "rewardMoney" with the
 * amount; the success handler records nothing.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class DashangDao extends IDao {
    public DashangDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    //打赏
    public void requestDashang(String userId, double amount, String interId) {
        RequestParams params = new RequestParams();
        params.put("act", "rewardMoney");
        params.put("userId", userId);
        // The amount goes out as the double it was given, with no rounding or range check here, so
        // 1.5 is sent as 1.5.
        params.put("amount", amount);
        params.put("interId", interId);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            // Code 2 matches this request; a success ends here and leaves no state behind.
            case 2:
                //打赏成功
                break;
        }

    }
}
