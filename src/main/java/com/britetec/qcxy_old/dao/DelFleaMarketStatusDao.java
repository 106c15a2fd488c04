/*
 * Posts "delFleaMarketStatus" for one item id; nothing from the response is kept.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class DelFleaMarketStatusDao extends IDao {
    public DelFleaMarketStatusDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * The id goes out without any check for null or empty.
     */
    public void requestDelFleaMarketStatus(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "delFleaMarketStatus");
        params.put("id", id);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 4);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {

        switch (requestCode) {
            // Code 4 is the one this request is posted with, and its case stores nothing.
            case 4:
                break;
        }
    }
}
