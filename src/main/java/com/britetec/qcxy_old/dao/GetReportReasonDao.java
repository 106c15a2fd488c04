/*
 * Fetches reason lists from one server action, getReportReason, choosing the list through a type
 * value for report, complaint, cancel and punish. Each of the four request methods posts its own
 * request id, from 0 to 3, and onRequestSuccess routes the response by that id. Ids 0, 1 and 2 all
 * fill the same reportReasons field, while id 3 fills dialogs with ComplaintDialog objects.
 * Because the first three share one field, callers see the last of those responses to be parsed.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy_old.entity.ComplaintDialog;
import com.britetec.qcxy_old.entity.ReportReason;

import java.io.IOException;
import java.util.List;

public class GetReportReasonDao extends IDao {


    public List<ComplaintDialog> getDialogs() {
        return dialogs;
    }

    /**
     * Null until a response to the punish request, id 3, has been parsed.
     */
    private List<ComplaintDialog> dialogs;


    //举报原因
    List<ReportReason> reportReasons;

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public GetReportReasonDao(Context context, INetResult iNetResult) {
        super(context, iNetResult);
    }

    //举报
    public void getReportReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "REPORT_REASON");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 0);
    }

    //投诉
    public void getComplaintReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "COMPLAINT_REASON");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 1);
    }

    //取消原因
    public void getCancelReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "CANCEL_RESION");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 2);
    }

    //处罚
    public void request() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "PUNISH");
        postRequest("http://api.campus-app.example:9099/interface/phoneMobile.do", params, 3);
    }




    @Override
    public void onRequestSuccess(JsonNode jsonResult, int requestId) throws IOException {
        // Every id other than 3 takes this branch, so an id-1 complaint response replaces an
        // earlier id-0 report list.
        if (requestId != 3) {
            JsonNode data = jsonResult.findValue("dataInfo");
            reportReasons = JsonUtil.node2pojoList(data, ReportReason.class);
        }

        if(requestId == 3){
            JsonNode data = jsonResult.findValue("dataInfo");
            dialogs = JsonUtil.node2pojoList(data, ComplaintDialog.class);
        }
    }
}
