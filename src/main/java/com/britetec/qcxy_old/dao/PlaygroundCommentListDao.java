/*
 * Pages through the comments on one playground post for a given user and gathers them into one
 * list. requestFirstPage resets the page and the list. nextPage raises the page and posts only
 * while it does not exceed the last known total. Each response appends its comments and overwrites
 * both the total and the current page with the server's values.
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

/**
 *
 * @desc:趣帖评论列表查看
 *
 */
public class PlaygroundCommentListDao extends IDao {

    private int currentPage = 1;
    private int rowCountPerPage = 20;
    /**
     * Zero until a response arrives, which keeps isHasMore false and stops nextPage from posting.
     */
    private int totalPage;

    private List<Comment> commentList = new ArrayList<>();

    public PlaygroundCommentListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);

    }

    //---------------------------getter_setter-----------------------------------------------
    public List<Comment> getCommentList() {
        return commentList;
    }

    //------------------------------public_methods-------------------------

    public void requestFirstPage(String playgroundId, String myId) {
        currentPage = 1;
        // A new list is created instead of clearing the old one, so a list obtained earlier from
        // getCommentList keeps its old comments.
        commentList = new ArrayList<>();
        requestPlaygroundCommentList(playgroundId, myId);
    }

    public boolean isHasMore() {
        return currentPage < totalPage;
    }

    public void nextPage(String playgroundId, String myId) {
        currentPage += 1;
        if (currentPage <= totalPage) {
            requestPlaygroundCommentList(playgroundId, myId);
        }
    }

    /**
     * Public, so it can also be called directly to post the current page again without moving the
     * counter; the reply is then appended a second time.
     */
    public void requestPlaygroundCommentList(String playgroundId, String myId) {
        RequestParams params = new RequestParams();
        params.put("act", "interCommentsList");
        params.put("id", playgroundId);
        params.put("userId", myId);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 1) {
            List<Comment> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Comment.class);
            totalPage = result.findValue("totalPage").asInt();
            // The server's page number replaces the local one. Example: totalPage 2 with pages 1
            // and 2 loaded gives currentPage 2, so isHasMore checks 2 < 2 and returns false.
            currentPage = result.findValue("currentPage").asInt();
            commentList.addAll(newData);

        }
    }
}
