/*
 * Binds the registration result screen's four widgets (ivResult, tvResult, tvRealName,
 * tvReturnHome) into a RegistResultActivity through the ButterKnife finder, and reset nulls them
 * again. Each lookup is required, so a missing id fails with the given field description. The
 * activity calls inject right after setting its layout.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class RegistResultActivity$$ViewInjector {
    /**
     * Views are looked up by id and cast to the field types in declaration order.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.RegistResultActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivResult, "field 'ivResult'");
        target.ivResult = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
        target.tvResult = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
        target.tvRealName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvReturnHome, "field 'tvReturnHome'");
        target.tvReturnHome = (TextView) view;
    }

    public static void reset(com.britetec.qcxy_old.activity.RegistResultActivity target) {
        target.ivResult = null;
        target.tvResult = null;
        target.tvRealName = null;
        target.tvReturnHome = null;
    }
}
