// Stand-in for the old WeChat SDK's WXAPIFactory (billing), not served by any registry: there is no
// WeChat app to pay in, so a sent payment comes back unpaid, as WeChat answers an app: it opens the
// app's <package>.wxapi.WXPayEntryActivity with errCode -1 (failed). Nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra("errCode", -1);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }
        };
    }
}
