/*
 * Loads a dialogue record list for one user pair. requestDialogList posts a request built from the
 * act set through setAct. onRequestSuccess parses the dataInfo node of the code-0 reply into
 * dialogInfoList, which getDialogInfoList returns.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.DialogInfo;

import java.io.IOException;
import java.util.List;

public class DialogDao extends IDao {
    /**
     * Chooses both the act sent to the server and the key the id is sent under. setAct must be
     * called before requestDialogList, which calls act.equals on it.
     */
    private String act;
    public void setAct(String act) {
        this.act = act;
    }

    private List<DialogInfo> dialogInfoList;

    public DialogDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    public List<DialogInfo> getDialogInfoList() {
        return dialogInfoList;
    }

    /*对话记录*/
    public void requestDialogList(String userId, String id, String ouserId) {
        RequestParams params = new RequestParams();
        params.put("act", act);
        params.put("userId", userId);
        // Example: act "lfDialogueRecord" sends id as lfId. Any act other than the three named
        // here sends it as inId.
        if (act.equals("taskDialogueRecord")) params.put("taskId", id);
        else if (act.equals("lfDialogueRecord")) params.put("lfId", id);
        else if (act.equals("fmDialogueRecord")) params.put("fmId", id);
        else params.put("inId", id);
        params.put("ouserId", ouserId);
        postRequest("http://app.campus.example:8988/phoneMobile.do", params, 0);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        if (requestCode == 0) {
            dialogInfoList = JsonUtil.node2pojoList(result.findValue("dataInfo"), DialogInfo.class);
        }
    }
}
