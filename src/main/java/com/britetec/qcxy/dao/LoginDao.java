/*
 * Handles login and token refresh against the same endpoint, using request code 100 for login and
 * 104 for updateToken. A successful login decodes the user from dataInfo and also publishes it
 * through the AppHolder singleton. updateToken then reads that user to send its id and to store
 * the returned token, so it relies on a user having been set on AppHolder first.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.entity.User;

import java.io.IOException;

public class LoginDao extends IDao {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LoginDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void requestLogin(String actno, String password) {
        RequestParams params = new RequestParams();
        params.put("act", "login");
        params.put("account", actno);
        params.put("password", password);
        postRequest("http://api.campus.example:8988/phoneMobile.do", params, 100);
    }

    public void updateToken() {
        RequestParams params = new RequestParams();
        params.put("act", "updateToken");
        // Without a current user the request is still sent, just without a userId parameter.
        if (AppHolder.getInstance().getUser() != null) {
            params.put("userId", AppHolder.getInstance().getUser().getId());
        }
        postRequest("http://api.campus.example:8988/phoneMobile.do", params, 104);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 100) {
            user = JsonUtil.node2pojo(json.findValue("dataInfo"), User.class);
            AppHolder.getInstance().setUser(user);
        }
        // The token is parsed even when AppHolder has no user; in that case it is dropped.
        if (requestCode == 104) {
            String token = json.findValue("token").asText();
            if (AppHolder.getInstance().getUser() != null) {
                AppHolder.getInstance().getUser().setToken(token);
            }
        }
    }
}
