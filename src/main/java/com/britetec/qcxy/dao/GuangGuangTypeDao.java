/*
 * Requests the marketTypeList action under request code 5 and, on success, replaces
 * guangGuangTypeList with the GuangGuangType entries decoded from the reply's dataInfo node.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.GuangGuangType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuangGuangTypeDao extends IDao {

    /**
     * Starts empty rather than null, so the getter can be read before any reply arrives without a
     * null check; each success assigns a new list instead of appending to this one.
     */
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<GuangGuangType>();

    public GuangGuangTypeDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<GuangGuangType> getGuangGuangTypeList() {
        return guangGuangTypeList;
    }

    public void requestGuangGuangType() {
        RequestParams params = new RequestParams();
        params.put("act", "marketTypeList");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 5);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        // Replies with any other request code leave the list unchanged.
        if (requestCode == 5) {
            JsonNode node = json.findValue("dataInfo");
            guangGuangTypeList = JsonUtil.node2pojoList(node, GuangGuangType.class);
        }
    }
}
