/*
 * Pages through a user's comments of a given type with myCommentList, 20 rows per request.
 * firstRequest replaces the list and starts at page 1, and nextPage advances and requests only
 * while isHasMore holds. Each code-0 reply appends its comments and stores totalPage, while
 * currentPage keeps the locally counted value.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.MyComment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyCommentListDao extends IDao {

    List<MyComment> myCommentList = new ArrayList<MyComment>();
    private int currentPage = 1;
    private int rowCountPerPage = 20;
    /**
     * Zero until the first reply, so nextPage does nothing before page 1 has come back.
     */
    private int totalPage;

    public MyCommentListDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<MyComment> getMyCommentList() {
        return myCommentList;
    }

    public void requestGetCommentList(String userId, int type) {
        RequestParams params = new RequestParams();
        params.put("act", "myCommentList");
        params.put("userId", userId);
        params.put("type", type);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<MyComment> data = JsonUtil.node2pojoList(json.findValue("dataInfo"), MyComment.class);
            myCommentList.addAll(data);
            totalPage = json.findValue("totalPage").asInt();
        }
    }

    public void firstRequest(String userId, int type) {
        myCommentList = new ArrayList<MyComment>();
        currentPage = 1;
        requestGetCommentList(userId, type);
    }

    public void nextPage(String userId, int type) {
        // Checking before incrementing keeps currentPage within totalPage. With totalPage 3, calls
        // at pages 1 and 2 request pages 2 and 3, and a call at page 3 sends nothing.
        if (isHasMore()) {
            currentPage++;
            requestGetCommentList(userId, type);
        }
    }

    public boolean isHasMore() {
        if (currentPage < totalPage) {
            return true;
        } else
            return false;
    }
}
