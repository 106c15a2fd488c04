/*
 * Posts an "advList" action for one user and, on success, maps the response's "dataInfo" node into
 * an AdvList that getAdvList then returns. The class is marked deprecated.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.AdvList;

import java.io.IOException;

/**
 * app广告
 */

@Deprecated
public class AdvListDao extends IDao {

    /**
     * Null until a success response arrives; each later success replaces it.
     */
    private AdvList advList;

    public AdvList getAdvList() {
        return advList;
    }

    public AdvListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void request(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "advList");
        params.put("userId", userId);
        // Posted with request code 107, but onRequestSuccess does not look at the code, so any
        // success response overwrites advList.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 107);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        // findValue searches the whole tree for the first "dataInfo" field, so that node may sit
        // at any depth of the response.
        advList = JsonUtil.node2pojo(jsonNode.findValue("dataInfo"), AdvList.class);
    }
}
