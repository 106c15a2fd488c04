/*
 * Loads the current user's system messages page by page and keeps every loaded page in one list.
 * requestFirstPage resets to page 1 with a fresh list, nextPage asks for the following page, and
 * onRequestSuccess appends each reply's items and takes totalPage and currentPage from the reply.
 * isHasMore compares those two counters, so its answer reflects the last reply received.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.MessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SysMessageListDao extends IDao
{


    /**
     * Page numbers start at 1; this value is sent with each request and then overwritten by the
     * server's own value on each reply.
     */
    private int currentPage = 1;
    private int totalPage;
    private int rowCountPerPage = 20;
    private List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();


    public SysMessageListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<MessageInfo> getMessageInfos()
    {

        return messageInfos;
    }

    public void setMessageInfos(List<MessageInfo> messageInfos)
    {
        this.messageInfos = messageInfos;
    }

    public void requestFirstPage(String id)
    {
        currentPage = 1;
        // A new list rather than clear(), so a list a caller got earlier from getMessageInfos
        // keeps its old contents.
        messageInfos = new ArrayList<MessageInfo>();
        requestFindInList();
    }

    public boolean isHasMore()
    {
        return currentPage < totalPage;
    }

    public void nextPage()
    {
        // Example: after a reply with currentPage 2 and totalPage 3, this moves to 3 and requests
        // it; called again it moves to 4, the check fails, nothing is sent and isHasMore stays
        // false.
        currentPage++;
        if (currentPage <= totalPage)
        {
            requestFindInList();
        }
    }

    public void requestFindInList()
    {
        RequestParams params = new RequestParams();
        params.put("act", "sysMessageList");
        // The user id is read from AppHolder when the request is built rather than passed in by
        // the caller.
        params.put("userId", AppHolder.getInstance().getUser().getId());
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 0);
    }


    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException {
        if (requestNo == 0) {

            List<MessageInfo> news = JsonUtil.node2pojoList(rootNode.findValue("dataInfo"), MessageInfo.class);

            totalPage = rootNode.findValue("totalPage").asInt();
            currentPage = rootNode.findValue("currentPage").asInt();

            messageInfos.addAll(news);//将新获取到的数据添加到原数据的后面
        }
    }
}
