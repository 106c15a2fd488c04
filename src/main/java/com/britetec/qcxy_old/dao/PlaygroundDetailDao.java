/*
 * Loads the details of one playground post and updates whether the user follows the post's owner,
 * keeping each result in its own field. Request code 0 carries the detail lookup and code 6 the
 * follow update. onRequestSuccess routes on that code to fill playgroundDetail or follow.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.PlaygroundDetail;

import java.io.IOException;

/**
 *
 * @desc:话题详情
 */
public class PlaygroundDetailDao extends IDao {

    /**
     * Starts as an empty object, so getPlaygroundDetail returns something before the detail reply
     * arrives.
     */
    private PlaygroundDetail playgroundDetail = new PlaygroundDetail();

    /**
     * Holds the follow value from the last update reply, and is 0 until one arrives.
     */
    private int follow;

    public PlaygroundDetailDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);

    }

    //---------------getter_setter-----------------

    public PlaygroundDetail getPlaygroundDetail() {
        return playgroundDetail;
    }

    public int getFollow() {
        return follow;
    }

    public void requestPlaygrounddetail(String playgroundId, String myId) {
        RequestParams params = new RequestParams();
        params.put("act", "interestingDetail");
        params.put("id", playgroundId);
        params.put("userId", myId);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 0);
    }

    public void updateFollow(String myId, String ownerId) {
        RequestParams params = new RequestParams();
        params.put("act", "updateFllow");
        params.put("userId", myId);
        params.put("beUserId", ownerId);

        postRequest("http://api.example:9099/interface/phoneMobile.do", params, 6);

    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            playgroundDetail = JsonUtil.node2pojo(result.findValue("dataInfo"), PlaygroundDetail.class);
        } else if (requestCode == 6) {
            // Unlike the findValue used for the detail, get reads only direct children, so follow
            // must sit directly inside a top-level dataInfo object. asInt turns a non-numeric
            // value into 0.
            follow = result.get("dataInfo").get("follow").asInt();
        }
    }
}
