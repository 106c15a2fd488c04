/*
 * First registration step, where the user picks a school. SchoolDao loads schools by the province
 * of the current location, by a fixed province when there is no location fix, or by a name typed
 * and searched from the keyboard. Its callback onRequestSuccess copies the loaded list into
 * schoolList and refreshes SchoolAdapter. Tapping a row, or the next button once a row is picked,
 * opens Register2Activity with the school's coid as "schoolId". The activity closes itself when a
 * RegisterSuccessEvent arrives.
 */
package com.britetec.qcxy.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.SchoolDao;
import com.britetec.qcxy_old.entity.School;
import com.britetec.qcxy_old.utils.JPushUtils;
import com.britetec.qcxy_old.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Register1Activity extends BaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.etInputSchoolName)
    EditText etInputSchoolName;
    @InjectView(R.id.lvSchools)
    ListView lvSchools;

    /**
     * Set only by onItemClick; the next button refuses to continue while it is null.
     */
    School school;
    private SchoolDao schoolDao = new SchoolDao(this, this);
    /**
     * Replaced wholesale on each successful load; SchoolAdapter reads this field directly, so the
     * new list shows after the notify.
     */
    private List<School> schoolList = new ArrayList<>();
    private SchoolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        ButterKnife.inject(this);

        adapter = new SchoolAdapter();
        lvSchools.setAdapter(adapter);
        lvSchools.setOnItemClickListener(this);
        lvSchools.setDividerHeight(1);
        lvSchools.setDivider(null);
        // Registered for RegisterSuccessEvent until onDestroy.
        Arad.bus.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("注册");
        setRightText("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (school == null) {
                    UiUtil.showShortToast(Arad.app, "还没有选择学校");
                } else {
                    Intent intent = new Intent(Arad.app, Register2Activity.class);
                    intent.putExtra("schoolId", school.getCoid());
                    startActivity(intent);
                }
            }
        });
        // A latitude of Double.MIN_VALUE is treated as no location fix; the user is told to search
        // by name and a fixed province is loaded meanwhile.
        if (LocationUtil.getInstance().getBdLocation().getLatitude() == Double.MIN_VALUE) {
            UiUtil.showLongToast(Arad.app, "获取附近学校失败!请输入学校名称");
            showProgress(true);
            // An empty name asks for the province's schools without a name filter.
            schoolDao.requestSchoolList("山东省", "");
        } else {
            showProgress(true);
            schoolDao.requestSchoolList(LocationUtil.getInstance().getBdLocation().getProvince(), "");
        }
        etInputSchoolName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                //只处理输入法的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etInputSchoolName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    // A typed name searches by name alone with no province; an empty field reloads
                    // the location's province, or shows a toast when there is no fix.
                    if (!JPushUtils.isEmpty(etInputSchoolName.getText().toString())) {
                        showProgress(true);
                        schoolDao.requestSchoolList(null, etInputSchoolName.getText().toString().trim());
                    } else if (LocationUtil.getInstance().getBdLocation().getLatitude() == Double
                            .MIN_VALUE) {//不能定位的话
                        UiUtil.showLongToast(Arad.app, "获取附近学校失败！请输入学校名称");
                    } else {
                        showProgress(true);
                        schoolDao.requestSchoolList(LocationUtil.getInstance().getBdLocation()
                                .getProvince(), null);
                    }
                    // Returning true consumes only the search action; other editor actions return
                    // false and keep their default handling.
                    handled = true;
                }
                return handled;
            }
        });
        double latitude = LocationUtil.getInstance().getBdLocation().getLatitude();
        double longitude = LocationUtil.getInstance().getBdLocation().getLongitude();
        Log.i("http", "当前纬度和经度" + latitude + "....." + longitude);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.RegisterSuccessEvent event) {
        // Finishes once registration succeeds, so back does not return to school selection.
        finish();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 refreshes the school list.
        if (requestCode == 0) {
            schoolList = schoolDao.getSchoolList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //先获得用户选中的学校
        school = (School) parent.getItemAtPosition(position);
        // Uses the same "schoolId" extra as the next button, so Register2Activity reads it the
        // same way on either path.
        Intent intent = new Intent(this, Register2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", school.getCoid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    class SchoolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return schoolList == null ? 0 : schoolList.size();
        }

        @Override
        public Object getItem(int position) {
            return schoolList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SchoolViewHolder holder;
            // Each row view is inflated once and reused, keeping its holder in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(Register1Activity.this, R.layout.register_school_list_item,
                        null);
                holder = new SchoolViewHolder();
                holder.tvSchoolName = (TextView) convertView.findViewById(R.id.tvSchoolName);
                convertView.setTag(holder);
            } else {
                holder = (SchoolViewHolder) convertView.getTag();
            }
            School school = schoolList.get(position);
            if (school != null) {
                String name = school.getName();
                // A school with an empty name is shown with a placeholder label.
                if (JPushUtils.isEmpty(name)) {
                    name = "学校X";
                }

                holder.tvSchoolName.setText(name);
            }

            return convertView;
        }
    }

    class SchoolViewHolder {
        TextView tvSchoolName;
    }
}
