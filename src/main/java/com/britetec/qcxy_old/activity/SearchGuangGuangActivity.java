/*
 * Shows a search screen with keyword tags and, for type 2, category tags, each list loaded by its
 * own DAO, and returns the chosen keyword and category to the caller. onCreate reads the "type"
 * extra, wires both FlowTagLayouts to adapters and starts the requests. onRequestSuccess swaps
 * each fetched list into its adapter. Tapping a keyword tag copies its value into the edit text,
 * and tapping a category tag records selectPosition. The submit button checks judeInput, then puts
 * "data" and, for type 2, "typeId" into the result intent and finishes.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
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
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.GuangGuangTypeDao;
import com.britetec.qcxy_old.dao.SearchKeyWordDao;
import com.britetec.qcxy_old.entity.GuangGuangType;
import com.britetec.qcxy_old.entity.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * 光光内查找
 */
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
     * Starts empty and is replaced, not filled, when request code 4 succeeds; the keyword tag
     * listener reads this field, so it always indexes the current list.
     */
    List<Label> labelList = new ArrayList<Label>();
    private SearchKeyWordDao keyWordDao = new SearchKeyWordDao(this, this);
    /**
     * Screen kind taken from the "type" extra, or -1 when the extra is absent. Only 2 shows the
     * category row and adds typeId to the result, and onStart maps any value other than 0, 1 or 2
     * to the last title.
     */
    private int type = -1;
    private TypeAdapter typeAdapter = new TypeAdapter();
    private GuangGuangTypeDao typeDao = new GuangGuangTypeDao(this, this);
    private List<GuangGuangType> guangGuangTypeList = new ArrayList<>();
    /**
     * Index into guangGuangTypeList of the selected category tag, or -1 when none is selected.
     */
    private int selectPosition = -1;
    /**
     * Set from the selected category's id on submit; it stays null when no category is selected,
     * and for type 2 a null "typeId" is then put in the result.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_guang_guang);
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            // Only type 2 requests the category list, with a progress indicator shown while it
            // loads.
            showProgress(true);
            typeDao.requestGuangGuangType();
            rlSelectType.setVisibility(View.VISIBLE);
        } else {
            rlSelectType.setVisibility(View.GONE);
        }
        madapter = new SearchAdapter();
        // Both adapters start on the empty lists held in the fields; onRequestSuccess later hands
        // them the fetched lists.
        madapter.setLabels(labelList);
        // 单选模式
        flowlayout.setTagCheckedMode(1);
        flowlayout.setAdapter(madapter);

        typeAdapter = new TypeAdapter();
        typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        flowlayoutType.setTagCheckedMode(1);
        flowlayoutType.setAdapter(typeAdapter);
        flowlayoutType.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // In single-choice mode only the first selected index matters; a null or empty
                // list clears the selection back to -1.
                if (selectedList != null && selectedList.size() > 0) {
                    selectPosition = selectedList.get(0);
                } else {
                    selectPosition = -1;
                }
            }
        });

        flowlayout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent,
                                     List<Integer> selectedList) {
                // The condition reduces to "selectedList is non-null and non-empty". In that case
                // the first selected index picks the label whose value fills the search box;
                // otherwise the box is cleared and its hint restored.
                if (null != selectedList
                        && (null == selectedList || selectedList.size() != 0)) {
                    searchEt.setText(labelList.get(selectedList.get(0)).getValue());
                } else {
                    searchEt.setText("");
                    searchEt.setHint("输入您要收索的关键词");
                }
            }
        });

        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judeInput()) {
                    // typeId is resolved from selectPosition only at submit time, so it follows
                    // the latest tag tapped; for example, selecting the third tag gives
                    // selectPosition 2 and the id of guangGuangTypeList.get(2).
                    if (selectPosition != -1) {
                        typeId = guangGuangTypeList.get(selectPosition).getId();
                    }
                    String content = searchEt.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    if (type == 2) {
                        intent.putExtra("typeId", typeId);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The keyword request is made for every type and is passed the type value.
        keyWordDao.requestKeyWordList(type);
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 4 delivers the keyword list from keyWordDao and code 5 the category list from
        // typeDao; each replaces its field and hands the new list to its adapter, whose setter
        // calls notifyDataSetChanged.
        if (requestCode == 4) {
            labelList = keyWordDao.getKeyWordList();
            madapter.setLabels(labelList);
        }

        if (requestCode == 5) {
            guangGuangTypeList = typeDao.getGuangGuangTypeList();
            typeAdapter.setGuangGuangTypeList(guangGuangTypeList);
        }
    }

    /**
     * Returns true when submit may proceed and shows a toast with the reason otherwise. For types
     * other than 2 the keyword must be non-empty. For type 2, either a keyword or a selected
     * category is enough, so empty text with selectPosition 0 passes.
     */
    public boolean judeInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(searchEt.getText().toString()) && type != 2) {
            UiUtil.showShortToast(this, "关键字不能为空");
        } else if (type == 2 && selectPosition == -1 && TextUtils.isEmpty(searchEt.getText().toString())) {
            UiUtil.showShortToast(this, "请输入关键字或类型");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the header's right-hand text and passes no handler.
        setRightText("", null);
        if (type == 0) {
            setHeadTitle("跑腿");
        } else if (type == 1) {
            setHeadTitle("说说");
        } else if (type == 2) {
            setHeadTitle("摆摊");
        } else {
            setHeadTitle("招领");
        }

    }

    /**
     * Feeds keyword labels into the flow layout as one text view per label showing getValue.
     * getCount treats a null list as empty, while getItem and getView index the list directly.
     */
    class SearchAdapter extends BaseAdapter {
        private List<Label> labels;

        public void setLabels(List<Label> labels) {
            this.labels = labels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int i) {
            return labels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SearchHolder holder;
            // A view is inflated only when none is recycled, and its holder is stored in the
            // view's tag so that later calls skip findViewById.
            if (null == view) {
                holder = new SearchHolder();
                view = View.inflate(SearchGuangGuangActivity.this,
                        R.layout.search_guangguang_labels_item, null);
                // The text view id comes from the com.wq.photo R class, so the item layout must
                // contain a view with that id.
                holder.tv = (TextView) view.findViewById(com.wq.photo.R.id.text);
                view.setTag(holder);
            } else {
                holder = (SearchHolder) view.getTag();
            }
            holder.tv.setText(labels.get(i).getValue());
            return view;
        }

        class SearchHolder {
            TextView tv;
        }
    }

    /**
     * Uses the same recycling pattern as SearchAdapter but shows each category's getName; the
     * positions it supplies are the indices stored in selectPosition.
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
        public Object getItem(int i) {
            return guangGuangTypeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SearchHolder holder;
            if (null == view) {
                holder = new SearchHolder();
                view = View.inflate(SearchGuangGuangActivity.this,
                        R.layout.search_guangguang_labels_item, null);
                holder.tv = (TextView) view.findViewById(com.wq.photo.R.id.text);
                view.setTag(holder);
            } else {
                holder = (SearchHolder) view.getTag();
            }
            holder.tv.setText(guangGuangTypeList.get(i).getName());
            return view;
        }

        class SearchHolder {
            TextView tv;
        }
    }

}
