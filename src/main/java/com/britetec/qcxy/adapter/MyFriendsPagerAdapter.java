/*
 * Supplies a two-page pager with custom tab views: the chat record fragment at position 0 and the
 * friends fragment at every other position. getTabView builds each tab from the title and
 * selector-drawable arrays at the same index. Tab 0 is marked selected, so the first tab starts
 * highlighted.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.leftMenu.MyFridendsFragment;
import com.britetec.qcxy_old.fragment.CommentFragment;

public class MyFriendsPagerAdapter extends FragmentPagerAdapter{
	private Context context;
	private int type;
	String[] tabTitles = new String[2];
	private int[] imageResId = {R.drawable.news_center_radio_left_selector,R.drawable.news_center_radio_friend_selector};

	public MyFriendsPagerAdapter(FragmentManager fm,Context context,int type) {
		super(fm);
		tabTitles[0]="聊天记录";
		tabTitles[1]="我的好友";
		this.context = context;
		this.type = type;
	}
	
	public void setType(int type){
		this.type = type;
	}
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it holds no fragment for that page, so a
		// new instance is built each time it asks.
		if(position == 0){
			return new CommentFragment();
		}else{
			return new MyFridendsFragment();
		}
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	/**
	 * Valid only for positions 0 and 1, the length of both arrays.
	 */
	public View getTabView(int position){
		View v = LayoutInflater.from(context).inflate(R.layout.paotui_tab_item, null);
		if(position==0){
			v.setSelected(true);
		}
		TextView tv = (TextView) v.findViewById(R.id.textview);
		tv.setText(tabTitles[position]);
		ImageView img = (ImageView) v.findViewById(R.id.imageview);
		img.setBackgroundResource(imageResId[position]);
		return v;
	}
}
