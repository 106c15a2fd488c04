/*
 * Fills the two view fields of ShuoshuoLabelChooseAdapter.ViewHolder: inject looks each one up by
 * id through the ButterKnife finder and casts it to its field type, and reset sets both fields
 * back to null.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class ShuoshuoLabelChooseAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ShuoshuoLabelChooseAdapter.ViewHolder target, Object source) {
        View view;
        // The text names the field for the error the finder raises when a required view is
        // missing.
        view = finder.findRequiredView(source, R.id.tv_shuoshuo_label_choose, "field 'tvShuoshuoLabelChoose'");
        target.tvShuoshuoLabelChoose = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_shuoshuo_label_delete, "field 'ivShuoshuoLabelDelete'");
        target.ivShuoshuoLabelDelete = (ImageView) view;
    }

    public static void reset(ShuoshuoLabelChooseAdapter.ViewHolder target) {
        target.tvShuoshuoLabelChoose = null;
        target.ivShuoshuoLabelDelete = null;
    }

}
