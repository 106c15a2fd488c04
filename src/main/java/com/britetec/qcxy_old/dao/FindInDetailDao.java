/*
 * Fetches the comments for one task id and keeps them as a list of Comment objects.
 * requestFindInList posts only the taskId under request id 0. onRequestSuccess replaces
 * commentList with the parsed dataInfo node.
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

public class FindInDetailDao extends IDao {

    /**
     * Starts empty rather than null, so getCommentList can be read before any response. Each
     * response replaces the list whole instead of appending to it.
     */
    List<Comment> commentList = new ArrayList<>();

    public List<Comment> getCommentList() {
        return commentList;
    }


    public FindInDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public void requestFindInList(String taskId) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        if (requestId == 0) {

            JsonNode data = jsonResult.findValue("dataInfo");
            commentList = JsonUtil.node2pojoList(data, Comment.class);
        }
    }
}
