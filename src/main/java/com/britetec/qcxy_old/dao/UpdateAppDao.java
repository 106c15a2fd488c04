/*
 * Asks the server whether a newer app build exists for this device. requestNewApp posts the imsi,
 * current version and phone type with number 108, and onRequestSuccess stores the "apkversion"
 * number and "apkurl" text that the getters return.
 */
package com.britetec.qcxy_old.dao;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.britetec.asynchttp.IDao;
import com.britetec.asynchttp.interf.INetResult;

import java.io.IOException;

public class UpdateAppDao extends IDao
{

    /**
     * Stays 0 until a reply arrives; asInt also yields 0 when the value is not numeric.
     */
    private int apkversion;
    private String apkurl;

    public UpdateAppDao(Context context, INetResult netResult) {
        super(context, netResult);
    }

    public String getApkurl()
    {
        return apkurl;
    }

    public int getApkversion()
    {
        return apkversion;
    }

    public void requestNewApp(String imsi, int version, String phonetype)
    {
        RequestParams params = new RequestParams();
        params.put("act", "initProgram");
        params.put("imsi", imsi);
        params.put("version", version);
        params.put("phonetype", phonetype);
        postRequest("http://api.service.example:9099/interface/phoneMobile.do", params, 108);
    }

    @Override
    public void onRequestSuccess(JsonNode rootNode, int requestNo) throws IOException
    {
        if (requestNo == 108) {

            apkversion = rootNode.findValue("apkversion").asInt();
            // Stays null until a reply tagged 108 arrives.
            apkurl = rootNode.findValue("apkurl").asText();

        }
    }
}
