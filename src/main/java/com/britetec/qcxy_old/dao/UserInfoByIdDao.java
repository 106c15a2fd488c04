/*
 * Fetches a user's profile by id. The one-argument getUserInfoById posts the request with a fixed
 * "orgin" of "0", and onRequestSuccess stores the parsed "dataInfo" object, which the no-argument
 * getUserInfoById returns.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.User;

import java.io.IOException;

public class UserInfoByIdDao extends IDao
{

    private User userInfoById;

    public User getUserInfoById() {
        return userInfoById;
    }

    public UserInfoByIdDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * This overload returns nothing; the profile arrives later through onRequestSuccess and is
     * read with the no-argument overload.
     */
    public void getUserInfoById(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "userInfoById");
        params.put("userId", id);
        params.put("orgin", "0");
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }


    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 0) {
            userInfoById = JsonUtil.node2pojo(rootNode.findValue("dataInfo"), User.class);
        }
    }
}
