/*
 * Fetches a conversation record between two users about one item. setAct must be called first,
 * because act both names the server action and decides which parameter carries detailId. Each
 * success replaces the stored list with the response's "dataInfo" entries.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.DialogInfo;

import java.io.IOException;
import java.util.List;

public class DialogDao extends IDao {
    /**
     * Null until setAct is called; requestDialogList calls equals on it, so calling that method
     * first throws a NullPointerException.
     */
    private String act;
    private List<DialogInfo> dialogInfoList;

    public void setAct(String act) {
        this.act = act;
    }

    public DialogDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public List<DialogInfo> getDialogInfoList() {
        return dialogInfoList;
    }

    public void requestDialogList(String userId, String detailId, String ouserId) {
        RequestParams params = new RequestParams();
        params.put("act", act);
        params.put("userId", userId);
        // "taskDialogueRecord" sends detailId as taskId, "lfDialogueRecord" sends it as lfId, and
        // "fmDialogueRecord" sends it as fmId.
        if (act.equals("taskDialogueRecord")) {
            params.put("taskId", detailId);
        } else if (act.equals("lfDialogueRecord")) {
            params.put("lfId", detailId);
        } else if (act.equals("fmDialogueRecord")) {
            params.put("fmId", detailId);
        } else {
            // Any other act value, including a misspelled one, falls through to inId.
            params.put("inId", detailId);
        }
        params.put("ouserId", ouserId);
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode node, int requestCode) throws IOException {
        switch (requestCode) {
            case 0:
                List<DialogInfo> data = JsonUtil.node2pojoList(node.findValue("dataInfo"), DialogInfo.class);
                // Replaced rather than appended, so the list reflects only the latest response.
                dialogInfoList = data;
                break;
        }
    }
}
