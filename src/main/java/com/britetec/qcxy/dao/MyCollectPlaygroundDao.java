/*
 * Pages through a user's Playground entries with myInterFollow, 20 rows per request.
 * requestFirstPage clears the list and starts at page 1, and nextPage bumps the counter and
 * requests again. Each code-0 reply appends its entries and adopts the server's currentPage and
 * totalPage, which isHasMore compares.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Playground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyCollectPlaygroundDao extends IDao {

    private int currentPage = 1;
    private int totalPage;
    private int rowCountPerPage = 20;
    private List<Playground> playgroundList = new ArrayList<Playground>();

    public MyCollectPlaygroundDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<Playground> getPlaygroundList() {
        return playgroundList;
    }

    public void requestFirstPage(String userId) {
        currentPage = 1;
        // A new list object is assigned here, so a list obtained earlier from getPlaygroundList no
        // longer receives later pages.
        playgroundList = new ArrayList<Playground>();
        requestMyCollectPlayground(userId);
    }

    public boolean isHasMore() {
        if (currentPage < totalPage) {
            return true;
        } else {
            return false;
        }

    }

    public void nextPage(String userId) {
        currentPage++;
        // The page is requested without checking isHasMore.
        requestMyCollectPlayground(userId);
    }


    public void requestMyCollectPlayground(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "myInterFollow");
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.campus.example:8988/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 0) {
            // Example: after nextPage sends page 2, a reply with currentPage 2 and totalPage 2
            // makes isHasMore false.
            currentPage = json.findValue("currentPage").asInt();
            totalPage = json.findValue("totalPage").asInt();
            List<Playground> newData = JsonUtil.node2pojoList(json.findValue("dataInfo"), Playground.class);
            playgroundList.addAll(newData);
        }

    }
}
