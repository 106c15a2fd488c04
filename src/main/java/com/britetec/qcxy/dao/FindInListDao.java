/*
 * Keeps two independent paged lists of Find records: a base list filtered by school and a nearby
 * list filtered by map position. Each list has its own page counter, total, keyword and request
 * code (0 for base, 1 for nearby), so onRequestSuccess can send each reply to the right list. The
 * first-page methods reset one list, the next-page methods advance it, and isHasMore picks a list
 * by 0 or 1.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Find;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindInListDao extends IDao {
    private int currentPageBase = 1;//默认第一页
    private int rowCountPerPage = 20;//默认每页20条记录
    private int totalPageBase;

    private int currentPageNearby = 1;
    private int totalPageNearby;

    /**
     * The keywords are read each time a page is requested. Set them before the first-page call so
     * the filter applies to the whole list.
     */
    private String keyStrBase;
    private String keyStrNearby;

    public void setKeyStrBase(String keyStrBase) {
        this.keyStrBase = keyStrBase;
    }

    public void setKeyStrNearby(String keyStrNearby) {
        this.keyStrNearby = keyStrNearby;
    }

    /**
     * The first-page methods replace these lists instead of clearing them, so references taken
     * earlier from the getters keep the old items.
     */
    private List<Find> findListBase = new ArrayList<>();
    private List<Find> findListNearby = new ArrayList<>();

    public FindInListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<Find> getFindListBase() {
        return findListBase;
    }

    public List<Find> getFindListNearby() {
        return findListNearby;
    }

    public void requestFirstPageBase(String userId, String schoolId, int type) {
        currentPageBase = 1;
        this.findListBase = new ArrayList<>();
        requestFindInBase(userId, schoolId, type);
    }

    public void requestFirstPageNearby(String userId, double mapx, double mapy, int type) {
        currentPageNearby = 1;
        this.findListNearby = new ArrayList<>();
        requestFindInNearby(userId, mapx, mapy, type);
    }

    /**
     * 0 selects the base list and 1 the nearby list; any other value returns false.
     */
    public boolean isHasMore(int baseOrNearby) {
        if (baseOrNearby == 0) {
            return currentPageBase < totalPageBase;
        } else if (baseOrNearby == 1) {
            return currentPageNearby < totalPageNearby;
        }
        return false;
    }

    /**
     * Example with totalPageBase 2 after page 1: this call raises the counter to 2 and requests
     * page 2. Another call makes it 3 and sends nothing.
     */
    public void nextPageBase(String userId, String schoolId, int type) {
        currentPageBase++;
        if (currentPageBase <= totalPageBase) {
            requestFindInBase(userId, schoolId, type);
        }
    }

    public void nextPageNearby(String userId, double mapx, double mapy, int type) {
        currentPageNearby++;
        if (currentPageNearby <= totalPageNearby) {
            requestFindInNearby(userId, mapx, mapy, type);
        }
    }

    public void requestFindInBase(String userId, String schoolId, int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "nearLostFoundThanksList");
        requestParams.put("userId", userId);
        requestParams.put("schoolId", schoolId);
        // keyStrBase is sent on every base request, whether or not it was set.
        requestParams.put("keyStr", keyStrBase);
        requestParams.put("type", type);
        requestParams.put("currentPage", currentPageBase);
        requestParams.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 0);
    }

    /**
     * The coordinates and keyStrNearby take the place of the schoolId filter used by the base
     * request. Both requests use the same act and page size.
     */
    public void requestFindInNearby(String userId, double mapx, double mapy, int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("act", "nearLostFoundThanksList");
        requestParams.put("userId", userId);
        requestParams.put("mapx", mapx);
        requestParams.put("mapy", mapy);
        requestParams.put("keyStr", keyStrNearby);
        requestParams.put("type", type);
        requestParams.put("currentPage", currentPageNearby);
        requestParams.put("rowCountPerPage", rowCountPerPage);
        postRequest("http://app.campus.example:8988/phoneMobile.do", requestParams, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            List<Find> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Find.class);
            this.findListBase.addAll(newData);
            // The reply's currentPage and totalPage overwrite the local counters, so isHasMore
            // reflects what the server reports for the page it returned.
            this.currentPageBase = result.findValue("currentPage").asInt();
            this.totalPageBase = result.findValue("totalPage").asInt();
        }
        if (requestCode == 1) {
            List<Find> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Find.class);
            this.findListNearby.addAll(newData);
            this.currentPageNearby = result.findValue("currentPage").asInt();
            this.totalPageNearby = result.findValue("totalPage").asInt();
        }
    }
}
