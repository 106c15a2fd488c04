/*
 * Pages through the comments on one record. requestFirstPage resets to page 1 with an empty list,
 * and nextPage requests the following page while it stays within totalPage. Each code-1 reply
 * appends its comments and takes both totalPage and currentPage from the reply.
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

public class FindInCommentListDao extends IDao {
    private int currentPage = 1;//默认第一页
    private int rowCountPerPage = 20;//默认每页20条记录
    private int totalPage;

    private List<Comment> commentList = new ArrayList<>();

    public FindInCommentListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    /**
     * The same id must be passed to nextPage, because it is not stored between calls.
     */
    public void requestFirstPage(String id) {
        currentPage = 1;
        this.commentList = new ArrayList<>();
        requestFindInList(id);
    }

    public boolean isHasMore() {
        return currentPage < totalPage;
    }

    public void nextPage(String id) {
        currentPage++;
        if (currentPage <= totalPage) {
            requestFindInList(id);
        }
    }

    public void requestFindInList(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "lfCommentsList");
        requestParams.put("id", id);
        requestParams.put("currentPage", currentPage);
        requestParams.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 1) {
            List<Comment> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Comment.class);
            this.totalPage = result.findValue("totalPage").asInt();
            // The page number the server sends back overwrites the local counter. After a reply,
            // currentPage is the page the server reports returning, not the one nextPage computed.
            this.currentPage = result.findValue("currentPage").asInt();
            commentList.addAll(newData);
        }
    }
}
