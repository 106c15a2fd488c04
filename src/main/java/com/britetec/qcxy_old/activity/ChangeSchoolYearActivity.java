/*
 * Lets the user pick an entrance year from a list of the current year and the 17 before it, then
 * sends the choice through UserUpdateInfoDao. onCreate reads the current year from the calendar
 * before it builds the adapter, because the adapter fills its year array from firstYear when it is
 * constructed. When request id 4 succeeds, the chosen year is written to the cached user, and the
 * activity returns RESULT_OK and closes.
 */
package com.britetec.qcxy_old.activity;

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
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.UserUpdateInfoDao;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChangeSchoolYearActivity extends BaseActivity {

	private int firstYear;
	private int year;
	private int month;
	private int day;

	private ListView listView;
	/**
	 * Remembers the clicked year so that onRequestSuccess stores the same value once the server
	 * confirms it.
	 */
	private int selectYeaer;
	/**
	 * Built during field initialization, before onCreate runs, with this activity as both context
	 * and callback.
	 */
	private UserUpdateInfoDao userUpdateInfoDao = new UserUpdateInfoDao(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_school_year);

		listView = (ListView) findViewById(R.id.listview);
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new java.util.Date();

		mycalendar.setTime(mydate);

		year = mycalendar.get(Calendar.YEAR);

		month = mycalendar.get(Calendar.MONTH);

		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取日

		// Must be assigned before the adapter below is created, since the adapter copies firstYear
		// into its array at construction.
		firstYear = year;

		SampleAdapter adapter = new SampleAdapter();

		listView.setAdapter(adapter);

		listView.setDivider(null);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the boxed int from getItem, so the cast yields the
				// year itself; for example, position 2 gives firstYear - 2.
				selectYeaer = (Integer) parent.getItemAtPosition(position);
				// The year is sent as a decimal string along with the cached user's id.
				userUpdateInfoDao.requestUpdateYear(selectYeaer + "", AppHolder.getInstance().getUser().getId());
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

		/**
		 * Eighteen entries, newest first: index i holds firstYear - i, so the oldest year offered
		 * is firstYear - 17.
		 */
		private int[] years = { firstYear, firstYear - 1, firstYear - 2, firstYear - 3, firstYear - 4, firstYear - 5,
				firstYear - 6, firstYear - 7, firstYear - 8, firstYear - 9, firstYear - 10, firstYear - 11,
				firstYear - 12, firstYear - 13, firstYear - 14, firstYear - 15, firstYear - 16, firstYear - 17

		};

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
			// Each row inflates the school-list item layout, shows the year padded with spaces and
			// followed by 年, and hides the enter arrow.
			View view = View.inflate(ChangeSchoolYearActivity.this, R.layout.item_view_school_list, null);
			TextView tv = (TextView) view.findViewById(R.id.tvSchoolName);
			tv.setText("        " + years[position] + "年");
			ImageView imageView = (ImageView) view.findViewById(R.id.ivEnter);
			imageView.setVisibility(View.GONE);
			return view;
		}

	}

	@Override
	public void onRequestSuccess(int requestId) {
		super.onRequestSuccess(requestId);


		// Only id 4 is handled, and the cached user changes only after the server confirms, using
		// the year remembered at click time.
		if (requestId == 4) {
			UiUtil.showShortToast(this, "修改成功");
			AppHolder.getInstance().getUser().setEntranceYear((selectYeaer + ""));
			Intent intent = new Intent();
			// The empty intent carries no data, so the caller learns only that a year was saved
			// and can read it from the cached user.
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}

}
