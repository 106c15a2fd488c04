/*
 * Fetches four server-defined lists through the same getReportReason action, differing only in the
 * type parameter and the request code given to postRequest. When a reply arrives, onRequestSuccess
 * receives that code: code 3 fills dialogs and any other code fills reportReasons, so callers
 * should read the matching getter only after the success callback.
 */
package com.britetec.qcxy.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.qcxy.entity.ComplaintDialog;
import com.britetec.qcxy.entity.ReportReason;

import java.io.IOException;
import java.util.List;

public class GetReportReasonDao extends IDao {

    /**
     * Shared by request codes 0, 1 and 2, so whichever of those replies arrives last overwrites
     * it; it is null until the first such reply.
     */
    List<ReportReason> reportReasons;
    private List<ComplaintDialog> dialogs;

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public List<ComplaintDialog> getDialogs() {
        return dialogs;
    }

    public GetReportReasonDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    //获取举报理由
    public void getReportReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "REPORT_REASON");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 0);

    }

    //获取投诉理由
    public void getComplaintReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "COMPLAINT_REASON");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 1);

    }

    //取消订单原因
    public void getCancelReason() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "CANCEL_RESION");
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 2);

    }

    //获取惩罚说明
    public void request() {
        RequestParams params = new RequestParams();
        params.put("act", "getReportReason");
        params.put("type", "PUNISH");
        // Code 3 is the only one that onRequestSuccess routes to the dialogs list.
        this.postRequest("http://api.campus.example:8988/phoneMobile.do", params, 3);

    }

    @Override
    public void onRequestSuccess(JsonNode json, int requestCode) throws IOException {
        // Both branches take the first dataInfo node that findValue finds anywhere in the reply
        // tree and map it to that branch's element type.
        if (requestCode == 3) {
            JsonNode node = json.findValue("dataInfo");
            dialogs = JsonUtil.node2pojoList(node, ComplaintDialog.class);
        } else {
            JsonNode node = json.findValue("dataInfo");
            reportReasons = JsonUtil.node2pojoList(node, ReportReason.class);
        }
    }
}
