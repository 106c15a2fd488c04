/*
 * Collects a rating for the task carried in the launching intent and submits it. The rating has
 * three three-way choices, up to three impression labels and an optional comment. onCreate wires
 * the tag layout and asks UserLabelsDao for labels. onRequestSuccess with code 2 loads them into
 * the adapter, and with code 0 it returns EVALUATEOK and closes the screen. Tag clicks keep a name
 * list and a Label list in step and mirror them in three preview TextViews. The commit button
 * joins the selected label ids and hands them, the comment and the three choices to
 * PaoTuiEvaluationDao.
 */
package com.britetec.qcxy_old.activity;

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
import com.britetec.baselibrary.flowtag.OnTagClickListener;
import com.britetec.baselibrary.flowtag.OnTagSelectListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.PaoTuiEvaluationDao;
import com.britetec.qcxy_old.dao.UserLabelsDao;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.entity.TaskDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评价跑腿任务
 */
public class LabelActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tvOnTime)
    TextView tvOnTime;
    @InjectView(R.id.tvHeHe)
    TextView tvHeHe;
    @InjectView(R.id.rlHeHeAndImage)
    RelativeLayout rlHeHeAndImage;
    @InjectView(R.id.tvWaO2)
    TextView tvWaO2;
    @InjectView(R.id.rlWaOAndImage2)
    RelativeLayout rlWaOAndImage2;
    @InjectView(R.id.tvWuGan2)
    TextView tvWuGan2;
    @InjectView(R.id.rlWuGanAndImage2)
    RelativeLayout rlWuGanAndImage2;
    @InjectView(R.id.tvHeHe2)
    TextView tvHeHe2;
    @InjectView(R.id.rlHeHeAndImage2)
    RelativeLayout rlHeHeAndImage2;
    @InjectView(R.id.tvWaO3)
    TextView tvWaO3;
    @InjectView(R.id.rlWaOAndImage3)
    RelativeLayout rlWaOAndImage3;
    @InjectView(R.id.tvWuGan3)
    TextView tvWuGan3;
    @InjectView(R.id.rlWuGanAndImage3)
    RelativeLayout rlWuGanAndImage3;
    @InjectView(R.id.tvHeHe3)
    TextView tvHeHe3;
    @InjectView(R.id.rlHeHeAndImage3)
    RelativeLayout rlHeHeAndImage3;
    @InjectView(R.id.gvlables)
    FlowTagLayout gvLabels;
    @InjectView(R.id.tvLabelSelect1)
    TextView tvLabelSelect1;
    @InjectView(R.id.tvLabelSelect2)
    TextView tvLabelSelect2;
    @InjectView(R.id.tvLabelSelect3)
    TextView tvLabelSelect3;
    @InjectView(R.id.tvHint)
    TextView tvHint;
    @InjectView(R.id.tvCommit)
    TextView tvCommit;
    /**
     * Names of the chosen labels, shown in the previews; index i here always refers to the same
     * label as index i in selectedLabels.
     */
    private List<String> selectLabels = new ArrayList<>();
    /**
     * Chosen Label objects in click order; their ids are joined at commit time.
     */
    private List<Label> selectedLabels = new ArrayList<>();
    private MyTagAdapter adapter;
    /**
     * Stays null until the label request succeeds; tag clicks index into this list by the position
     * the layout reports.
     */
    private List<Label> labelList;
    @InjectView(R.id.tvWaO)
    TextView tvWaO;
    @InjectView(R.id.tvLabNum)
    TextView tvLabNum;
    @InjectView(R.id.rlWaOAndImage)
    RelativeLayout rlWaOAndImage;
    @InjectView(R.id.tvWuGan)
    TextView tvWuGan;
    @InjectView(R.id.rlWuGanAndImage)
    RelativeLayout rlWuGanAndImage;
    @InjectView(R.id.et_comment)
    EditText commentEt;
    /**
     * Both daos receive this activity twice; its onRequestSuccess tells their requests apart by
     * request code.
     */
    private PaoTuiEvaluationDao dao = new PaoTuiEvaluationDao(this, this);
    private UserLabelsDao userLabelsDao = new UserLabelsDao(this, this);

    /**
     * Each of the three choices starts at "2", the value the first option in its row stores, so a
     * submit without touching a row still sends "2".
     */
    private String onTime = "2";
    private String neat = "2";
    private String politeness = "2";
    private TaskDetail taskDetail;
    private String taskId;
    private String userId;
    private List<Integer> selectedLabelPositions;
    private int currentpage;
    private int totalsize;

    /**
     * Result code passed to setResult after a successful submit, for the launching screen to
     * check.
     */
    public static final int EVALUATEOK = 230;//评论成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.inject(this);
        // Without a TaskDetail extra, taskId and userId stay null.
        taskDetail = (TaskDetail) getIntent().getSerializableExtra("taskDetail");
        if (taskDetail != null) {
            taskId = taskDetail.getTaskInfo().getId();
            userId = AppHolder.getInstance().getUser().getId();
        }
        adapter = new MyTagAdapter();
        // labelList is still null here, so the adapter reports zero tags until the label request
        // returns.
        adapter.setLabels(labelList);
        gvLabels.setAdapter(adapter);

        gvLabels.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Below three selections a click either adds or removes a tag. For example, with
                // two chosen, clicking an unselected tag makes three and fills all three previews.
                if (selectLabels.size() < 3) {
                    if (!labelList.get(position).isSelected()) {
                        labelList.get(position).setIsSelected(true);
                        // The adapter holds the same list, so this call only triggers a redraw
                        // with the new selected flag.
                        adapter.setLabels(labelList);
                        selectLabels.add(labelList.get(position).getName());
                        selectedLabels.add(labelList.get(position));
                        //设置选中标签
                        if (selectLabels.size() == 1) {
                            tvLabelSelect1.setVisibility(View.VISIBLE);
                            tvLabelSelect1.setText(selectLabels.get(0));
                        }
                        if (selectLabels.size() == 2) {
                            tvLabelSelect1.setVisibility(View.VISIBLE);
                            tvLabelSelect1.setText(selectLabels.get(0));
                            tvLabelSelect2.setVisibility(View.VISIBLE);
                            tvLabelSelect2.setText(selectLabels.get(1));
                        }
                        if (selectLabels.size() == 3) {
                            tvLabelSelect1.setVisibility(View.VISIBLE);
                            tvLabelSelect1.setText(selectLabels.get(0));
                            tvLabelSelect2.setVisibility(View.VISIBLE);
                            tvLabelSelect2.setText(selectLabels.get(1));
                            tvLabelSelect3.setVisibility(View.VISIBLE);
                            tvLabelSelect3.setText(selectLabels.get(2));
                        }
                    } else {
                        labelList.get(position).setIsSelected(false);
                        adapter.setLabels(labelList);
                        // Removes the matching name and the Label at the same index, keeping the
                        // two lists aligned.
                        for (int i = 0; i < selectLabels.size(); i++) {
                            if (selectLabels.get(i).equals(labelList.get(position).getName())) {
                                selectLabels.remove(i);
                                selectedLabels.remove(i);
                            }
                        }
                        //隐藏多余的已选标签
                        if (selectLabels.size() == 0) {
                            tvLabelSelect1.setVisibility(View.INVISIBLE);
                        }
                        if (selectLabels.size() == 1) {
                            tvLabelSelect2.setVisibility(View.INVISIBLE);
                            tvLabelSelect1.setText(selectLabels.get(0));
                        }
                        if (selectLabels.size() == 2) {
                            tvLabelSelect3.setVisibility(View.INVISIBLE);
                            tvLabelSelect1.setText(selectLabels.get(0));
                            tvLabelSelect2.setText(selectLabels.get(1));
                        }
                    }
                } else if (selectLabels.size() == 3) {//最多只能选择3个标签
                    if (!labelList.get(position).isSelected()) {
                        UiUtil.showShortToast(LabelActivity.this, "最多选择3个标签");
                    } else {
                        labelList.get(position).setIsSelected(false);
                        adapter.setLabels(labelList);
                        for (int i = 0; i < selectLabels.size(); i++) {
                            if (selectLabels.get(i).equals(labelList.get(position).getName())) {
                                selectLabels.remove(i);
                                selectedLabels.remove(i);
                            }
                        }
                    }
                    // Runs only when a deselect brought the count from three to two. The third
                    // preview is hidden, and the first two slots are refilled, so removing the
                    // middle label moves the last one into slot two.
                    if (selectLabels.size() == 2) {
                        tvLabelSelect3.setVisibility(View.INVISIBLE);
                        tvLabelSelect1.setText(selectLabels.get(0));
                        tvLabelSelect2.setText(selectLabels.get(1));
                    }
                }
            }
        });

        gvLabels.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Keeps the position list the layout reports; the tag and preview logic above
                // works from labelList and its own lists instead.
                selectedLabelPositions = selectedList;
            }
        });

        // The result arrives in onRequestSuccess with code 2.
        userLabelsDao.requestUserLabels();
        // Listeners are attached after injection, since they use the bound views.
        setListeners();
    }


    /**
     * Sets the title and decides whether the complaint action appears. It requires the intent to
     * have carried a TaskDetail with task info and an obtain user. The viewer is compared with the
     * task's publisher and then with its taker. A flag of 1 on the matching side clears the right
     * text, and any other value shows the complaint action. If both ids match, the second check
     * decides.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("添加印象");
        //判断如果当前用户id等于  发单者id
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskDetail.getTaskInfo().getUserId())) {
            if (taskDetail.getTaskInfo().getIsUser() == 1) {//为1时隐藏投诉按钮，否则显示
                setRightText("", null);
            } else {
                setRightTextAndListener();
            }
        }
        //判断如果当前用户id等于  抢单者id
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskDetail.getObtainUser().getId())) {
            if (taskDetail.getTaskInfo().getIsObUser() == 1) {
                setRightText("", null);
            } else {
                setRightTextAndListener();
            }
        }
    }

    //设置投诉按钮
    private void setRightTextAndListener() {
        // Opens ComplaintActivity with the task id and type 0.
        setRightText("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LabelActivity.this, ComplaintActivity.class);
                intent.putExtra("id", taskDetail.getTaskInfo().getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Each row of three options gets its own listener class. The listeners share only the activity
     * fields, so a new instance per view behaves the same as one shared instance.
     */
    private void setListeners() {
        tvCommit.setOnClickListener(this);
        rlWaOAndImage.setOnClickListener(new OntimeClickListener());
        rlWuGanAndImage.setOnClickListener(new OntimeClickListener());
        rlHeHeAndImage.setOnClickListener(new OntimeClickListener());
        rlWaOAndImage2.setOnClickListener(new NeatClickListener());
        rlWuGanAndImage2.setOnClickListener(new NeatClickListener());
        rlHeHeAndImage2.setOnClickListener(new NeatClickListener());
        rlWaOAndImage3.setOnClickListener(new PoliteClickListener());
        rlWuGanAndImage3.setOnClickListener(new PoliteClickListener());
        rlHeHeAndImage3.setOnClickListener(new PoliteClickListener());
    }

    //准时
    class OntimeClickListener implements View.OnClickListener {

        /**
         * Each of the three ifs either highlights its own option or grays it, so after a click
         * only the clicked option is orange. Clicking rlWuGanAndImage, for example, grays WaO and
         * HeHe, highlights WuGan and sets onTime to "1".
         */
        @Override
        public void onClick(View v) {
            if (v == rlWaOAndImage) {
                rlWaOAndImage.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWaO.setTextColor(0xffffffff);
                onTime = "2";
            } else {
                rlWaOAndImage.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWaO.setTextColor(getResources().getColor(R.color.text_color_gray));
            }

            if (v == rlWuGanAndImage) {
                rlWuGanAndImage.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWuGan.setTextColor(0xffffffff);

                onTime = "1";
            } else {
                rlWuGanAndImage.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWuGan.setTextColor(getResources().getColor(R.color.text_color_gray));
            }

            if (v == rlHeHeAndImage) {
                rlHeHeAndImage.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvHeHe.setTextColor(0xffffffff);

                onTime = "0";
            } else {
                rlHeHeAndImage.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvHeHe.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    //整洁
    class NeatClickListener implements View.OnClickListener {

        /**
         * Same scheme as OntimeClickListener for the second row, storing "2", "1" or "0" in neat.
         */
        @Override
        public void onClick(View v) {
            if (v == rlWaOAndImage2) {
                rlWaOAndImage2.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWaO2.setTextColor(0xffffffff);
                neat = "2";
            } else {
                rlWaOAndImage2.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWaO2.setTextColor(getResources().getColor(R.color.text_color_gray));
            }

            if (v == rlWuGanAndImage2) {
                rlWuGanAndImage2.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWuGan2.setTextColor(0xffffffff);

                neat = "1";
            } else {
                rlWuGanAndImage2.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWuGan2.setTextColor(getResources().getColor(R.color.text_color_gray));
            }

            if (v == rlHeHeAndImage2) {
                rlHeHeAndImage2.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvHeHe2.setTextColor(0xffffffff);

                neat = "0";
            } else {
                rlHeHeAndImage2.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvHeHe2.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    //礼貌
    class PoliteClickListener implements View.OnClickListener {

        /**
         * Same scheme for the third row, storing "2", "1" or "0" in politeness.
         */
        @Override
        public void onClick(View v) {
            if (v == rlWaOAndImage3) {
                rlWaOAndImage3.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWaO3.setTextColor(0xffffffff);
                politeness = "2";
            } else {
                rlWaOAndImage3.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWaO3.setTextColor(getResources().getColor(R.color.text_color_gray));
            }


            if (v == rlWuGanAndImage3) {
                rlWuGanAndImage3.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvWuGan3.setTextColor(0xffffffff);

                politeness = "1";
            } else {
                rlWuGanAndImage3.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvWuGan3.setTextColor(getResources().getColor(R.color.text_color_gray));
            }


            if (v == rlHeHeAndImage3) {
                rlHeHeAndImage3.setBackgroundResource(R.drawable.round_orange_bg_shape);
                tvHeHe3.setTextColor(0xffffffff);

                politeness = "0";
            } else {
                rlHeHeAndImage3.setBackgroundResource(R.drawable.round_gray_bg_shape);
                tvHeHe3.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
        }
    }

    /**
     * Handles only the commit button; the option rows have their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v == tvCommit) {
            StringBuffer labels = null;
            if (onTime != null && neat != null && politeness != null) {
                // An invisible first preview is taken to mean no label is chosen. Submission needs
                // at least one label or a non-blank comment.
                if (tvLabelSelect1.getVisibility() == View.INVISIBLE && TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                    UiUtil.showShortToast(this, "请选择或输入评价信息!");
                } else {
                    // Builds a comma-separated string from the selected labels' ids in click
                    // order: the first id starts the buffer and each later id is appended after a
                    // comma.
                    if (selectedLabels != null && selectedLabels.size() > 0) {
                        for (int i = 0; i < selectedLabels.size(); i++) {
                            if (i == 0) {
                                labels = new StringBuffer(selectedLabels.get(i).getId());
                            } else {
                                labels = labels.append("," + selectedLabels.get(i).getId());
                            }
                        }
                    }
                    // The comment is handed to the dao before the request and only when it is
                    // non-blank after trimming.
                    if (!TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                        dao.setLabelText(commentEt.getText().toString().trim());
                    }
                    // With no labels chosen, null is sent instead of an empty string.
                    if (labels == null || labels.length() == 0) {
                        dao.requestPaoTuiEvaluation(userId, taskId, null, onTime, neat, politeness);
                    } else {
                        dao.requestPaoTuiEvaluation(userId, taskId, labels.toString(), onTime, neat, politeness);
                    }

                    // The progress text stays up until the base class handles the result; a
                    // success arrives with code 0 below.
                    showProgressWithText(true, "正在评价...");
                }
            } else {
                UiUtil.showShortToast(this, "请选择印象");
            }

        }
    }

    /**
     * Handles the two codes this screen uses, after the base class has run its own handling.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 2) {//获取印象标签成功
            // Replaces the list that tag clicks index into. The tag layout is hidden when the
            // server returns no labels.
            labelList = userLabelsDao.getLabelList();
            adapter.setLabels(labelList);
            if (labelList == null || labelList.size() == 0) {
                gvLabels.setVisibility(View.GONE);
            } else {
                gvLabels.setVisibility(View.VISIBLE);
            }
        }
        // Sends EVALUATEOK back with an empty intent and closes, so the caller can refresh.
        if (requestCode == 0) {//评论成功
            UiUtil.showShortToast(this, "评价提交成功");
            Intent intent = new Intent();
            setResult(EVALUATEOK, intent);
            finish();
        }
    }

    /**
     * Feeds the FlowTagLayout. It holds the list reference it is given, and each setLabels call
     * triggers a redraw, so selected flags changed on that list show up at once.
     */
    class MyTagAdapter extends BaseAdapter {
        List<Label> labels;

        public void setLabels(List<Label> labels) {
            this.labels = labels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero tags, which is the state before the label request returns.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the labels carry no stable numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final MyHolder holder;
            // New item views are inflated once and their TextView is cached in the tag. Recycled
            // views reuse the holder instead of searching again.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(LabelActivity.this, R.layout.item_view_labels, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tvLabel);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            holder.tv.setText(labels.get(position).getName());
            // Selected tags get the selected background and green text; every other tag is reset
            // to the unselected style, so recycled views never keep an old highlight.
            if (labels.get(position).isSelected()) {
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
