/*
 * Pages through a user's Find entries with myLFFollow, 20 rows per request and a caller-given
 * type. requestFirstPage resets the page and the list, and nextPage increments the page and
 * requests again. Each code-0 reply appends its entries and takes currentPage and totalPage from
 * the server, so the reply sets the page state that isHasMore checks.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Find;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyCollectFindDao extends IDao {

    private int currentPage = 1;
    private int totalPage;
    private int rowCountPerPage = 20;
    private List<Find> findList = new ArrayList<Find>();

    public MyCollectFindDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<Find> getFindList() {
        return findList;
    }

    public void requestFirstPage(String userId, int type) {
        currentPage = 1;
        findList = new ArrayList<Find>();
        requestMyCollectFind(userId, type);
    }

    public boolean isHasMore() {
        if (currentPage < totalPage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nothing here checks isHasMore, so the request is sent for whatever page the counter reaches.
     */
    public void nextPage(String userId, int type) {
        currentPage++;
        requestMyCollectFind(userId, type);
    }

    public void requestMyCollectFind(String userId, int type) {
        RequestParams params = new RequestParams();
        params.put("act", "myLFFollow");
        params.put("userId", userId);
        params.put("type", type);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.campus.example:8988/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 0) {
            // The server's value replaces the local increment made in nextPage; for example, a
            // reply saying page 2 of 5 leaves isHasMore true.
            currentPage = json.findValue("currentPage").asInt();
            totalPage = json.findValue("totalPage").asInt();
            List<Find> newData = JsonUtil.node2pojoList(json.findValue("dataInfo"), Find.class);
            findList.addAll(newData);
        }
    }
}
