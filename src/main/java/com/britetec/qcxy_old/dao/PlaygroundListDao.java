/*
 * Keeps two independent paged lists of playground posts. The base list is filtered by school, and
 * the nearby list by map coordinates. Each list has its own keyword, page counter, total and
 * results. Both lists post the same act. Request code 0 marks base requests and code 1 nearby
 * ones, and onRequestSuccess uses that code to update only the matching counters and list. For
 * each list, the first-page method resets and loads page 1, the next-page method advances, and
 * isHasMore compares the page with the total. The page size is shared by both lists.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.Playground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc:趣帖列表
 *
 */
@Deprecated
public class PlaygroundListDao extends IDao {

    /**
     * The page counters start at 1 and are overwritten from each response's currentPage.
     */
    private int currentPageBase = 1;
    private int currentPageNearby = 1;

    /**
     * Each keyword is sent only with its own list's requests, and it persists until its setter
     * changes it.
     */
    private String keyStrBase;
    private String keyStrNearby;

    /**
     * The totals stay 0 until a response for that list arrives. This keeps isHasMore false and
     * stops the next-page methods from posting.
     */
    private int totalPageBase;
    private int totalPageNearby;

    /**
     * Shared by both lists, so a change through setRowCountPerPage applies to the next request of
     * either one.
     */
    private int rowCountPerPage = 20;
    private List<Playground> playgroundListBase = new ArrayList<>();
    private List<Playground> playgroundListNearby = new ArrayList<>();

    public PlaygroundListDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);

    }

    //---------------------------GETTER---SETTER---------------------------------------------------

    public void setKeyStrBase(String keyStrBase) {
        this.keyStrBase = keyStrBase;
    }

    public void setKeyStrNearby(String keyStrNearby) {
        this.keyStrNearby = keyStrNearby;
    }

    public List<Playground> getPlaygroundListBase() {
        return playgroundListBase;
    }

    public List<Playground> getPlaygroundListNearby() {
        return playgroundListNearby;
    }


    public void setRowCountPerPage(int rowCountPerPage) {
        this.rowCountPerPage = rowCountPerPage;
    }

    //---------------------------OTHER_METHODS------------------------------------------------------

    public void requestFirstPageBase(String userId, String schoolId, String type, String sex, String isNew) {
        currentPageBase = 1;
        // A fresh list is created instead of clearing the old one, so a list obtained earlier from
        // getPlaygroundListBase keeps its old contents.
        playgroundListBase = new ArrayList<>();
        requestPlaygroundBase(userId, schoolId, type, sex, isNew);
    }

    public void requestFirstPageNearby(String userId, double mapx, double mapy, String type, String sex, String isNew) {
        currentPageNearby = 1;
        playgroundListNearby = new ArrayList<>();
        requestPlaygroundNearby(userId, mapx, mapy, type, sex, isNew);
    }

    /**
     * 0 selects the base list and 1 the nearby list, matching the request codes. Any other value
     * returns false. Example: currentPageNearby 2 with totalPageNearby 5 returns true.
     */
    public boolean isHasMore(int baseOrNearby) {

        switch (baseOrNearby) {
            case 0:
                return currentPageBase < totalPageBase;
            case 1:
                return currentPageNearby < totalPageNearby;
            default:
                return false;
        }
    }

    public void nextPageBase(String userId, String schoolId, String type, String sex, String isNew) {
        // The counter rises even when no request is sent. Example: totalPageBase 3 with
        // currentPageBase 3 raises the counter to 4, and nothing is posted.
        currentPageBase += 1;
        if (currentPageBase <= totalPageBase) {
            requestPlaygroundBase(userId, schoolId, type, sex, isNew);
        }
    }

    public void nextPageNearby(String userId, double mapx, double mapy, String type, String sex, String isNew) {
        currentPageNearby += 1;
        if (currentPageNearby <= totalPageNearby) {
            requestPlaygroundNearby(userId, mapx, mapy, type, sex, isNew);
        }
    }

    /**
     * Sends schoolId and no coordinates. The nearby variant sends mapx and mapy and no schoolId,
     * under the same act.
     */
    public void requestPlaygroundBase(String userId, String schoolId, String type, String sex, String isNew) {
        RequestParams params = new RequestParams();
        params.put("act", "nearInterestingList");
        params.put("userId", userId);
        params.put("schoolId", schoolId);
        params.put("type", type);
        params.put("keyStr", keyStrBase);
        params.put("sex", sex);
        params.put("isNew", isNew);
        params.put("currentPage", currentPageBase);
        params.put("rowCountPerPage", rowCountPerPage);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 0);
    }

    public void requestPlaygroundNearby(String userId, double mapx, double mapy, String type, String sex, String isNew) {
        RequestParams params = new RequestParams();
        params.put("act", "nearInterestingList");
        params.put("userId", userId);
        params.put("mapx", mapx);
        params.put("mapy", mapy);
        params.put("type", type);
        params.put("sex", sex);
        params.put("isNew", isNew);
        params.put("keyStr", keyStrNearby);
        params.put("currentPage", currentPageNearby);
        params.put("rowCountPerPage", rowCountPerPage);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            // findValue searches the whole response tree and takes the first match for each field
            // name.
            currentPageBase = result.findValue("currentPage").asInt();
            totalPageBase = result.findValue("totalPage").asInt();
            List<Playground> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Playground.class);
            playgroundListBase.addAll(newData);
        }

        // This is a separate if rather than an else-if. Since requestCode holds a single value, at
        // most one branch runs.
        if (requestCode == 1) {
            currentPageNearby = result.findValue("currentPage").asInt();
            totalPageNearby = result.findValue("totalPage").asInt();
            List<Playground> newData = JsonUtil.node2pojoList(result.findValue("dataInfo"), Playground.class);
            playgroundListNearby.addAll(newData);
        }
    }
}
