/*
 * Loads a user's recharge log page by page through the "myRechargeLog" action and appends each
 * page's entries to one list. requestFirstPage resets the page to 1 and creates a fresh list; it
 * must run before any response arrives, because the list starts null. Each reply sets currentPage
 * and totalPage, and isHasMore and nextPage then compare the two.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.AccountDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChongzhiRecordDao extends IDao {
    /**
     * Sent with every request and overwritten by the page number the server echoes back.
     */
    private int currentPage = 1;           //当前页
    private int rowCountPerPage = 20;     //每页显示数量

    /**
     * Zero until the first response, so before then isHasMore is false and nextPage sends nothing.
     */
    private int totalPage;
    private List<AccountDetail> accountDetailList;

    public ChongzhiRecordDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<AccountDetail> getAccountDetailList() {
        return accountDetailList;
    }


    /**
     * 请求第一页
     *
     * @param userId 用户id
     */
    public void requestFirstPage(String userId) {
        currentPage = 1;
        accountDetailList = new ArrayList<>();
        requestChongzhiRecord(userId);
    }

    /**
     * 是否还有下一页
     */
    public boolean isHasMore() {
        // With totalPage 3, this is true after page 2 loads and false after page 3.
        return currentPage < totalPage;
    }

    /**
     * 下一页
     *
     * @param userId 用户id
     */
    public void nextPage(String userId) {
        // The increment happens even when no request follows: with totalPage 2 and currentPage 2
        // it becomes 3, nothing is sent, and isHasMore stays false.
        currentPage++;
        if (currentPage <= totalPage) requestChongzhiRecord(userId);
    }

    //获取充值记录
    public void requestChongzhiRecord(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "myRechargeLog");
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 0:
                // Reading the page and the total from the response keeps local paging in step with
                // what the server actually returned.
                currentPage = node.findValue("currentPage").asInt();
                totalPage = node.findValue("totalPage").asInt();
                List<AccountDetail> data = JsonUtil.node2pojoList(node.findValue("dataInfo"), AccountDetail.class);
                // Appends rather than replaces, so the list holds every page loaded since the last
                // requestFirstPage.
                accountDetailList.addAll(data);
                break;
        }
    }
}
