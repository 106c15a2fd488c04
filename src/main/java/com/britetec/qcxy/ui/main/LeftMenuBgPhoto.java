/*
 * Shows four background drawables in a grid. Tapping one stores its drawable id under
 * "USER_BG_WALL", flushes the preferences, returns RESULT_OK and finishes. The toolbar back button
 * goes through onBackPressed without setting a result. The grid adapter reuses recycled
 * ImageViews.
 */
package com.britetec.qcxy.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.utils.AndroidUtil;
import com.britetec.qcxy.R;

/**
 * 侧滑菜单的背景图：从几张图中选一张，把它的 drawable id 存到 "USER_BG_WALL"，
 * 返回后 LeftMenu.loadBgWall 读取
 */
public class LeftMenuBgPhoto extends ToolBarActivity {

    /**
     * Grid positions index this array directly, so position 2 stores R.drawable.autumn.
     */
    private static final int[] BG_WALLS = {R.drawable.spring, R.drawable.summer1, R.drawable.autumn, R.drawable.winter};

    private GridView mGvBgPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_menu_bg_photo);
        mGvBgPhoto = (GridView) findViewById(R.id.gv_bg_photo);
        mGvBgPhoto.setAdapter(new BgPhotoAdapter());
        mGvBgPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Arad.preferences.putInteger("USER_BG_WALL", BG_WALLS[position]);
                // Flushing before finish makes the new value readable as soon as the caller
                // resumes.
                Arad.preferences.flush();
                // RESULT_OK tells the caller that a new background was chosen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public String setupToolBarTitle() {
        return "更换背景";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives the default RESULT_CANCELED.
                onBackPressed();
            }
        });
        return true;
    }

    class BgPhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return BG_WALLS.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the drawable id itself, boxed as an Integer.
            return BG_WALLS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, and a new one is built only when none is given.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(LeftMenuBgPhoto.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell fills the column width and is 100 dp tall.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AndroidUtil.dp2px(LeftMenuBgPhoto.this, 100)));
            }
            // The image is set on every call because a recycled view may still show another
            // entry's drawable.
            imageView.setImageResource(BG_WALLS[position]);
            return imageView;
        }
    }
}
