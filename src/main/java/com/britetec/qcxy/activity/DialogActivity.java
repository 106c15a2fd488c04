/*
 * Shows a conversation record as a chat-style list. onCreate reads id, userId, uId and type from
 * the Intent and attaches an initially empty adapter. onStart picks the dao action from type and
 * sends the request with the progress shown. onRequestSuccess with code 0 takes the fetched list
 * from the dao and refreshes the adapter. Each row is placed right or left depending on whether
 * its sender matches the first message's sender.
 */
package com.britetec.qcxy.activity;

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

import com.squareup.picasso.Picasso;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.DialogDao;
import com.britetec.qcxy.entity.DialogInfo;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ExpressionUtil;

import java.util.List;

/**
 * 对话内容
 */
public class DialogActivity extends BaseActivity {

    @InjectView(R.id.list)
    ListView list;

    /**
     * Created with the activity at field initialisation. The list it fetches is read back in
     * onRequestSuccess.
     */
    private DialogDao dao = new DialogDao(this, this);
    private String id, userId, uId;
    private int type;
    private List<DialogInfo> dialogInfoList;
    private DialogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.inject(this);
        Intent i = getIntent();
        id = i.getStringExtra("id");
        userId = i.getStringExtra("userId");
        uId = i.getStringExtra("uId");
        // -1 marks a missing type. onStart only sends a request when it is not -1 and all three id
        // strings are non-null.
        type = i.getIntExtra("type", -1);
        adapter = new DialogAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, so the record is requested again
        // each time.
        super.onStart();
        setHeadTitle("查看对话");
        if (id != null && userId != null && uId != null && type != -1) {
            if (type == 0) {
                dao.setAct("taskDialogueRecord");
            } else if (type == 1) {
                dao.setAct("lfDialogueRecord");
            } else if (type == 2) {
                dao.setAct("fmDialogueRecord");
            } else if (type == 3) {
                dao.setAct("inDialogueRecord");
            } else {
                UiUtil.showLongToast(this, "没有对话");
            }
            showProgress(true);
            dao.requestDialogList(userId, id, uId);
        } else {
            UiUtil.showLongToast(this, "对话内容获取错误,请重试");
        }
        setRightText("", null);
    }

    public class DialogAdapter extends BaseAdapter {

        /**
         * Sender id of the row at position 0. Rows from that sender use the right-hand layout.
         */
        private String userR;

        @Override
        public int getCount() {
            // Stays 0 until onRequestSuccess supplies a list, so getView is not called before data
            // exists.
            return dialogInfoList == null ? 0 : dialogInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return dialogInfoList == null ? null : dialogInfoList.size() == 0 ? null : dialogInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DialogInfo dialogInfo = dialogInfoList.get(position);
            DialogViewHolder holder;
            // userR is assigned when row 0 is built, and later rows compare against it. For
            // example, with senders A, B, A, rows 0 and 2 use the right layout and row 1 the left.
            if (position == 0) {
                userR = dialogInfo.getUserId();
            }
            if (position == 0 || TextUtils.equals(userR, dialogInfo.getUserId())) {
                // convertView is always replaced by a newly inflated row. A recycled view from the
                // other layout is never reused.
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
            holder = (DialogViewHolder) convertView.getTag();
            if (dialogInfo != null) {
                if (TextUtils.isEmpty(dialogInfo.getHeadPortrait())) {
                    holder.ivUserImage.setImageResource(R.drawable.header_loading);
                } else {
                    Picasso.with(DialogActivity.this).load(dialogInfo.getHeadPortrait()).resize(100, 100).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
                }
            }
            // A row shows its time only when DateUtil.timeLogic formats it differently from the
            // previous row's time. When the strings are equal, the time is set INVISIBLE, which
            // keeps its space in the row.
            if (position > 0) {
                DialogInfo dialogInfoBefore = dialogInfoList.get(position - 1);
                String timeStrBefore = DateUtil.timeLogic(dialogInfoBefore.getCreatetime());
                String timeStr = DateUtil.timeLogic(dialogInfo.getCreatetime());
                if (timeStr.equals(timeStrBefore)) {
                    holder.tvCeateTime.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvCeateTime.setVisibility(View.VISIBLE);
                    holder.tvCeateTime.setText(timeStr);
                }
            } else {
                holder.tvCeateTime.setVisibility(View.VISIBLE);
                holder.tvCeateTime.setText(DateUtil.timeLogic(dialogInfo.getCreatetime()));
            }
            // The text is turned into a SpannableString with emoticon images sized by
            // ExpressionUtil.getImgSize.
            int imgSize = ExpressionUtil.getImgSize(DialogActivity.this);
            SpannableString ss = ExpressionUtil
                    .str2emoj(DialogActivity.this,
                            dialogInfo.getContent(), imgSize);
            holder.tvContent.setText(ss);
            // When isAnonymous is 1, the anonymous name replaces the nickname.
            if (dialogInfo.getIsAnonymous() == 1) {
                holder.tvNickName.setText(dialogInfo.getAnonymousName());
            } else {
                holder.tvNickName.setText(dialogInfo.getNickName());
            }
            return convertView;
        }

        class DialogViewHolder {
            int type;
            ImageView ivUserImage;
            TextView tvNickName;
            TextView tvCeateTime;
            TextView tvContent;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 refreshes the list. The new list replaces any earlier one before the
        // adapter is notified.
        if (requestCode == 0) {
            dialogInfoList = dao.getDialogInfoList();
            adapter.notifyDataSetChanged();
        }
    }
}
