/*
 * Queries the balance information for one user and keeps the parsed result for getAccount.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.PersonalAccount;

import java.io.IOException;

/**
 *
 * @desc:帐号余额查询
 *
 *
 */
public class PersonalAccountDao extends IDao {

    /**
     * Starts as an empty PersonalAccount, so getAccount returns an object before any response
     * arrives. Each successful response replaces it.
     */
    private PersonalAccount account = new PersonalAccount();

    public PersonalAccountDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    //-------------------------------------GETTER_AND_SETTER-------------------------------------
    public PersonalAccount getAccount() {
        return account;
    }

    public void requestPersonnalAccount(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "userMoney");
        params.put("userId", userId);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // Code 0 is the tag that requestPersonnalAccount passes to postRequest, so only its
        // replies are parsed here.
        if (requestCode == 0) {
            account = JsonUtil.node2pojo(result.findValue("dataInfo"), PersonalAccount.class);
        }
    }
}
