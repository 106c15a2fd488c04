/*
 * Lets the user pick an entrance year from a list counting back from the current year, and saves
 * it. onCreate reads the year from a calendar and fills the list through SampleAdapter. A row tap
 * sends the chosen year with a 年 suffix and the user id through UserUpdateInfoDao. When request
 * code 4 succeeds, the cached user gets the same year string and the screen finishes with
 * RESULT_OK for its caller.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.UserUpdateInfoDao;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChangeSchoolYearActivity extends BaseActivity {

    private ListView listView;
    private int year;
    private int month;
    private int day;
    private int firstYear;
    private int selectYeaer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_school_year);
        listView = (ListView) findViewById(R.id.listview);
        SampleAdapter adapter = null;
        // The month comes from Calendar.MONTH, which counts from zero.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DATE);
        // firstYear must be set before the adapter is built on the next line, because the
        // adapter's years array is filled from it at construction; built earlier, every entry
        // would count back from zero.
        firstYear = year;
        adapter = new SampleAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the boxed year from the adapter, so position 3 yields
                // firstYear - 3. The value is kept in selectYeaer for the success callback.
                selectYeaer = (int) parent.getItemAtPosition(position);
                userUpdateInfoDao.requestUpdateYear(selectYeaer + "年", AppHolder.getInstance().getUser().getId());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("请选择入学年份");
        setRightText("", null);
    }

    class SampleAdapter extends BaseAdapter {

        // The current year followed by the 17 years before it
        private int[] years = {firstYear, firstYear - 1, firstYear - 2,
                firstYear - 3, firstYear - 4, firstYear - 5, firstYear - 6, firstYear - 7, firstYear - 8,
                firstYear - 9, firstYear - 10, firstYear - 11, firstYear - 12, firstYear - 13, firstYear - 14,
                firstYear - 15, firstYear - 16, firstYear - 17};

        @Override
        public int getCount() {
            return years.length;
        }

        @Override
        public Object getItem(int position) {
            return years[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and its arrow icon is hidden, so each row shows
            // only the padded year label.
            View view = View.inflate(ChangeSchoolYearActivity.this, R.layout.item_view_school_list, null);
            TextView tv = (TextView) view.findViewById(R.id.tvSchoolName);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivEnter);
            tv.setText("        " + years[position] + "年");
            imageView.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * Created along with the activity instance, before onCreate runs, so it is ready when a row is
     * tapped.
     */
    private UserUpdateInfoDao userUpdateInfoDao = new UserUpdateInfoDao(this, this);

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 4) {
            UiUtil.showLongToast(this, "修改成功");
            // Uses the same string format that was sent in the request, so the cached user matches
            // the submitted value.
            AppHolder.getInstance().getUser().setEntranceYear(selectYeaer + "年");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
