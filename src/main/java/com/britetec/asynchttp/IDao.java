/*
 * Sends POST requests for subclasses through one shared AsyncHttpClient with a 20-second timeout.
 * postRequest checks connectivity first, then routes the reply. Transport failures go to
 * onNoConnect or onRequestFaild, and a text body goes through handleResponse, which checks the
 * envelope's code field. On a success code, the subclass's onRequestSuccess parses the result
 * before the INetResult listener hears onRequestSuccess, so the listener can read parsed data. A
 * request reaches the listener through at most one callback, and through none if the listener is
 * null.
 */
package com.britetec.asynchttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britetec.asynchttp.interf.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求基类：post请求，解析返回的信封 {"code":"000","message":"…","dataInfo":…}，
 * 成功时先交给子类解析，再回调INetResult。
 */
public abstract class IDao {

    public static final String SUCCESS_CODE = "000";

    /**
     * Static, so every instance and subclass shares this one client and its timeout.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20 * 1000);
    }

    protected Context mContext;
    protected INetResult mResult;

    public IDao(Context context, INetResult iNetResult) {
        this.mContext = context;
        this.mResult = iNetResult;
    }

    public abstract void onRequestSuccess(JsonNode result, int requestCode) throws IOException;

    public void postRequest(String url, RequestParams params, final int requestCode) {
        // With no active network, the request is not sent at all.
        if (!isNetworkConnected()) {
            if (mResult != null) {
                mResult.onNoConnect();
            }
            return;
        }
        client.post(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                handleResponse(responseString, requestCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mResult == null) {
                    return;
                }
                // Status 0 means no HTTP response came back, and it is reported as no connection.
                // Other statuses pass the exception message, or the body when there is no
                // exception.
                if (statusCode == 0) {
                    mResult.onNoConnect();
                } else {
                    mResult.onRequestFaild(String.valueOf(statusCode), throwable == null ? responseString : throwable.getMessage());
                }
            }
        });
    }

    void handleResponse(String response, int requestCode) {
        JsonNode root;
        try {
            root = ResultUtil.handleResult(response);
            JsonNode code = root.get("code");
            // A missing code counts as an error too. E.g. {"message":"x"} gives
            // onRequestError(requestCode, "", "x").
            if (code == null || !SUCCESS_CODE.equals(code.asText())) {
                JsonNode message = root.get("message");
                if (mResult != null) {
                    mResult.onRequestError(requestCode, code == null ? "" : code.asText(), message == null ? "" : message.asText());
                }
                return;
            }
            onRequestSuccess(root, requestCode);
        } catch (Exception e) {
            if (mResult != null) {
                mResult.onRequestFaild("-1", e.getMessage());
            }
            return;
        }
        if (mResult != null) {
            mResult.onRequestSuccess(requestCode);
        }
    }

    private boolean isNetworkConnected() {
        if (mContext == null) {
            // With no context or no connectivity service, the request goes ahead anyway.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
