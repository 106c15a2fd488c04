/*
 * Binds the views of one ShuoshuoSearchAdapter.ViewItem row. inject looks up each layout id in the
 * source through the ButterKnife finder and casts the result into the matching holder field, and
 * reset sets the same twenty fields back to null. The holder's constructor runs this binding
 * through ButterKnife.inject, so the fields are filled before bindItem uses them. The field names
 * and view types here must match the @InjectView declarations in ViewItem, or binding fails at run
 * time.
 */
package com.britetec.qcxy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beanu.arad.widget.LinearLayoutForListView;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.support.widget.TextViewFixTouchConsume;

public class ShuoshuoSearchAdapter$ViewItem$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with an exception carrying the quoted
     * field description when the id is absent from source, so the row layout must contain all
     * twenty ids. Each result is cast straight to the field's type, so a layout view of another
     * class gives a ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, final ShuoshuoSearchAdapter.ViewItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage'");
        target.ivUserImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
        target.ivSex = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ivRealName, "field 'ivRealName'");
        target.ivRealName = (ImageView) view;
        // ivLevel is filled from a TextView, not an image; bindItem writes the "Lv" text into it.
        view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
        target.ivLevel = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivItemMenu, "field 'ivItemMenu'");
        target.ivItemMenu = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_type, "field 'mImageViewType'");
        target.mImageViewType = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvTimeAndUniversity, "field 'tvTimeAndUniversity'");
        target.tvTimeAndUniversity = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlUserinfo, "field 'rlUserinfo'");
        target.rlUserinfo = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = (TextViewFixTouchConsume) view;
        view = finder.findRequiredView(source, R.id.gvImages, "field 'gvImages'");
        target.gvImages = (NoScrollGridView) view;
        view = finder.findRequiredView(source, R.id.rlImage, "field 'rlImage'");
        target.rlImage = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ivLove, "field 'ivLove'");
        target.ivLove = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
        target.tvLoveNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlLike, "field 'rlLike'");
        target.rlLike = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ivFloors, "field 'ivFloors'");
        target.ivFloors = (ImageView) view;
        // The tvFloorNum id feeds the tvCommentNum field. The img_type id and the hot-comment list
        // id below likewise feed differently named fields.
        view = finder.findRequiredView(source, R.id.tvFloorNum, "field 'tvCommentNum'");
        target.tvCommentNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlReply, "field 'rlReply'");
        target.rlReply = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.listView_item_playground_hot_comment, "field 'mLayoutForListView'");
        target.mLayoutForListView = (LinearLayoutForListView) view;
        view = finder.findRequiredView(source, R.id.rlDetail, "field 'rlDetail'");
        target.rlDetail = (RelativeLayout) view;
    }

    /**
     * Clears the same twenty fields that inject sets, so the holder stops referring to the row's
     * views.
     */
    public static void reset(ShuoshuoSearchAdapter.ViewItem target) {
        target.ivUserImage = null;
        target.tvUserName = null;
        target.ivSex = null;
        target.ivRealName = null;
        target.ivLevel = null;
        target.ivItemMenu = null;
        target.mImageViewType = null;
        target.tvTimeAndUniversity = null;
        target.rlUserinfo = null;
        target.tvContent = null;
        target.gvImages = null;
        target.rlImage = null;
        target.ivLove = null;
        target.tvLoveNum = null;
        target.rlLike = null;
        target.ivFloors = null;
        target.tvCommentNum = null;
        target.rlReply = null;
        target.mLayoutForListView = null;
        target.rlDetail = null;
    }
}
