/*
 * Supplies a two-page tabbed pager, one MyPublishFragment page and one MyGrabSingleFragment page,
 * plus a custom view for each tab. The page count comes from tabTitles, and getTabView reads the
 * title and icon arrays at the same index, so those arrays must keep matching length and order.
 */
package com.britetec.qcxy_old.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.fragment.MyGrabSingleFragment;
import com.britetec.qcxy_old.fragment.MyPublishFragment;

public class MyPublishFragmentPagerAdapter extends FragmentPagerAdapter {

    String tabTitles[] = new String[]{"我的发布", "我的抢单"};
    private Context context;

    private int[] imageResId = {
            R.drawable.my_publish_tab_img_selector,
            R.drawable.my_order_tab_img_selector
    };


    private int[] imageResIdNight = {
            R.drawable.my_publish_tab_img_selector,
            R.drawable.my_order_tab_img_selector
    };

    public MyPublishFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
    @Override
    public Fragment getItem(int position) {

        // Position 0 gives MyPublishFragment and any other position gives MyGrabSingleFragment.
        // FragmentPagerAdapter calls this only when it has no cached fragment for that position.
        return position == 0 ?  new MyPublishFragment():new MyGrabSingleFragment();

    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }


    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.paotui_tab_item, null);

        // Only the first tab starts selected, so its selector drawables show the selected state
        // before any switch.
        if(position == 0){
            view.setSelected(true);
        }

        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(tabTitles[position]);

            ImageView img = (ImageView) view.findViewById(R.id.imageview);
            // position must be 0 or 1, matching the two entries of imageResId and tabTitles.
            img.setBackgroundResource(imageResId[position]);

        return view;
    }
}
