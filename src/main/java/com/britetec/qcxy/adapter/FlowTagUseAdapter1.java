/*
 * Supplies user labels to an adapter view as one inflated item_view_labels row per label, with the
 * row's tvLabel text taken from getLabelText. Subclasses change only the shown text by overriding
 * that hook, while counting, lookup and inflation stay here.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;

/**
 * 个人中心的兴趣、近况标签，每个标签显示名称
 */
public class FlowTagUseAdapter1 extends BaseAdapter {

    /**
     * Protected so subclasses can reach the context.
     */
    protected Context mContext;
    private List<UserInfoLabel> mListData;

    public FlowTagUseAdapter1(Context context, List<UserInfoLabel> listData) {
        mContext = context;
        mListData = listData;
    }

    public List<UserInfoLabel> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so each call inflates a fresh row.
        View view = View.inflate(mContext, R.layout.item_view_labels, null);
        ((TextView) view.findViewById(R.id.tvLabel)).setText(getLabelText(mListData.get(position)));
        return view;
    }

    /**
     * Hook for the text of one label; the base class shows the name exactly as stored.
     */
    protected String getLabelText(UserInfoLabel label) {
        return label.getName();
    }
}
