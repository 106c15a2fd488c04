/*
 * Binds the six views of one TantanCheckListUseAdapter.ViewHolder row. inject finds each id in the
 * source through the ButterKnife finder and casts the result into the matching field, and reset
 * sets those fields back to null.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class TantanCheckListUseAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field description when an id is missing, so the item
     * layout must hold all six ids.
     */
    public static void inject(ButterKnife.Finder finder, final TantanCheckListUseAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_tantan_check_head, "field 'mIvTantanCheckHead'");
        target.mIvTantanCheckHead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_tantan_check_name, "field 'mTvTantanCheckName'");
        target.mTvTantanCheckName = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_sex_tag, "field 'mImgSexTag'");
        target.mImgSexTag = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_tantan_check_content, "field 'mTvTantanCheckContent'");
        target.mTvTantanCheckContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_item_friend, "field 'rl_item_friend'");
        target.rl_item_friend = (RelativeLayout) view;
        // The tv_tantan_time id feeds tvTanTanTime, which bindHolder fills with a relative time.
        view = finder.findRequiredView(source, R.id.tv_tantan_time, "field 'tvTanTanTime'");
        target.tvTanTanTime = (TextView) view;
    }

    public static void reset(TantanCheckListUseAdapter.ViewHolder target) {
        target.mIvTantanCheckHead = null;
        target.mTvTantanCheckName = null;
        target.mImgSexTag = null;
        target.mTvTantanCheckContent = null;
        target.rl_item_friend = null;
        target.tvTanTanTime = null;
    }
}
