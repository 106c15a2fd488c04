/*
 * Lets the user build a set of labels from two sources: labels fetched from the server, and labels
 * the user types. Confession labels are fetched when type is "confession", and shuoshuo labels
 * otherwise. allList holds every chosen name in order and drives the chosen-row adapter, while
 * selectedLabels and userLabels split the same names by source; removeLabel keeps all three in
 * step. On confirm, typed labels are first sent to the server as one comma-joined string to get
 * their ids. returnLabels then puts the names, the selected label ids and those ids into the
 * result.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.google.gson.JsonObject;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.flowtag.OnTagClickListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.ShuoshuoLabelChooseAdapter;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Label;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加标签：从说说（表白墙为表白）标签中选，或自己写标签；选好后把
 * allList(全部标签名)、labelIds(所选标签id)、ids(自己写的标签在服务器的id) 交回发布页
 */
public class AddLabelActivity extends ToolBarActivity {

    private FlowTagLayout mFlowtagLabel;
    private EditText mEtLabel;
    private TextView mTvAddLabel;
    private RecyclerView mRvLabelChoose;
    private TextView mTvConfirm;

    /**
     * "confession" selects confession labels; any other value, including null, gets shuoshuo
     * labels.
     */
    private String type;
    /**
     * Labels from the server; each Label's own selected flag is the state that MyTagAdapter draws.
     */
    private List<Label> labelList = new ArrayList<>();
    private MyTagAdapter mTagAdapter;
    /**
     * 已选的全部标签名，顺序即选择顺序
     */
    private ArrayList<String> allList = new ArrayList<>();
    /**
     * 已选的标签（来自标签列表）
     */
    private List<Label> selectedLabels = new ArrayList<>();
    /**
     * 自己写的标签名
     */
    private List<String> userLabels = new ArrayList<>();
    /**
     * The adapter is given allList itself, so it shows and indexes the same list that removeLabel
     * edits.
     */
    private ShuoshuoLabelChooseAdapter mChooseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        mFlowtagLabel = (FlowTagLayout) findViewById(R.id.flowtag_add_label);
        mEtLabel = (EditText) findViewById(R.id.et_add_label);
        mTvAddLabel = (TextView) findViewById(R.id.tv_add_label);
        mRvLabelChoose = (RecyclerView) findViewById(R.id.rv_add_label_choose);
        mTvConfirm = (TextView) findViewById(R.id.tv_add_label_confirm);

        type = getIntent().getStringExtra("type");

        mTagAdapter = new MyTagAdapter();
        mFlowtagLabel.setAdapter(mTagAdapter);
        mFlowtagLabel.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                Label label = labelList.get(position);
                if (label.isSelected()) {
                    // Deselecting goes by name, so it also drops a typed label with the same name.
                    removeLabel(label.getName());
                } else {
                    label.setIsSelected(true);
                    selectedLabels.add(label);
                    allList.add(label.getName());
                }
                refreshLabels();
            }
        });

        mChooseAdapter = new ShuoshuoLabelChooseAdapter(this, allList, new ShuoshuoLabelChooseAdapter.OnDeleteClick() {
            @Override
            public void onClick(int position) {
                // position indexes allList, so deleting works whether the label was selected or
                // typed.
                removeLabel(allList.get(position));
                refreshLabels();
            }
        });
        mRvLabelChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvLabelChoose.setAdapter(mChooseAdapter);

        mTvAddLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtLabel.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UiUtil.showShortToast(AddLabelActivity.this, "请输入标签");
                } else if (allList.contains(name)) {
                    UiUtil.showShortToast(AddLabelActivity.this, "该标签已添加");
                } else {
                    userLabels.add(name);
                    allList.add(name);
                    mEtLabel.setText("");
                    refreshLabels();
                }
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        requestLabels();
    }

    @Override
    public String setupToolBarTitle() {
        return "添加标签";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * 表白墙用表白标签，其余用说说标签
     */
    private void requestLabels() {
        Observable<List<Label>> observable;
        if ("confession".equals(type)) {
            observable = APIFactory.getApiInstance().requestBiaoBaiLabel().compose(RxHelper.<List<Label>>handleResult());
        } else {
            observable = APIFactory.getApiInstance().requestShuoshuoLabel().compose(RxHelper.<List<Label>>handleResult());
        }
        observable.subscribe(new Subscriber<List<Label>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.showShortToast(AddLabelActivity.this, e.getMessage());
            }

            @Override
            public void onNext(List<Label> labels) {
                labelList.clear();
                labelList.addAll(labels);
                mTagAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 从已选中去掉一个标签名，无论它来自标签列表还是自己写的
     */
    private void removeLabel(String name) {
        allList.remove(name);
        userLabels.remove(name);
        // Walks backwards so that removing index i does not shift entries not yet visited;
        // clearing isSelected makes the tag draw as unselected again.
        for (int i = selectedLabels.size() - 1; i >= 0; i--) {
            if (selectedLabels.get(i).getName().equals(name)) {
                selectedLabels.get(i).setIsSelected(false);
                selectedLabels.remove(i);
            }
        }
    }

    private void refreshLabels() {
        mTagAdapter.notifyDataSetChanged();
        mChooseAdapter.notifyDataSetChanged();
    }

    /**
     * 自己写的标签先交给服务器换回id，再返回发布页
     */
    private void confirm() {
        if (allList.size() == 0) {
            UiUtil.showShortToast(this, "请选择标签");
            return;
        }
        // With no typed labels the server call is skipped and no "ids" extra is returned.
        if (userLabels.size() == 0) {
            returnLabels(null);
            return;
        }
        String userId = AppHolder.getInstance().getUser().getId();
        // Typed labels "a" and "b" are sent as "a,b"; on a failed call the screen stays open so
        // the user can confirm again.
        APIFactory.getApiInstance().requestLabelsId(userId, TextUtils.join(",", userLabels))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtil.showShortToast(AddLabelActivity.this, "添加标签失败,请重试");
                    }

                    @Override
                    public void onNext(JsonObject object) {
                        // Success requires an "ids" key, whose string value is passed back
                        // unchanged.
                        if (object.has("ids")) {
                            returnLabels(object.get("ids").getAsString());
                        } else {
                            UiUtil.showShortToast(AddLabelActivity.this, "添加标签失败,请重试");
                        }
                    }
                });
    }

    /**
     * Selected labels with ids 3 and 7 give labelIds "3,7"; labelIds is added only when at least
     * one server label is chosen, and ids only when typed labels were registered.
     */
    private void returnLabels(String userLabelIds) {
        List<String> labelIds = new ArrayList<>();
        for (Label label : selectedLabels) {
            labelIds.add(label.getId());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("allList", allList);
        if (labelIds.size() > 0) {
            intent.putExtra("labelIds", TextUtils.join(",", labelIds));
        }
        if (userLabelIds != null) {
            intent.putExtra("ids", userLabelIds);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 标签列表，选中的标签换底色
     */
    class MyTagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public Object getItem(int position) {
            return labelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are reused through the holder, and the background and text colour are set on every
         * bind so a recycled view does not keep another label's selected look.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyHolder holder;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(AddLabelActivity.this, R.layout.item_view_labels, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tvLabel);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            holder.tv.setText(labelList.get(position).getName());
            if (labelList.get(position).isSelected()) {
                holder.tv.setBackgroundResource(R.drawable.labels_selected);
                holder.tv.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.tv.setBackgroundResource(R.drawable.labels_unselected);
                holder.tv.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }
            return convertView;
        }

        class MyHolder {
            TextView tv;
        }
    }
}
