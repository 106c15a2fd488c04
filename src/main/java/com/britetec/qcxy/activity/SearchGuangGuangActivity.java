/*
 * Lets the user pick or type a search keyword, and in type 2 also a category, then returns the
 * choice to the caller as an activity result. onCreate reads the "type" extra, binds the views and
 * attaches two FlowTagLayouts to adapters over lists that start empty. It then fires the keyword
 * request, plus the category request for type 2 only, and onRequestSuccess swaps the loaded lists
 * into the adapters. Checking a keyword tag copies its value into the edit text, and checking a
 * category tag records selectPosition. The submit button runs judeInput, then puts "data" and, for
 * type 2, "typeId" into the result and finishes.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.flowtag.OnTagSelectListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.GuangGuangTypeDao;
import com.britetec.qcxy.dao.SearchKeyWordDao;
import com.britetec.qcxy.entity.GuangGuangType;
import com.britetec.qcxy.entity.Label;

import java.util.ArrayList;
import java.util.List;

public class SearchGuangGuangActivity extends BaseActivity {
    @InjectView(R.id.flowlayout)
    FlowTagLayout flowlayout;
    @InjectView(R.id.flowlayoutType)
    FlowTagLayout flowlayoutType;
    @InjectView(R.id.searc_bt)
    EditText searchEt;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;
    @InjectView(R.id.rlSelectType)
    RelativeLayout rlSelectType;

    private SearchAdapter madapter;
    /**
     * Keyword labels shown in flowlayout. The keyword tag listener indexes into this list, so it
     * must be the same list the adapter was last given.
     */
    List<Label> labelList = new ArrayList<>();
    private SearchKeyWordDao keyWordDao = new SearchKeyWordDao(this, this);
    /**
     * Search mode from the "type" intent extra, or -1 when the extra is missing. Value 2 turns on
     * the category picker, and onStart picks the title from this value.
     */
    private int type = -1;

    private TypeAdapter typeAdapter = new TypeAdapter();
    private GuangGuangTypeDao typeDao = new GuangGuangTypeDao(this, this);
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<>();
    /**
     * Index into guangGuangTypeList of the checked category tag, or -1 when none is checked.
     */
    private int selectPosition = -1;
    /**
     * Set only at submit time, and only when a category is checked; otherwise it stays null and is
     * still sent in type 2.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_guang_guang);
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type", -1);
        // Only type 2 shows the progress indicator, requests the category list and shows the
        // picker row; other types hide the row.
        if (type == 2) {
            showProgress(true);
            typeDao.requestGuangGuangType();
            rlSelectType.setVisibility(View.VISIBLE);
        } else {
            rlSelectType.setVisibility(View.GONE);
        }

        madapter = new SearchAdapter();
        // The adapter starts with the empty labelList, so no tags appear until request 4 succeeds.
        madapter.setLabels(labelList);
        flowlayout.setTagCheckedMode(1);
        flowlayout.setAdapter(madapter);


        typeAdapter = new TypeAdapter();
        typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        flowlayoutType.setTagCheckedMode(1);
        flowlayoutType.setAdapter(typeAdapter);
        flowlayoutType.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected index is used; a null or empty list resets the choice to
                // -1.
                if (selectedList != null && selectedList.size() > 0) {
                    selectPosition = selectedList.get(0);
                } else {
                    selectPosition = -1;
                }
            }
        });
        flowlayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Unchecking the tag clears the text and restores the hint. Otherwise the text
                // becomes the checked label's value; for example, checking index 2 writes
                // labelList.get(2).getValue().
                if (selectedList == null || (selectedList != null && selectedList.size() == 0)) {
                    searchEt.setText("");
                    searchEt.setHint("输入您要收索的关键词");
                } else {
                    searchEt.setText(labelList.get(selectedList.get(0)).getValue());
                }
            }
        });

        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judeInput()) {
                    // The checked position becomes a category id only at submit, so the id matches
                    // the tag checked last.
                    if (selectPosition != -1) {
                        typeId = guangGuangTypeList.get(selectPosition).getId();
                    }
                    String content = searchEt.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    // typeId is added only in type 2 and may be null when only a keyword was
                    // typed.
                    if (type == 2) {
                        intent.putExtra("typeId", typeId);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Keywords are requested for every type, after madapter and the listeners are in place, so
        // the reply finds the adapter ready.
        keyWordDao.requestKeyWordList(type);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // 4: keyword labels loaded
        if (requestCode == 4) {
            // The field is replaced by the loaded list so that the tag listener reads the same
            // list the adapter displays.
            labelList = keyWordDao.getKeyWordList();
            madapter.setLabels(labelList);
        }
        // 5: second-hand types loaded
        if (requestCode == 5) {
            guangGuangTypeList = typeDao.getGuangGuangTypeList();
            typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        }
    }

    /**
     * For types other than 2, a non-empty keyword is required. For type 2, either a keyword or a
     * checked category is enough, so an empty keyword with selectPosition 0 passes. On failure it
     * shows a toast and returns false.
     */
    public boolean judeInput() {
        if (TextUtils.isEmpty(searchEt.getText().toString()) && type != 2) {
            UiUtil.showLongToast(this, "关键字不能为空");
            return false;
        } else if (type == 2) {
            if (selectPosition == -1 && TextUtils.isEmpty(searchEt.getText().toString())) {
                UiUtil.showLongToast(this, "请输入关键字或类型");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the right-hand header text. The title comes from type, and any value other than
        // 0, 1 or 2 (including -1) falls to the last title.
        setRightText("", null);
        if (type == 0) {
            setHeadTitle("跑腿");
        } else if (type == 1) {
            setHeadTitle("说说");
        } else if (type == 2) {
            setHeadTitle("二手");
        } else {
            setHeadTitle("招领");
        }
    }

    /**
     * Feeds Label values to flowlayout; getCount returns 0 while the list is null. Rows are reused
     * through a holder kept in the view tag, so each reused row skips inflating and findViewById.
     */
    class SearchAdapter extends BaseAdapter {
        private List<Label> labels;

        /**
         * Stores the given list reference and refreshes the layout, so later changes to that same
         * list show on the next refresh.
         */
        public void setLabels(List<Label> labels) {
            this.labels = labels;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            if (convertView == null) {
                holder = new SearchHolder();
                convertView = View.inflate(SearchGuangGuangActivity.this, R.layout.search_guangguang_labels_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }
            holder.tv.setText(labels.get(position).getValue());
            return convertView;
        }

        class SearchHolder {
            TextView tv;
        }
    }

    /**
     * Uses the same row layout and holder pattern as SearchAdapter but shows each GuangGuangType
     * name. Positions here are the indices that selectPosition records.
     */
    class TypeAdapter extends BaseAdapter {
        private List<GuangGuangType> guangGuangTypeList;

        public void setGuangGuangTypeList(List<GuangGuangType> guangGuangTypeList) {
            this.guangGuangTypeList = guangGuangTypeList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return guangGuangTypeList == null ? 0 : guangGuangTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return guangGuangTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            if (convertView == null) {
                holder = new SearchHolder();
                convertView = View.inflate(SearchGuangGuangActivity.this, R.layout.search_guangguang_labels_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }
            holder.tv.setText(guangGuangTypeList.get(position).getName());
            return convertView;
        }

        class SearchHolder {
            TextView tv;
        }


    }

}
