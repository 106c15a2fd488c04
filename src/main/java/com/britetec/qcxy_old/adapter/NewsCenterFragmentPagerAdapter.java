/*
 * Supplies two fixed pages to a view pager: MyCommentListFragment at position 0 and
 * CommentMyListFragment at position 1. getTabView builds a custom tab for each position, taking
 * its title and selector image from parallel arrays indexed by position.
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
import com.britetec.qcxy_old.fragment.CommentMyListFragment;
import com.britetec.qcxy_old.fragment.MyCommentListFragment;

public class NewsCenterFragmentPagerAdapter extends FragmentPagerAdapter  {
    /**
     * Both arrays are indexed by page position and have two entries, matching getCount.
     */
    String[] tabTitles =new String[]{"我的评论","评论我的"};
    private int[] imageResId = {
            R.drawable.news_center_radio_right2_selector,
            R.drawable.news_center_radio_right_selector
    };

    private Context context;
    private int type;


    public NewsCenterFragmentPagerAdapter(FragmentManager fm, Context context,int type) {
        super(fm);
        this.context = context;
        this.type=type;

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {


        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // a new instance on each call is expected.
        return position==0 ? new MyCommentListFragment(): new CommentMyListFragment();


    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * The first tab starts selected so its selected look shows before any tap. Positions above 1
     * would index past both arrays.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.paotui_tab_item, null);
        if (position==0){
            view.setSelected(true);
        }
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(tabTitles[position]);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        img.setBackgroundResource(imageResId[position]);
        return view;
    }
}
