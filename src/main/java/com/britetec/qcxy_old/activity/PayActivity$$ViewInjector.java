/*
 * Binds the pay screen's views for ButterKnife. inject looks up each layout view the activity
 * uses, casts it to its declared widget type and stores it in the matching package-private field
 * of PayActivity. reset sets those same fields back to null. ButterKnife.inject in
 * PayActivity.onCreate triggers inject, so the fields hold views only after that call.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class PayActivity$$ViewInjector {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * the whole injection, and the third argument names the field in the error. The cast after
     * each lookup must match the widget class in the layout. For example, if the layout declared
     * rlYue as a different ViewGroup, the cast to RelativeLayout would throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.PayActivity target, Object source) {
        View view;
        // One local view variable is reused for all 21 lookups. Each result is cast and stored in
        // its field before the next lookup overwrites the variable.
        view = finder.findRequiredView(source, R.id.tvOrderName, "field 'tvOrderName'");
        target.tvOrderName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvOrderMoney, "field 'tvOrderMoney'");
        target.tvOrderMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvUseYue, "field 'tvUseYue'");
        target.tvUseYue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvCurrentYue, "field 'tvCurrentYue'");
        target.tvCurrentYue = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlYue, "field 'rlYue'");
        target.rlYue = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvPayOnline, "field 'tvPayOnline'");
        target.tvPayOnline = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney10, "field 'tvMoney10'");
        target.tvMoney10 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney20, "field 'tvMoney20'");
        target.tvMoney20 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney30, "field 'tvMoney30'");
        target.tvMoney30 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney50, "field 'tvMoney50'");
        target.tvMoney50 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney100, "field 'tvMoney100'");
        target.tvMoney100 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvMoney200, "field 'tvMoney200'");
        target.tvMoney200 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlAliPay, "field 'rlAliPay'");
        target.rlAliPay = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rlPayOnline, "field 'rlPayOnline'");
        target.rlPayOnline = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvConfirmPay, "field 'tvConfirmPay'");
        target.tvConfirmPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivWeixinPayIcon, "field 'ivWeixinPayIcon'");
        target.ivWeixinPayIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rlWeixinPay, "field 'rlWeixinPay'");
        target.rlWeixinPay = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ivAliPayIcon, "field 'ivAliPayIcon'");
        target.ivAliPayIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvWeixinPay, "field 'tvWeixinPay'");
        target.tvWeixinPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvAliPay, "field 'tvAliPay'");
        target.tvAliPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.cbChooseYuE, "field 'cbChooseYuE'");
        target.cbChooseYuE = (CheckBox) view;
    }

    /**
     * Clears the same 21 fields that inject sets, so the activity keeps no view references. Any
     * code that reads these fields afterwards sees null until inject runs again.
     */
    public static void reset(com.britetec.qcxy_old.activity.PayActivity target) {
        target.tvOrderName = null;
        target.tvOrderMoney = null;
        target.tvUseYue = null;
        target.tvCurrentYue = null;
        target.rlYue = null;
        target.tvPayOnline = null;
        target.tvMoney10 = null;
        target.tvMoney20 = null;
        target.tvMoney30 = null;
        target.tvMoney50 = null;
        target.tvMoney100 = null;
        target.tvMoney200 = null;
        target.rlAliPay = null;
        target.rlPayOnline = null;
        target.tvConfirmPay = null;
        target.ivWeixinPayIcon = null;
        target.rlWeixinPay = null;
        target.ivAliPayIcon = null;
        target.tvWeixinPay = null;
        target.tvAliPay = null;
        target.cbChooseYuE = null;
    }
}
