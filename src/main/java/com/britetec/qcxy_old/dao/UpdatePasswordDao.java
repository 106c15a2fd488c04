/*
 * Posts a password change for a user, sending both the password and its repeated entry.
 * onRequestSuccess keeps nothing from the reply, so this dao holds no result of its own.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdatePasswordDao extends IDao
{



    public UpdatePasswordDao(Context context, INetResult netResult)
    {
        super(context, netResult);
    }

    public void request(String userId, String password, String repassword)
    {
        RequestParams params = new RequestParams();
        params.put("act", "updatePassword");
        params.put("userId", userId);
        // Both values go to the server as given; nothing in this class compares them.
        params.put("password", password);
        params.put("repassword", repassword);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }



    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException
    {

    }
}
