/*
 * Loads the detail record for the item given by id, on behalf of a user, and holds it as a
 * FindDetail. requestFindDetail posts the nearLostFoundThanksDetail action under request id 0.
 * onRequestSuccess maps the dataInfo node to the object that getFindDetail then returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.FindDetail;

import java.io.IOException;

public class FindDetailDao extends IDao {

    /**
     * Null until the first id-0 response is parsed, and each later response overwrites it rather
     * than merging.
     */
    private FindDetail findDetail;

    public FindDetail getFindDetail() {
        return findDetail;
    }

    public FindDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestFindDetail(String userId, String id) {
        RequestParams params = new RequestParams();
        params.put("act", "nearLostFoundThanksDetail");
        params.put("userId", userId);
        params.put("id", id);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 0) {
            JsonNode data = jsonResult.findValue("dataInfo");
            findDetail = JsonUtil.node2pojo(data, FindDetail.class);
        }
    }
}
