/*
 * Loads a user's withdrawal log page by page into one growing list of AccountDetail entries.
 * requestFirstPage resets to page 1 with a new list, nextPage moves on while the page does not
 * pass totalPage, and onRequestSuccess takes currentPage and totalPage from the reply before
 * appending that page's entries.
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

public class TixianRecordDao extends IDao
{

    private int currentPage = 1;
    private int totalPage;
    private int rowCountPerPage = 20;
    private List<AccountDetail> accountDetailList = new ArrayList<AccountDetail>();

    public TixianRecordDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<AccountDetail> getAccountDetailList() {
        return accountDetailList;
    }

    public void requestFirstPage(String userId)
    {
        currentPage = 1;
        // A new list rather than clear(), so a list obtained earlier from getAccountDetailList
        // keeps its entries.
        accountDetailList = new ArrayList<AccountDetail>();
        requestTixianRecord(userId);
    }

    public boolean isHasMore()
    {
        return currentPage < totalPage;
    }

    public void nextPage(String userId){
        // Example: with totalPage 3 and currentPage 3, this moves to 4, the check fails and
        // nothing is sent; isHasMore was already false at page 3.
        currentPage++;
        if (currentPage <= totalPage) {
            requestTixianRecord(userId);
        }
    }

    private void requestTixianRecord(String userId) {
        RequestParams params = new RequestParams();
        params.put("act", "myWithdrawalsLog");
        params.put("userId", userId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if(requestNo == 1) {
            // The server's page number overwrites the local one, so isHasMore reflects the last
            // reply.
            currentPage = rootNode.findValue("currentPage").asInt();
            totalPage = rootNode.findValue("totalPage").asInt();
            List<AccountDetail> news = JsonUtil.node2pojoList(rootNode.findValue("dataInfo"), AccountDetail.class);

            accountDetailList.addAll(news);
        }
    }
}
