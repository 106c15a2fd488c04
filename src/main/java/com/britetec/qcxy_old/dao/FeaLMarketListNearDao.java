/*
 * Lists items near a position by posting "fealMarketList" with map coordinates, the user and the
 * paging fields, and appends each page to one list. The coordinates and user are passed on every
 * call rather than stored, so callers must repeat the same values from firstRequest through
 * nextPage to stay on one result set. Each success stores the server's totalPage for isHasMore and
 * nextPage.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.FealMarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边交易列表
 */

public class FeaLMarketListNearDao extends IDao {
    private int currentPage = 1;           //当前页
    private int rowCountPerPage = 20;     //每页显示数量
    private int totalPage;
    private List<FealMarket> fealMarkets = new ArrayList<>();

    public FeaLMarketListNearDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<FealMarket> getFealMarkets() {
        return fealMarkets;
    }


    //周边列表
    public void requestFealMarketNear(double mapx, double mapy, String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "fealMarketList");
        // mapx and mapy are sent as doubles exactly as given; no range or unit check happens here.
        params.put("mapx", mapx);
        params.put("mapy", mapy);
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        // Code 1 matches the success case; other codes fall through the switch.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {

            case 1:
                List<FealMarket> data = JsonUtil.node2pojoList(node.findValue("dataInfo"), FealMarket.class);
                // Appends, so the list holds every page loaded since the last firstRequest.
                fealMarkets.addAll(data);
                totalPage = node.findValue("totalPage").asInt();
                break;
        }

    }

    /**
     * 请求第一页
     *
     */
    public void firstRequest(double mapx, double mapy, String userId) {
        currentPage = 1;
        // A new list drops earlier results for this object, while references the caller already
        // holds keep them.
        fealMarkets = new ArrayList<>();
        requestFealMarketNear(mapx, mapy, userId);
    }

    public void nextPage(double mapx, double mapy, String userId) {
        // With totalPage 3, currentPage 3 becomes 4; no request goes out and isHasMore stays
        // false.
        currentPage++;
        if (currentPage <= totalPage) {
            requestFealMarketNear(mapx, mapy, userId);
        }
    }


    /**
     * 是否还有下一页
     */
    public boolean isHasMore() {
        // Compares the local page with the last totalPage received, which is 0 before any
        // response.
        return currentPage < totalPage;
    }

}
