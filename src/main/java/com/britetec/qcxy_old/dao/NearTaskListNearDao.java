/*
 * Loads a paged list of nearby tasks around a map point, filtered by an optional keyword set
 * beforehand, and gathers every page into one list. firstRequest resets the page counter and the
 * list, then posts page 1. nextPage raises the counter and posts again only while it is within the
 * server-reported total. Each successful response appends its dataInfo entries and refreshes
 * totalPage. Callers should read getNearTasks again after firstRequest, because it swaps in a new
 * list object.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.NearTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc:附近的任务列表
 *
 */
@Deprecated
public class NearTaskListNearDao extends IDao {

    List<NearTask> nearTasks = new ArrayList<>();
    private String keyStr;

    private int currentPage = 1;
    private int rowCountPerPage = 20;
    /**
     * Zero until the first response arrives, so isHasMore stays false and nextPage posts nothing
     * before then.
     */
    private int totalPage;

    public NearTaskListNearDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    //-------------------------------------GETTER_SETTER-----------------------------------------
    public List<NearTask> getNearTasks() {
        return nearTasks;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
    //-------------------------------------OTHER_METHODS-----------------------------------------

    public void requestNearList(double mapx, double mapy) {
        RequestParams params = new RequestParams();
        params.put("act", "nearTaskList");
        params.put("keyStr", keyStr);
        params.put("mapx", mapx);
        params.put("mapy", mapy);
        params.put("currentPage", currentPage);
        params.put("rowCountPerPage", rowCountPerPage);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 1) {
            List<NearTask> data = JsonUtil.node2pojoList(result.findValue("dataInfo"), NearTask.class);
            nearTasks.addAll(data);
            // Only the total is read back; currentPage stays wherever the client put it. Example:
            // totalPage 3 leads to requests for pages 1, 2 and 3, after which isHasMore checks 3 <
            // 3 and returns false.
            totalPage = result.findValue("totalPage").asInt();
        }
    }

    public void firstRequest(double x, double y) {
        currentPage = 1;
        nearTasks = new ArrayList<>();
        requestNearList(x, y);
    }

    public void nextPage(double x, double y) {
        // The counter is raised even when no request follows, so a call past the last page leaves
        // it above totalPage.
        currentPage += 1;
        if (currentPage <= totalPage) {
            requestNearList(x, y);
        }
    }

    public boolean isHasMore() {
        return currentPage < totalPage;
    }

}
