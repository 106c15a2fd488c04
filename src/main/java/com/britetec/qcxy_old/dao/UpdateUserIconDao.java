/*
 * Uploads a new profile image for a user. The caller sets fileImage first, then
 * requestUpdateUserIcon sends it with the user id as a multipart post whose action is carried in
 * the query string; onRequestSuccess keeps nothing from the reply.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateUserIconDao extends IDao
{
    /**
     * Null until setFileImage is called; it is sent exactly as set.
     */
    private String fileImage;
    public UpdateUserIconDao(Context context, INetResult netResult)
    {
        super(context, netResult);
    }

    public String getFileImage() {
        return fileImage;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void requestUpdateUserIcon(String userId)
    {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("fileImage", fileImage);
        // Forces multipart encoding even though every value here is a plain string rather than a
        // file.
        params.setForceMultipartEntityContentType(true);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do?act=updateUserIcon", params, 6);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException
    {
        if (requestNo == 6) {
            rootNode.asText("headPortrait");
        }
    }


}
