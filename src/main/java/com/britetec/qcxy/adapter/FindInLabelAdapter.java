/*
 * Feeds Label names into a list-style view, one fealmarket_detail_lable_item row per label. The
 * list starts unset and shows no rows until setFealMarketLables supplies one and triggers a
 * refresh.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.entity.Label;

import java.util.List;

public class FindInLabelAdapter extends BaseAdapter {

    Context mContext;

    private List<Label> lables;

    public FindInLabelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setFealMarketLables(List<Label> lables) {
        this.lables = lables;
        // Tells the attached view to query the count and rows again for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lables == null ? 0 : lables.size();
    }

    @Override
    public Object getItem(int position) {
        return lables.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyLableHodler hodler = null;
        Label lable = lables.get(position);
        // Inflates with the parent for layout params but without attaching, and the holder kept in
        // the tag spares findViewById on recycled rows.
        if (convertView == null) {
            hodler = new MyLableHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fealmarket_detail_lable_item, parent, false);
            hodler.tvLable  = (TextView) convertView.findViewById(R.id.textLabel);
            convertView.setTag(hodler);
        } else {
            hodler = (MyLableHodler) convertView.getTag();
        }
        // Even and odd positions both show the label's name.
        if(position%2==0) {
            hodler.tvLable.setText(lable.getName());
        }else {
            hodler.tvLable.setText(lable.getName());
        }
        return convertView;
    }

    class MyLableHodler {
        TextView tvLable;
    }

}
