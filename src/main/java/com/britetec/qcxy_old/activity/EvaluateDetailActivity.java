/*
 * Shows a finished task's other party and the impression tags both sides left. onCreate reads
 * taskId and a serialized TaskDetail from the intent. If the logged-in user published the task, it
 * shows the obtaining user's profile and contact actions; otherwise it shows the publisher's
 * profile. It then requests the evaluation detail. onRequestSuccess fills two tag adapters from
 * the DAO's two lists, swapping which list goes to which layout based on isMyPublish. onStart may
 * offer a complaint action on the title bar, and any return from that screen closes this one with
 * RESULT_OK.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.TaskEvaluationDetailDao;
import com.britetec.qcxy_old.entity.Detail;
import com.britetec.qcxy_old.entity.TaskDetail;
import com.britetec.qcxy_old.utils.SystemUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.List;

public class EvaluateDetailActivity extends BaseActivity {
    @InjectView(R.id.iv_phone)
    ImageView ivPhone;
    @InjectView(R.id.iv_sms)
    ImageView ivSms;
    @InjectView(R.id.iv_header)
    CircleImageView ivHeader;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.ivSex)
    ImageView ivSex;
    @InjectView(R.id.is_aut)
    ImageView isAut;
    @InjectView(R.id.ivLevel)
    TextView ivLevel;
    @InjectView(R.id.price)
    TextView tvPrice;
    @InjectView(R.id.toMyImpressTags)
    FlowTagLayout toMyImpressTags;
    @InjectView(R.id.toHisImpressTags)
    FlowTagLayout toHisImpressTags;
    /**
     * Its results are read through getoEvaluation and getEvaluation in onRequestSuccess under
     * request code 0.
     */
    private TaskEvaluationDetailDao taskEvaluationDetailDao = new TaskEvaluationDetailDao(this, this);
    private String taskId;
    /**
     * Both lists stay null until the request succeeds. Which one feeds the "my" tag layout depends
     * on isMyPublish.
     */
    private List<Detail> oEvaluation;
    private List<Detail> evaluation;
    private MyTagAdapter toHistagAdapter;
    private MyTagAdapter toMyTagAdapter;
    private double price;
    private TaskDetail taskDetail;
    /**
     * True when the task's userId equals the logged-in user's id. It stays false if no TaskDetail
     * was passed.
     */
    private boolean isMyPublish;
    /**
     * Request code for the complaint screen, matched in onActivityResult.
     */
    public static final int TOCOMP = 0x108;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        price = intent.getDoubleExtra("price", 0d);
        taskDetail = (TaskDetail) intent.getSerializableExtra("taskDetail");

        if (taskDetail != null) {
            // The current user is the publisher, so the header describes the user who obtained the
            // task.
            if (taskDetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                if (!TextUtils.isEmpty(taskDetail.getObtainUser().getHeadPortrait())) {
                    Glide.with(this).load(taskDetail.getObtainUser().getHeadPortrait()).placeholder(R.drawable.header_loading).into(ivHeader);
                } else {
                    ivHeader.setImageResource(R.drawable.header_loading);
                }
                name.setText(taskDetail.getObtainUser().getNickname());
                // A sex value of 1 shows the girl icon; any other value shows the boy icon.
                if (taskDetail.getObtainUser().getSex() == 1) {//女
                    ivSex.setImageResource(R.drawable.home_page_girl);
                } else {
                    ivSex.setImageResource(R.drawable.home_page_boy);
                }
                // Only an authentication value of 2 shows the verified badge.
                if (taskDetail.getObtainUser().getIsAuthentication() == 2) {
                    isAut.setVisibility(View.VISIBLE);
                } else {
                    isAut.setVisibility(View.GONE);
                }
                // A flag of 1 shows the plain call icon and disables the button; any other value
                // shows the selectable icon and enables it.
                if (taskDetail.getTaskInfo().getIsUser() == 1) {
                    ivPhone.setImageResource(R.drawable.details_contact_call);
                    ivPhone.setEnabled(false);
                } else {
                    ivPhone.setImageResource(R.drawable.details_contact_call_choose);
                    ivPhone.setEnabled(true);
                }
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials only when the obtaining user has a non-empty phone number.
                        if (!TextUtils.isEmpty(taskDetail.getObtainUser().getMobilePhone()))
                            SystemUtils.oneDial(EvaluateDetailActivity.this, taskDetail.getObtainUser().getMobilePhone());
                    }
                });
                ivSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//我发布的需求
                        RongIM.getInstance().startPrivateChat(EvaluateDetailActivity.this, taskDetail.getObtainUser().getId(), taskDetail.getObtainUser().getNickname());
                    }
                });
                // A grade of "0" hides the level. Any other grade is shown with a prefix; for
                // example, "3" becomes "Lv3".
                if (TextUtils.equals("0", taskDetail.getObtainUser().getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + taskDetail.getObtainUser().getGrade());
                }

            } else {
                // The current user is not the publisher, so the header shows the publisher from
                // the task info and respects the anonymous flag.
                if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getHeadPortrait())) {
                    Glide.with(this).load(taskDetail.getTaskInfo().getHeadPortrait()).placeholder(R.drawable.header_loading).into(ivHeader);
                } else {
                    ivHeader.setImageResource(R.drawable.header_loading);
                }
                if (taskDetail.getTaskInfo().getIsAnonymous() == 1) {
                    name.setText(taskDetail.getTaskInfo().getAnonymousName());
                } else {
                    name.setText(taskDetail.getTaskInfo().getNickName());
                }
                if (taskDetail.getTaskInfo().getSex() == 1) {//女
                    ivSex.setImageResource(R.drawable.home_page_girl);
                } else {
                    ivSex.setImageResource(R.drawable.home_page_boy);
                }
                if (taskDetail.getTaskInfo().getIsAuthentication() == 2) {
                    isAut.setVisibility(View.VISIBLE);
                } else {
                    isAut.setVisibility(View.GONE);
                }
                if (taskDetail.getTaskInfo().getIsObUser() == 1) {
                    ivPhone.setImageResource(R.drawable.details_contact_call);
                    ivPhone.setEnabled(false);
                } else {
                    ivPhone.setImageResource(R.drawable.details_contact_call_choose);
                    ivPhone.setEnabled(true);
                }
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(taskDetail.getTaskInfo().getMobilePhone()))
                            SystemUtils.oneDial(EvaluateDetailActivity.this, taskDetail.getTaskInfo().getMobilePhone());
                    }
                });
                ivSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is titled with the same name shown in the header: the anonymous
                        // name when the flag is 1, otherwise the nickname.
                        if (taskDetail.getTaskInfo().getIsAnonymous() == 1) {
                            RongIM.getInstance().startPrivateChat(EvaluateDetailActivity.this, taskDetail.getTaskInfo().getUserId(), taskDetail.getTaskInfo().getAnonymousName());
                        } else {
                            RongIM.getInstance().startPrivateChat(EvaluateDetailActivity.this, taskDetail.getTaskInfo().getUserId(), taskDetail.getTaskInfo().getNickName());
                        }

                    }
                });
                if (TextUtils.equals("0", taskDetail.getTaskInfo().getGrade())) {
                    ivLevel.setVisibility(View.GONE);
                } else {
                    ivLevel.setVisibility(View.VISIBLE);
                    ivLevel.setText("Lv" + taskDetail.getTaskInfo().getGrade());
                }
            }
            //判断这个需求是否是我发布的
            if (taskDetail.getTaskInfo().getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                isMyPublish = true;
            } else {
                isMyPublish = false;
            }

            // Concatenating with "" turns the reward amount into text for display.
            tvPrice.setText("" + taskDetail.getTaskInfo().getRewardMoney());
        }


        toMyTagAdapter = new MyTagAdapter();

        toHistagAdapter = new MyTagAdapter();
        // The lists are still null here, so both adapters start empty. The real lists are assigned
        // again in onRequestSuccess using the same swap.
        if (isMyPublish) {
            toMyTagAdapter.setDetails(evaluation);
            toHistagAdapter.setDetails(oEvaluation);
        } else {
            toMyTagAdapter.setDetails(oEvaluation);
            toHistagAdapter.setDetails(evaluation);
        }
        toMyImpressTags.setAdapter(toMyTagAdapter);
        toHisImpressTags.setAdapter(toHistagAdapter);
        // Issued after both adapters are attached, so the success callback can fill them in place.
        taskEvaluationDetailDao.requestDetail(taskId);
        showProgress(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("已完成");
        // The publisher's complaint option depends on getIsUser and the obtainer's on getIsObUser.
        // A flag of 1 clears the right text; otherwise the complaint button is shown. A user who
        // is neither party leaves the title bar as the base class set it.
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskDetail.getTaskInfo().getUserId())) {
            if (taskDetail.getTaskInfo().getIsUser() == 1) {
                setRightText("", null);
            } else {
                setRightTextAndeListener();
            }
        }
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), taskDetail.getObtainUser().getId())) {
            if (taskDetail.getTaskInfo().getIsObUser() == 1) {
                setRightText("", null);
            } else {
                setRightTextAndeListener();
            }
        }

    }

    /**
     * Shows the complaint text on the title bar. A tap opens ComplaintActivity with the task id
     * for a result, and does nothing when taskId is empty.
     */
    public void setRightTextAndeListener() {
        setRightText("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(taskId)) {
                    Intent intent = new Intent(EvaluateDetailActivity.this, ComplaintActivity.class);
                    intent.putExtra("id", taskId);
                    startActivityForResult(intent, TOCOMP);
                }
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the complaint screen, whatever its resultCode, reports RESULT_OK to the
        // caller and closes this screen.
        if (requestCode == TOCOMP) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            oEvaluation = taskEvaluationDetailDao.getoEvaluation();
            evaluation = taskEvaluationDetailDao.getEvaluation();
            // For the publisher, evaluation goes to the "my" tags and oEvaluation to the other
            // party's; otherwise the two are swapped. The "my" layout is hidden when its list is
            // empty, and nothing here makes it visible again.
            if (isMyPublish) {
                if (evaluation.size() == 0) {
                    toMyImpressTags.setVisibility(View.GONE);
                }
                toMyTagAdapter.setDetails(evaluation);
                toHistagAdapter.setDetails(oEvaluation);
            } else {
                if (oEvaluation == null || oEvaluation.size() == 0) {
                    toMyImpressTags.setVisibility(View.GONE);
                }
                toMyTagAdapter.setDetails(oEvaluation);
                toHistagAdapter.setDetails(evaluation);
            }
        }
    }

    class MyTagAdapter extends BaseAdapter {
        List<Detail> details;

        /**
         * Replaces the list reference and notifies, so the attached FlowTagLayout redraws its
         * tags.
         */
        public void setDetails(List<Detail> details) {
            this.details = details;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero tags, which covers the period before the request returns.
            return details == null ? 0 : details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Inflates a label view only when none is recycled, and keeps its TextView in a tag
            // holder for reuse.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(EvaluateDetailActivity.this, R.layout.item_view_labels, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tvLabel);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            // Each tag shows the name of the Detail at that position.
            holder.tv.setText(details.get(position).getName());
            return convertView;
        }

        class MyHolder {
            TextView tv;
        }
    }
}
