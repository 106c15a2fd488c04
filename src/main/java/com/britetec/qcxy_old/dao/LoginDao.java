/*
 * Handles login and token refresh against the server. requestLogin posts the account, password and
 * map coordinates under id 100, and its response becomes the User that getUser returns.
 * updateToken posts under id 104 and writes the returned token onto the user held by AppHolder,
 * not onto this class's own user field. onRequestSuccess handles the two ids in separate branches.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;

import java.io.IOException;

public class LoginDao extends IDao {


    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LoginDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestLogin(String account, String password, double mapx, double mapy) {
        RequestParams params = new RequestParams();
        params.put("act", "login");
        params.put("account", account);
        params.put("password", password);
        params.put("mapx", mapx);
        params.put("mapy", mapy);


        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 100);
    }

    //更新token
    public void updateToken() {
        RequestParams params = new RequestParams();
        params.put("act", "updateToken");
        // Without a user in AppHolder, the request goes out with no userId at all.
        if (AppHolder.getInstance().getUser() != null) {
            params.put("userId", AppHolder.getInstance().getUser().getId());
        }
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 104);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 100) {
            JsonNode data = jsonResult.findValue("dataInfo");
            user = JsonUtil.node2pojo(data, User.class);
        }

        if (requestId == 104) {
            String token = jsonResult.findValue("token").asText();
            // The AppHolder user is checked again when the response arrives, and if it is null the
            // returned token is not stored anywhere.
            if (AppHolder.getInstance().getUser() != null) {
                AppHolder.getInstance().getUser().setToken(token);
            }
        }
    }
}
