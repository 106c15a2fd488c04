/*
 * Keyword search over the same "fealMarketList" action. A type id and optional user, school and
 * keyword filters, set through setters, are sent with the paging fields, and the results build up
 * in one list. Paging runs as firstRequest to reset, nextPage to load more and isHasMore to check,
 * and each success stores the server's totalPage.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;
import android.text.TextUtils;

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
 * 周边交易列表关键字查询交易列表
 */

public class FeaLMarketListKeyStrDao extends IDao {
    /**
     * The filters persist across requests, so after changing them call firstRequest to start a
     * fresh list rather than nextPage.
     */
    private String keyStr;
    private String typeId;
    private String schoolId;
    private String userId;
    private int currentPage = 1;           //当前页
    private int rowCountPerPage = 20;     //每页显示数量
    private int totalPage;
    private List<FealMarket> fealMarkets = new ArrayList<>();

    public FeaLMarketListKeyStrDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<FealMarket> getFealMarkets() {
        return fealMarkets;
    }



    //本校列表
    public void requestFealMarketzLocal() {
        RequestParams params = new RequestParams();
        params.put("act", "fealMarketList");
        // typeId is always put, even when unset, unlike the three filters below, which are skipped
        // when empty.
        params.put("typeId", typeId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        if (!TextUtils.isEmpty(keyStr)) {
            params.put("keyStr", keyStr);
        }
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        // Posted with code 2, which the success switch matches; other codes are ignored.
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 2:
                List<FealMarket> data = JsonUtil.node2pojoList(node.findValue("dataInfo"), FealMarket.class);
                // Each page's results are added to the end of the current list.
                fealMarkets.addAll(data);
                // totalPage comes from the response on every page, while currentPage is kept only
                // locally.
                totalPage = node.findValue("totalPage").asInt();
                break;

        }

    }

    /**
     * 请求第一页
     *
     */
    public void firstRequest() {
        currentPage = 1;
        // A fresh list replaces the old one, so results from an earlier keyword are not mixed into
        // the new search.
        fealMarkets = new ArrayList<>();
        requestFealMarketzLocal();
    }

    public void nextPage() {
        // With totalPage 1 after the first page, this makes currentPage 2 and sends nothing.
        currentPage++;
        if (currentPage <= totalPage) {
            requestFealMarketzLocal();
        }
    }


    /**
     * 是否还有下一页
     */
    public boolean isHasMore() {
        // False before the first response, since totalPage starts at 0.
        return currentPage < totalPage;
    }

}
