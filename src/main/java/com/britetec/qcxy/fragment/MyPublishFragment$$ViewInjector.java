/*
 * Injects the required view with id listview from the source into the fragment's listview field on
 * inject, and sets the field back to null on reset.
 */
package com.britetec.qcxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyPublishFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MyPublishFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (PullToRefreshListView) view;
    }

    public static void reset(MyPublishFragment target) {
        target.listview = null;
    }
}
