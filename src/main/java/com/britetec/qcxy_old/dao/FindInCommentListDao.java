/*
 * Pages through the comment list of one item, 20 rows per request, gathering every page into one
 * list. requestFirstPage resets the counter and the list, and nextPage advances the counter.
 * onRequestSuccess appends each page and copies totalPage and currentPage from the response, so
 * the server's paging values drive both isHasMore and nextPage.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Comment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindInCommentListDao extends IDao {

    private int currentPage = 1;
    /**
     * Zero until a response arrives, so nextPage sends no request before the first page has
     * loaded.
     */
    private int totalPage;
    private int rowCountPerPage = 20;

    private List<Comment> commentList = new ArrayList<>();


    public List<Comment> getCommentList() {
        return commentList;
    }

    public FindInCommentListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestFirstPage(String id) {
        currentPage = 1;
        commentList = new ArrayList<>();

        requestFindInList(id);
    }

    public boolean isHasMore() {
        // For example, after page 2 of 3 this gives true, and after page 3 of 3 it gives false.
        return currentPage < totalPage;
    }

    public void nextPage(String id) {
        currentPage++;
        if (currentPage <= totalPage) {
            requestFindInList(id);
        }
    }

    public void requestFindInList(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "lfCommentsList");
        params.put("id", id);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 1) {
            JsonNode data = jsonResult.findValue("dataInfo");
            List<Comment> newData = JsonUtil.node2pojoList(data, Comment.class);

            totalPage = jsonResult.findValue("totalPage").asInt();
            // Taking currentPage from the response keeps the local counter at the page the server
            // actually returned.
            currentPage = jsonResult.findValue("currentPage").asInt();

            commentList.addAll(newData);
        }
    }
}
