/*
 * Search screen that shows hot keyword tags for a type passed in the intent, then returns the
 * chosen or typed keyword as the activity result. onCreate reads the type, attaches a
 * SearchAdapter over labelList to the flow layout and requests the keywords. The reply under code
 * 4 replaces labelList and hides the tags when the list is empty. Selecting a tag copies its value
 * into the text field, and submit checks the input through judeInput before returning "data", plus
 * "typeId" when the type is 2. onStart sets the title from the same type.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.flowtag.OnTagSelectListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.SearchKeyWordDao;
import com.britetec.qcxy_old.entity.Label;

import java.util.ArrayList;
import java.util.List;

public class SearchGuanGuangNewActivity extends BaseActivity {
    @InjectView(R.id.flowlayout)
    FlowTagLayout flowlayout;
    @InjectView(R.id.searc_bt)
    EditText searchEt;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;


    private SearchAdapter madapter;
    /**
     * Replaced on the code 4 reply. The tag listener indexes this field directly, so it must stay
     * the same list the adapter was given through setLabels.
     */
    List<Label> labelList = new ArrayList<>();
    private SearchKeyWordDao keyWordDao = new SearchKeyWordDao(this,this);
    /**
     * Defaults to -1 when the extra is absent, which selects the last title branch in onStart.
     */
    private int type = -1;
    private int selectPosition = -1;
    private String typeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_guan_guang_new);
        ButterKnife.inject(this);
        //接收跳转类型 跑腿0 说说1 摆摊2 其他为招领
        type = getIntent().getIntExtra("type", -1);
        madapter = new SearchAdapter();
        madapter.setLabels(labelList);
        flowlayout.setTagCheckedMode(1);
        flowlayout.setAdapter(madapter);
        flowlayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The check reduces to non-null and non-empty. Only the first selected index is
                // used to pick the label whose value fills the field.
                if(selectedList != null &&(selectedList==null || selectedList.size() !=0)){
                    searchEt.setText(labelList.get(selectedList.get(0)).getValue());

                }else {
                    // Deselecting every tag clears the text and restores the prompt hint.
                    searchEt.setText("");
                    searchEt.setHint("输入您要收索的关键词");
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned unless judeInput passes, so an invalid submit leaves the
                // screen open with a toast.
                if(judeInput()){
                    if(selectPosition !=-1){
                    }
                    String content = searchEt.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("data",content);
                    // typeId is attached only for type 2; other types return just the keyword
                    // text.
                    if(SearchGuanGuangNewActivity.this.type == 2){
                        intent.putExtra("typeId",typeId);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        //请求热门标签
       keyWordDao.requestKeyWordList(type);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 4 is the keyword reply. setLabels both swaps the list and notifies the layout.
        if(requestCode == 4){
            labelList = keyWordDao.getKeyWordList();
            madapter.setLabels(labelList);
            if(labelList == null || labelList.size()==0){
                flowlayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns true when the input may be submitted. For example, type 0 with empty text shows
     * "关键字不能为空" and returns false. Type 2 with empty text and selectPosition of -1 shows the other
     * toast and returns false. Type 2 with text returns true.
     */
    public boolean judeInput(){
        boolean request = false;
        if(TextUtils.isEmpty(searchEt.getText().toString()) && type != 2){
            UiUtil.showLongToast(SearchGuanGuangNewActivity.this,"关键字不能为空");
        }else if(type ==2 && selectPosition ==-1 && TextUtils.isEmpty(searchEt.getText().toString())){
            UiUtil.showLongToast(SearchGuanGuangNewActivity.this,"请输入关键字或类型");
        }else {
            request = true;
        }
        return request;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRightText("", null);
        // Maps the intent type to the title: 0, 1 and 2 get their own titles, and any other value,
        // including the default -1, gets the last one.
        if(type == 0){
            setHeadTitle("跑腿");
        }else if(type == 1){
            setHeadTitle("说说");
        }else if(type == 2){
            setHeadTitle("摆摊");
        }else {
            setHeadTitle("招领");
        }
    }

    class SearchAdapter extends BaseAdapter {
        private List<Label> labels;
        /**
         * Notifies immediately, so passing a new list is enough to redraw the tags.
         */
        public void setLabels(List<Label> labels) {
            this.labels = labels;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return labels==null ? 0 : labels.size();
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
            SearchHolder holder = null;
            if (convertView == null) {
                holder = new SearchHolder();
                convertView = View.inflate(SearchGuanGuangNewActivity.this,R.layout.search_guangguang_labels_item, null);
                // The label view is found with an id from com.wq.photo.R, so the inflated item
                // layout must contain a view with that id.
                holder.tv = (TextView) convertView.findViewById(com.wq.photo.R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder)convertView.getTag();
            }
            // The text is set on every call, so recycled tag views never keep a previous label.
            holder.tv.setText(labels.get(position).getValue());
            return convertView;
        }
        class SearchHolder{
            TextView tv;
        }
    }


}
