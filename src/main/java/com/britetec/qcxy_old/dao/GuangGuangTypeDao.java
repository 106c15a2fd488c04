/*
 * Loads the list of market types from the marketTypeList action and keeps it as GuangGuangType
 * objects. requestGuangGuangType posts under request id 5, and onRequestSuccess handles only that
 * id, replacing the list with the parsed dataInfo node. getGuangGuangTypeList returns whatever was
 * stored last.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.GuangGuangType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuangGuangTypeDao extends IDao {


    //获取光光富类型类别
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<>();

    public GuangGuangTypeDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<GuangGuangType> getGuangGuangTypeList() {
        return guangGuangTypeList;
    }

    public void requestGuangGuangType() {
        RequestParams params = new RequestParams();
        params.put("act", "marketTypeList");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 5);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 5) {
            JsonNode data = jsonResult.findValue("dataInfo");
            guangGuangTypeList = JsonUtil.node2pojoList(data, GuangGuangType.class);
        }
    }
}
