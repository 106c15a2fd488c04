/*
 * Pages through the comments on one market item, 20 rows per request, appending every page into
 * one list. firstRequest resets to page 1 with a new list. nextPage advances the counter and sends
 * a request only while the counter does not pass totalPage. onRequestSuccess appends each page and
 * records totalPage, and currentPage is changed only by firstRequest and nextPage, never from the
 * response.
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

public class MarketCommentsListDao extends IDao {

    List<Comment> comments = new ArrayList<>();

    public List<Comment> getComments() {
        return comments;
    }

    private int currentPage = 1;
    private int rowCountPerPage = 20;
    /**
     * Zero until the first response, so nextPage sends nothing before then.
     */
    private int totalPage;

    public MarketCommentsListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }


    public void requestMarketCommentsList(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "marketCommentsList");
        params.put("id", id);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);

        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 1) {
            JsonNode data = jsonResult.findValue("dataInfo");
            List<Comment> data2= JsonUtil.node2pojoList(data, Comment.class);
            comments.addAll(data2);
            totalPage = jsonResult.findValue("totalPage").asInt();
        }
    }


    //第一页
    public void firstRequest(String id) {
        currentPage = 1;
        comments = new ArrayList<>();
        requestMarketCommentsList(id);
    }

    public void nextPage(String id) {
        currentPage++;
        if (currentPage <= totalPage) {
            requestMarketCommentsList(id);
        }
    }

    /**
     * With currentPage 1 and totalPage 3 this is true, and once nextPage has reached page 3 it is
     * false.
     */
    public boolean isHasMore() {
        return currentPage < totalPage;
    }
}
