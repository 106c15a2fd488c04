/*
 * Files a complaint through the "complaint" action for an item id and a user. A free-text content
 * and a system content are attached only when they were set beforehand through the setters, and
 * the success handler keeps nothing.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class ComplaintDao extends IDao {

    /**
     * Both fields persist across calls, so a value set for one complaint is sent again with the
     * next one unless it is replaced.
     */
    String sysContent;
    String content;

    public void setSysContent(String sysContent) {
        this.sysContent = sysContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ComplaintDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void requestComplain(String id, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "complaint");
        params.put("id", id);
        params.put("userId", userId);
        // TextUtils.isEmpty treats null and "" alike, so unset or cleared fields are left out of
        // the request.
        if (!TextUtils.isEmpty(content)) params.put("content", content);
        if (!TextUtils.isEmpty(sysContent)) params.put("sysContent", sysContent);
        // Posted with code 0; onRequestSuccess ignores the code and does nothing.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {

    }
}
