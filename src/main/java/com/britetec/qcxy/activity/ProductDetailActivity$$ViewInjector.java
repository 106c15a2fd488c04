/*
 * Binds the product detail screen's layout views to the activity's fields, and clears them again.
 * The activity calls inject once, right after setting its content view. Each step finds a view by
 * resource id in the source, casts it to the field's declared type and stores it on the target.
 * reset sets the same 24 fields back to null. Both methods must stay in step with the activity's
 * @InjectView fields: a field present in only one list is either never bound or never released.
 */
package com.britetec.qcxy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

/**
 * Lives in the activity's package because it assigns the target's package-private fields directly;
 * a private field there could not be written from this class.
 */
public class ProductDetailActivity$$ViewInjector {
    /**
     * The source is the object searched for views; here it is the activity itself, through
     * ButterKnife.inject(this). When an id is missing, findRequiredView fails and the error names
     * the quoted field instead of leaving the field null. A view of a different class makes the
     * cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.activity.ProductDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvWordsNum, "field 'tvWordsNum'");
        target.tvWordsNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ibReturn, "field 'ibReturn'");
        target.ibReturn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.ivEmotion, "field 'ivEmotion'");
        target.ivEmotion = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ivKeyboard, "field 'ivKeyboard'");
        target.ivKeyboard = (ImageView) view;
        view = finder.findRequiredView(source, R.id.etComentContent, "field 'etComentContent'");
        target.etComentContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
        target.tvSend = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlBottomVisible, "field 'rlBottomVisible'");
        target.rlBottomVisible = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.cbAnonymous, "field 'cbAnonymous'");
        target.cbAnonymous = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.rlBottomInVisible, "field 'rlBottomInVisible'");
        target.rlBottomInVisible = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.gvEmotion, "field 'gvEmotion'");
        target.gvEmotion = (GridView) view;
        view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
        target.rlBottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rlThisWindow, "field 'rlThisWindow'");
        target.rlThisWindow = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvMenuTitle, "field 'tvMenuTitle'");
        target.tvMenuTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'");
        target.tvReply = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvCopyContent, "field 'tvCopyContent'");
        target.tvCopyContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlFloorMenu, "field 'rlFloorMenu'");
        target.rlFloorMenu = (RelativeLayout) view;
        // The layout id uses underscores while the field is camel case. The description string
        // names the field, not the id, so an error for this lookup points at pullListview.
        view = finder.findRequiredView(source, R.id.pull_listview, "field 'pullListview'");
        target.pullListview = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvJubao, "field 'tvJubao'");
        target.tvJubao = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
        target.tvShare = (TextView) view;
        view = finder.findRequiredView(source, R.id.llMenuItem, "field 'llMenuItem'");
        target.llMenuItem = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
        target.tvCancel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvCancelGuangGuang, "field 'tvCancelGuangGuang'");
        target.tvCancelGuangGuang = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlMenuDetail, "field 'rlMenuDetail'");
        target.rlMenuDetail = (RelativeLayout) view;
    }

    /**
     * Drops every bound view reference so the activity no longer holds the inflated hierarchy. Any
     * later use of these fields throws NullPointerException until inject runs again.
     */
    public static void reset(com.britetec.qcxy.activity.ProductDetailActivity target) {
        target.tvWordsNum = null;
        target.ibReturn = null;
        target.ivEmotion = null;
        target.ivKeyboard = null;
        target.etComentContent = null;
        target.tvSend = null;
        target.rlBottomVisible = null;
        target.cbAnonymous = null;
        target.rlBottomInVisible = null;
        target.gvEmotion = null;
        target.rlBottom = null;
        target.rlThisWindow = null;
        target.tvMenuTitle = null;
        target.tvReply = null;
        target.tvCopyContent = null;
        target.rlFloorMenu = null;
        target.pullListview = null;
        target.rootLayout = null;
        target.tvJubao = null;
        target.tvShare = null;
        target.llMenuItem = null;
        target.tvCancel = null;
        target.tvCancelGuangGuang = null;
        target.rlMenuDetail = null;
    }
}
