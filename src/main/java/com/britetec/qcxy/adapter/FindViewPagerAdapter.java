/*
 * Supplies the three tabs of the find screen to a ViewPager. Each position gets a title, a tab
 * view inflated from its own layout, and a list fragment created for that position. The length of
 * types sets the page count, so TITLES and the layout choice must cover positions 0 to 2.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetec.baselibrary.widget.PagerSlidingTabStrip;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.find.FIndInListFragment;

public class FindViewPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

    private final String[] TITLES = {"寻找", "招领", "鸣谢"};

    private static final String[] types = {"0", "1", "2"};
    Context mContext;
    public FindViewPagerAdapter(Context context,FragmentManager fm) {
      super(fm);
      mContext=context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public RelativeLayout getPageIconResId(int position) {
        // Positions 0 and 1 get their own layouts, and every other position falls through to the
        // thanks layout. A new view is inflated on each call.
        RelativeLayout indicator_relative=null;
        if(position==0) {
            indicator_relative = (RelativeLayout) View.inflate(mContext,R.layout.tab_item_find, null);

        }else if(position==1){
            indicator_relative = (RelativeLayout) View.inflate(mContext,R.layout.tab_item_zhaoling, null);

        }else {
            indicator_relative = (RelativeLayout) View.inflate(mContext,R.layout.tab_item_thank_to, null);

        }
        return indicator_relative;
    }

    @Override
    public Fragment getItem(int position) {
        // The position itself is handed to the fragment; types is used only for its length.
        return FIndInListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged is
      // called.
      return POSITION_NONE;
    }

}
