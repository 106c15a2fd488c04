/*
 * Loads the comments for a task. requestFindInList posts only taskId under request code 0, and the
 * reply's dataInfo items replace commentList rather than being appended.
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

public class FindInDetailDao extends IDao {

    /**
     * Starts as an empty list and is only reassigned in onRequestSuccess, so getCommentList
     * returns no null before the first reply. After that it holds whatever node2pojoList returned.
     */
    List<Comment> commentList = new ArrayList<>();

    public FindInDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void requestFindInList(String taskId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("taskId", taskId);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            commentList = JsonUtil.node2pojoList(result.findValue("dataInfo"), Comment.class);
        }
    }
}
