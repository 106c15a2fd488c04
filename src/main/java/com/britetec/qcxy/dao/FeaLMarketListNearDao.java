/*
 * Pages through flea market items near a map position. The coordinates and user id are not stored;
 * firstRequest and nextPage take them on every call. Each reply under request code 1 appends its
 * dataInfo items to fealMarkets and sets totalPage.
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

/**
 * 跳蚤市场-我的邻居
 */
public class FeaLMarketListNearDao extends IDao {
    private int currentPage = 1;//默认第一页
    private int rowCountPerPage = 20;//默认每页20条记录
    private int totalPage;
    private List<FealMarket> fealMarkets = new ArrayList<>();

    public FeaLMarketListNearDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<FealMarket> getFealMarkets() {
        return fealMarkets;
    }

    /**
     * Sends mapx and mapy as given, together with the current page and the fixed page size of 20.
     */
    public void requestFealMarketNear(double mapx, double mapy, String userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "fealMarketList");
        requestParams.put("mapx", mapx);
        requestParams.put("mapy", mapy);
        requestParams.put("userId",userId);
        requestParams.put("currentPage", currentPage);
        requestParams.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 1) {
            List<FealMarket> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), FealMarket.class);
            this.fealMarkets.addAll(newData);
            totalPage = result.findValue("totalPage").asInt();
        }
    }

    /**
     * Starts a new list, so items from an earlier position are dropped rather than mixed with the
     * new ones.
     */
    public void firstRequest(double mapx, double mapy, String userId) {
        currentPage = 1;
        fealMarkets = new ArrayList<>();
        requestFealMarketNear(mapx, mapy, userId);
    }

    public void nextPage(double mapx, double mapy, String userId) {
        currentPage++;
        if (currentPage <= totalPage) {
            requestFealMarketNear(mapx, mapy, userId);
        }
    }

    /**
     * True while the last requested page is below totalPage. With totalPage 1 it is false right
     * after the first page.
     */
    public boolean isHasMore() {
        return currentPage < totalPage;
    }
}
