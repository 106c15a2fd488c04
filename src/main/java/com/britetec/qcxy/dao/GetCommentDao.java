/*
 * Asks the server for a user's new comment count under request code 9. It stores the num value
 * from the reply, which getA returns and setA can overwrite.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

/**
 * 获取新评论数
 */
public class GetCommentDao extends IDao {
    private int newCommentNum;

    public int getA() {
        return newCommentNum;
    }

    public void setA(int newCommentNum) {
        this.newCommentNum = newCommentNum;
    }

    public GetCommentDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void request(String userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "isNewComments");
        requestParams.put("userId", userId);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 9);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if(requestCode==9){
            try{
                // If the reply has no num field, findValue yields null and the resulting exception
                // is swallowed. newCommentNum then keeps its previous value.
                newCommentNum = result.findValue("num").asInt();
            }catch (Exception e){

            }
        }
    }
}
