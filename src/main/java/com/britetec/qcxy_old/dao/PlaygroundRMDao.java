/*
 * Posts a message on a playground post, which can be anonymous or private. It can also refer to an
 * earlier message through an id set beforehand. Nothing from the response is kept.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 *
 * @desc:趣帖留言
 *
 */
public class PlaygroundRMDao extends IDao{
    /**
     * Set through setInterMessageId before the request. It stays set for later calls until it is
     * changed.
     */
    private String interMessageId;

    public PlaygroundRMDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void setInterMessageId(String interMessageId) {
        this.interMessageId = interMessageId;
    }

    /**
     * isPrivate is passed as an int while isAnonymous is a string. Both go into the form as given,
     * and the reply is tagged with code 3.
     */
    public void requestPlaygroundRM(String userId,String interestingId,String content,String isAnonymous,int isPrivate){
        RequestParams params = new RequestParams();
        params.put("act","interMessage");
        params.put("userId",userId);
        params.put("content",content);
        params.put("isAnonymous",isAnonymous);
        params.put("interestingId",interestingId);
        params.put("interMessageId",interMessageId);
        params.put("isPrivate",isPrivate);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        //empty
    }
}
