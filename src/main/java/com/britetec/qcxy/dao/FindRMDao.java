/*
 * Posts a message for the record identified by lfId, under request code 3. onRequestSuccess is
 * empty, so no reply data is kept.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class FindRMDao extends IDao {

    /**
     * Set through setLfMessageId and sent with every later request until it is changed; it stays
     * null if never set.
     */
    private String lfMessageId;

    public void setLfMessageId(String lfMessageId) {
        this.lfMessageId = lfMessageId;
    }

    public FindRMDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    /**
     * @param userId      发起留言的用户id
     * @param lfId        招领id
     * @param content     留言内容
     * @param isAnonymous 是否匿名留言标识
     */
    public void requestFindRM(String userId, String lfId, String content, String isAnonymous) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "lfMessage");
        requestParams.put("userId", userId);
        requestParams.put("lfId", lfId);
        requestParams.put("content", content);
        // isAnonymous is passed as a string flag exactly as the caller supplies it.
        requestParams.put("isAnonymous", isAnonymous);
        requestParams.put("lfMessageId", lfMessageId);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

    }
}
