/*
 * Loads the comments of a market item page by page with marketCommentsList, 20 rows per request.
 * firstRequest resets to page 1 with a fresh list, and nextPage advances the page counter. Each
 * code-1 reply appends its comments and updates totalPage, which isHasMore and nextPage compare
 * against.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.Comment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MarketCommentsListDao extends IDao {


    List<Comment> comments = new ArrayList<Comment>();
    private int currentPage = 1;
    private int rowCountPerPage = 20;
    /**
     * Zero until the first reply, so isHasMore returns false before any page has arrived.
     */
    private int totalPage;

    public MarketCommentsListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void requestMarketCommentsList(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "marketCommentsList");
        params.put("id", id);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 1) {
            List<Comment> data = JsonUtil.node2pojoList(json.findValue("dataInfo"), Comment.class);
            comments.addAll(data);
            totalPage = json.findValue("totalPage").asInt();
        }
    }

    public void firstRequest(String id) {
        currentPage = 1;
        comments = new ArrayList<Comment>();
        requestMarketCommentsList(id);
    }

    public void nextPage(String id) {
        // The counter moves up before the check. With totalPage 3, a call at page 3 sets it to 4
        // and sends nothing, and it stays past the last page until firstRequest resets it.
        currentPage++;
        if (currentPage <= totalPage) {
            requestMarketCommentsList(id);
        }
    }

    public boolean isHasMore() {
        if (currentPage < totalPage) {
            return true;
        } else
            return false;
    }
}
