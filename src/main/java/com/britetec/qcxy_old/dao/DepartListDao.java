/*
 * Posts a getDepartList request for a given scId and, when the reply arrives, parses its dataInfo
 * into a Depart that callers read through getDepart afterwards.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Depart;

import java.io.IOException;

public class DepartListDao extends IDao {

    private Depart depart;

    /**
     * Returns null until a reply with request code 0 has been parsed.
     */
    public Depart getDepart() {
        return depart;
    }

    public DepartListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void requestDepartList(String scId) {
        RequestParams params = new RequestParams();
        params.put("act", "getDepartList");
        params.put("scId", scId);
        // Request code 0 is the case onRequestSuccess matches to parse this reply.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 0:
                // findValue takes the first dataInfo field anywhere in the tree, and other request
                // codes leave depart unchanged.
                depart = JsonUtil.node2pojo(node.findValue("dataInfo"), Depart.class);
                break;
        }

    }
}
