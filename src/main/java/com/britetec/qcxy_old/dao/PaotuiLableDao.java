/*
 * Fetches the list of task labels and keeps the parsed list for later reads through
 * getPaotuiLables.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.PaotuiLable;

import java.io.IOException;
import java.util.List;

/**
 *
 * @desc:跑腿的任务标签
 *
 */
public class PaotuiLableDao extends IDao {

    /**
     * Null until the first successful response. Each response replaces the list rather than adding
     * to it.
     */
    private List<PaotuiLable> paotuiLables;

    public List<PaotuiLable> getPaotuiLables() {
        return paotuiLables;
    }

    public PaotuiLableDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void request(){
        RequestParams params = new RequestParams();
        params.put("act","taskLabels");

        postRequest("http://api.example:9099/interface/phoneMobile.do",params,1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if(requestCode == 1){
            // findValue takes the first dataInfo field found anywhere in the response tree, not
            // only at the top level.
            paotuiLables = JsonUtil.node2pojoList(result.findValue("dataInfo"),PaotuiLable.class);
        }
    }

}
