// Stand-in for the old WeChat SDK's IWXAPI (billing), not served by any registry: the handle that
// WXAPIFactory makes; see there for how it answers.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
