/*
 * Callbacks for the outcome of a request; IDao reports each request through at most one of them.
 */
package com.britetec.asynchttp.interf;

/**
 * 网络请求结果回调
 */
public interface INetResult {

    void onRequestSuccess(int requestCode);

    void onRequestError(int requestCode, String errorCode, String errorInfo);

    void onRequestFaild(String errorNo, String errorMessage);

    void onNoConnect();
}
