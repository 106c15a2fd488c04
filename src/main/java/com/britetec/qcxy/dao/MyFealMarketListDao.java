/*
 * Pages through a user's FealMarket entries with myFealMarketList, 20 rows per request.
 * firstRequest replaces the list and resets to page 1, and nextPage requests the following page
 * only while hasMore holds. Each reply, whatever its request code, appends the decoded entries and
 * stores totalPage.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.FealMarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyFealMarketListDao extends IDao {
    List<FealMarket> fealMarkets = new ArrayList<FealMarket>();

    public List<FealMarket> getFealMarkets() {
        return fealMarkets;
    }

    public MyFealMarketListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    /**
     * Declared after the constructor but still initialized as a field, so page 1 and 20 rows are
     * set before any request method runs.
     */
    private int currentPage = 1;
    private int rowCountPerPage = 20;
    private int totalPage;

    public void requestMyFealMarketList(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "myFealMarketList");
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.campus.example:8988/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        List<FealMarket> data = JsonUtil.node2pojoList(json.findValue("dataInfo"), FealMarket.class);
        fealMarkets.addAll(data);
        totalPage = json.findValue("totalPage").asInt();
    }

    public void firstRequest(String userId) {

        // A new list is assigned before the request, so a list returned earlier by getFealMarkets
        // keeps only the old pages.
        fealMarkets = new ArrayList<FealMarket>();
        currentPage = 1;
        requestMyFealMarketList(userId);
    }

    public void nextPage(String userId) {
        if (hasMore()) {
            currentPage++;
            requestMyFealMarketList(userId);
        }

    }

    public boolean hasMore() {
        if (currentPage < totalPage) {
            return true;
        } else
            return false;
    }
}
