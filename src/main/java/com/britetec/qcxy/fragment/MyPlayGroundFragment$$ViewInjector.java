/*
 * Injects the required view with id listview from the source into the fragment's listview field on
 * inject, and sets that field back to null on reset.
 */
package com.britetec.qcxy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;

public class MyPlayGroundFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MyPlayGroundFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (PullToRefreshListView) view;
    }

    public static void reset(MyPlayGroundFragment target) {
        target.listview = null;
    }
}
