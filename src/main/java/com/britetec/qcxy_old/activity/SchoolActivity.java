/*
 * Lets the user pick a school from a list fetched either by the located province or by a typed
 * name. onStart issues the first list request and installs the keyboard search listener, and
 * onRequestSuccess handles the replies: code 0 swaps in the new list, and code 2 confirms a school
 * change. Tapping a row returns the school as the activity result. When the screen was opened with
 * from set to "change_school", the tap first sends an update request and the result is returned
 * only after code 2 arrives. The school field carries the chosen school between those two calls.
 */
package com.britetec.qcxy_old.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.SchoolDao;
import com.britetec.qcxy_old.dao.UserUpdateInfoDao;
import com.britetec.qcxy_old.entity.School;
import com.britetec.qcxy_old.utils.JPushUtils;
import com.britetec.qcxy_old.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @InjectView(R.id.etInputSchoolName)
    EditText etInputSchoolName;
    @InjectView(R.id.lvSchools)
    ListView lvSchools;

    private SchoolDao schoolDao = new SchoolDao(this,this);
    /**
     * Replaced by the DAO's list on each code 0 reply; the adapter reads this field directly, so
     * it must be reassigned here before notifyDataSetChanged.
     */
    private List<School> schoolList  = new ArrayList<>();
    private SchoolAdapter adapter;
    private UserUpdateInfoDao userUpdateInfoDao = new UserUpdateInfoDao(this,this);
    /**
     * Set on each tap in onItemClick and read in onRequestSuccess code 2, so it must hold the
     * tapped school until the update reply arrives.
     */
    School school;
    /**
     * Read from the launching intent. The value "change_school" routes taps through the update
     * request; any other value, including null, returns the school immediately.
     */
    private String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        // Must run before lvSchools is used below, because the injected fields are null until
        // then.
        ButterKnife.inject(this);
        from=getIntent().getStringExtra("from");
        adapter = new SchoolAdapter();
        lvSchools.setAdapter(adapter);
        lvSchools.setOnItemClickListener(this);
        lvSchools.setDividerHeight(1);
        lvSchools.setDivider(null);

    }

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible, so the list request is re-sent and
        // the editor listener is re-installed every time.
        super.onStart();
        setHeadTitle("学校");
        setRightText("", null);


        // A latitude equal to Double.MIN_VALUE is treated as having no location fix. A toast then
        // prompts for a name while the fallback province list is still loaded.
        if (LocationUtil.getInstance().getBdLocation().getLatitude() == Double.MIN_VALUE){
          UiUtil.showLongToast(SchoolActivity.this, "获取附近学校失败!请输入学校名称");
            showProgress(true);
            schoolDao.requestSchoolList("山东省",""); // 定位失败时使用默认省份的学校列表
        }else{
            showProgress(true);
            schoolDao.requestSchoolList(LocationUtil.getInstance().getBdLocation().getProvince(),"");
        }
        //软键盘搜索监听
        etInputSchoolName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean canDo = false;
                // Only the IME search action is consumed. Every other action returns false, so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager searchmanager = (InputMethodManager) etInputSchoolName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    searchmanager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if(!JPushUtils.isEmpty(etInputSchoolName.getText().toString())){  // 键入的不为空
                        showProgress(true);
                        // Searches by name with the province left null. The text is trimmed only
                        // for the query, not for the emptiness check above.
                        schoolDao.requestSchoolList(null,etInputSchoolName.getText().toString().trim());

                    }else { // 键入为空 则按定位省份查询
                        // With no fix and no typed text, nothing is requested and the toast is the
                        // only response.
                        if(LocationUtil.getInstance().getBdLocation().getLatitude() == Double.MIN_VALUE){
                            UiUtil.showLongToast(SchoolActivity.this, "获取附近学校失败！请输入学校名称");
                        }else {
                            showProgress(true);
                            // Province query with a null name, where onStart passes an empty
                            // string instead.
                            schoolDao.requestSchoolList(LocationUtil.getInstance().getBdLocation().getProvince(),null);
                        }
                    }
                    // 搜索动作
                    canDo = true;
                }
                return canDo;
            }
        });

        // Logged only; the coordinates play no part in the requests above.
        double latitude = LocationUtil.getInstance().getBdLocation().getLatitude();
        double longitude = LocationUtil.getInstance().getBdLocation().getLongitude();
        Log.i("http", "当前纬度和经度" + latitude+"....."+longitude);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is the school list reply. The new list reference is stored first so that getCount
        // and getView read it when the adapter refreshes.
        if(requestCode == 0){
            schoolList = schoolDao.getSchoolList();
            adapter.notifyDataSetChanged();
        }
        // Code 2 is the update reply. The cached user in AppHolder gets the new name and id, then
        // the result is returned the same way as the direct path in onItemClick.
        if(requestCode==2){
            UiUtil.showShortToast(getApplicationContext(),"学校已更改");
            AppHolder.getInstance().getUser().setSchoolName(school.getName());
            AppHolder.getInstance().getUser().setSchoolId(school.getCoid());
            Intent intent = new Intent();
            intent.putExtra("school", school);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves through SchoolAdapter.getItem, so this is the schoolList
        // entry at that row.
        school = (School) parent.getItemAtPosition(position);
        // TextUtils.equals accepts null, so a missing from extra simply takes the else branch.
        if(TextUtils.equals("change_school",from)){
            userUpdateInfoDao.requestUpdateSchool(school.getCoid(), AppHolder.getInstance().getUser().getId());
            showProgressWithText(true,"正在更改学校...");
        }else {
            Intent intent = new Intent();
            intent.putExtra("school", school);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    class SchoolAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list shows as an empty ListView instead of throwing.
            return schoolList==null ? 0 : schoolList.size();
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
            SchoolViewHolder holder = null;
            // Standard view-holder reuse: the row is inflated and its TextView cached only when no
            // recycled view is passed in.
            if (convertView == null) {
                convertView = View.inflate(SchoolActivity.this, R.layout.item_view_school_list, null);
                holder = new SchoolViewHolder();
                holder.tvSchoolName = (TextView) convertView.findViewById(R.id.tvSchoolName);
                convertView.setTag(holder);
            } else {
                holder = (SchoolViewHolder) convertView.getTag();
            }
            School school = schoolList.get(position);
            if (school != null) {
                String name = school.getName();
                // Schools with an empty name are shown with a placeholder label instead.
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
