/*
 * Shows a conversation record between users for one item. onCreate reads the item id, two user ids
 * and a type from the launching intent, then attaches an adapter. onStart checks those extras,
 * picks the DAO action from the type and starts the request. onRequestSuccess with code 0 copies
 * the DAO's list and refreshes the adapter. The adapter shows each entry as a right-side or
 * left-side bubble, depending on whether its sender matches the first entry's sender. It also
 * hides a timestamp that repeats the previous one and renders the text with emoji images.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.DialogDao;
import com.britetec.qcxy_old.entity.DialogInfo;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.ExpressionUtil;

import java.util.List;

public class DialogActivity extends BaseActivity {
    @InjectView(R.id.list)
    ListView list;
    /**
     * The list this loads is read back through getDialogInfoList in onRequestSuccess, under
     * request code 0.
     */
    private DialogDao dao = new DialogDao(this, this);
    private DialogAdapter adapter;
    //任务id
    private String id;
    //发布者id
    private String userId;
    //用户id
    private String uId;
    /**
     * Defaults to -1 when the extra is absent; values 0 to 3 select the DAO action in onStart.
     */
    private int type;

    /**
     * Stays null until the first successful request; the adapter reports zero rows until then.
     */
    private List<DialogInfo> dialogInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        userId = intent.getStringExtra("userId");
        uId = intent.getStringExtra("uId");
        type = intent.getIntExtra("type", -1);

        adapter = new DialogAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("查看对话");
        // If any extra is missing, only the error toast is shown and no request is made.
        if (id == null || userId == null || uId == null||type==-1) {
            UiUtil.showShortToast(this, "对话内容获取错误,请重试");
        } else {
            // Maps type 0, 1, 2 and 3 to the four record actions. For any other value the toast is
            // shown, but the request below still runs with whatever action the dao already had.
            if (type==0){
                dao.setAct("taskDialogueRecord");
            } else if (type==1){
                dao.setAct("lfDialogueRecord");
            } else if (type==2){
                dao.setAct("fmDialogueRecord");
            } else if (type ==3){
                dao.setAct("inDialogueRecord");
            } else {
                UiUtil.showShortToast(this, "没有对话");
            }
            showProgress(true);
            dao.requestDialogList(userId, id, uId);
        }

        // Clears the title bar's right-hand text and gives it no click listener.
        setRightText("", null);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 carries the dialog list; other codes are left to the base class.
        if (requestCode == 0) {
            dialogInfoList = dao.getDialogInfoList();
            adapter.notifyDataSetChanged();
        }
    }

    public class DialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dialogInfoList == null ? 0 : dialogInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty or missing list. Otherwise it indexes directly, so an
            // out-of-range position throws.
            return dialogInfoList == null || dialogInfoList.size() == 0 ? null : dialogInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * The sender id of row 0. It is recorded only when row 0 is bound, so it keeps the last
         * value seen while other rows are drawn.
         */
        private String userR;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogInfo dialogInfo = dialogInfoList.get(position);
            DialogViewHolder holder;
            if (position == 0) {
                userR = dialogInfo.getUserId();
            }
            // Entries from the same sender as row 0 use the right-hand layout and all others use
            // the left one. For example, with rows sent by A, B and A, rows 0 and 2 go right and
            // row 1 goes left. A fresh view is inflated on every call, so a recycled convertView
            // of the other layout is never reused.
            if (position == 0 || TextUtils.equals(userR, dialogInfo.getUserId())) {
                convertView = View.inflate(DialogActivity.this, R.layout.item_view_dialog_info_right, null);
                holder = new DialogViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
                holder.tvCeateTime = (TextView) convertView.findViewById(R.id.tvCeateTime);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            } else {
                convertView = View.inflate(DialogActivity.this, R.layout.item_view_dialog_info, null);
                holder = new DialogViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
                holder.tvCeateTime = (TextView) convertView.findViewById(R.id.tvCeateTime);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            }

            // Reads back the holder just stored, so both branches continue with the same holder.
            holder = (DialogViewHolder) convertView.getTag();

            if (dialogInfo != null) {
                // An empty avatar URL shows the placeholder drawable directly; otherwise Glide
                // loads the URL and shows that same placeholder while it loads.
                if (TextUtils.isEmpty(dialogInfo.getHeadPortrait())) {
                    holder.ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    Glide.with(DialogActivity.this).load(dialogInfo.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
                }
            }

            // A row shows its time only when the formatted string differs from the previous row's.
            // If two consecutive entries format to the same text, the second is hidden. INVISIBLE
            // keeps the space so the bubbles stay aligned. Row 0 always shows its time.
            if (position > 0) {
                DialogInfo dialogInfoBefore = dialogInfoList.get(position - 1);
                String timeStrBefore = DateUtil.timeLogic(dialogInfoBefore.getCreatetime());
                String timeStr = DateUtil.timeLogic(dialogInfo.getCreatetime());
                if (timeStr.equals(timeStrBefore)) {//与上一条显示的时间相同
                    holder.tvCeateTime.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvCeateTime.setVisibility(View.VISIBLE);
                    holder.tvCeateTime.setText(timeStr);
                }

            } else {
                holder.tvCeateTime.setVisibility(View.VISIBLE);
                holder.tvCeateTime.setText(DateUtil.timeLogic(dialogInfo.getCreatetime()));
            }

            // Converts emoji codes in the content into image spans sized by getImgSize for this
            // activity.
            int imgSize = ExpressionUtil.getImgSize(DialogActivity.this);
            SpannableString ss = ExpressionUtil.str2emoj(DialogActivity.this,dialogInfo.getContent(),imgSize);

            holder.tvContent.setText(ss);

            // An anonymous flag of 1 shows the anonymous name instead of the nickname.
            if (dialogInfo.getIsAnonymous() == 1) {//是匿名
                holder.tvNickName.setText(dialogInfo.getAnonymousName());
            } else {
                holder.tvNickName.setText(dialogInfo.getNickName());
            }

            return convertView;
        }

        class DialogViewHolder {
            ImageView ivUserImage;
            TextView tvNickName;
            TextView tvCeateTime;
            TextView tvContent;
            int type;
        }
    }


}
