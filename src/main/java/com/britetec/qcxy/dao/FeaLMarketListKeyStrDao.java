/*
 * Runs a paged flea market search filtered by typeId and by an optional keyword, school and user.
 * firstRequest starts at page 1 with an empty list, and nextPage asks for the following page. Each
 * reply under request code 2 appends its items and stores totalPage for the paging checks.
 */
package com.britetec.qcxy.dao;

import android.content.Context;
import android.text.TextUtils;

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
 * keyStr查询
 */
public class FeaLMarketListKeyStrDao extends IDao {
    private int currentPage = 1;//默认第一页
    private int rowCountPerPage = 20;//默认每页20条记录
    private int totalPage;
    private List<FealMarket> fealMarkets = new ArrayList<>();
    /**
     * These are set through the setters before firstRequest. Each page request reads their current
     * values, so changing them between pages changes the filter partway through the list.
     */
    private String keyStr;
    private String typeId;
    private String schoolId;
    private String userId;

    public FeaLMarketListKeyStrDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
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

    public void requestFealMarketzLocal() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "fealMarketList");
        // typeId is put on every request. The fields below it are sent only when non-empty.
        requestParams.put("typeId", typeId);
        if(!TextUtils.isEmpty(userId))
            requestParams.put("userId", userId);
        if(!TextUtils.isEmpty(schoolId))
            requestParams.put("schoolId", schoolId);
        if(!TextUtils.isEmpty(keyStr))
        requestParams.put("keyStr", keyStr);
        requestParams.put("currentPage", currentPage);
        requestParams.put("rowCountPerPage", rowCountPerPage);
        // Request code 2 is the one onRequestSuccess accepts. Replies under other codes leave the
        // list unchanged.
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 2);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 2) {
            List<FealMarket> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), FealMarket.class);
            this.fealMarkets.addAll(newData);
            totalPage = result.findValue("totalPage").asInt();
        }
    }

    public void firstRequest() {
        currentPage = 1;
        fealMarkets = new ArrayList<>();
        requestFealMarketzLocal();
    }

    public void nextPage() {
        // The counter is raised before the bound check. With totalPage 2, a third call sets
        // currentPage to 3 and sends nothing, and isHasMore then evaluates 3 < 2 as false.
        currentPage++;
        if (currentPage <= totalPage) {
            requestFealMarketzLocal();
        }
    }

    public boolean isHasMore() {
        return currentPage < totalPage;
    }
}
