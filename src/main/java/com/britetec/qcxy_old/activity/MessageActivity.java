/*
 * Lists system messages in a pull-to-refresh list that can be pulled in both directions. onCreate
 * asks sysMessageListDao for the list, pulling down asks for the first page for the current user,
 * and pulling up asks for the next page while the DAO reports more. Each success with request code
 * 0 copies the DAO's current list into messageInfos and refreshes MessageAdapter, which reads that
 * field directly. Tapping a row opens its url in ProgressWebActivity with its title.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.SysMessageListDao;
import com.britetec.qcxy_old.entity.MessageInfo;

import java.util.List;

/**
 * 系统消息
 */
public class MessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Reads messageInfos from the enclosing activity, so it needs notifyDataSetChanged whenever
     * that field is replaced.
     */
    private MessageAdapter adapter;
    private SysMessageListDao sysMessageListDao = new SysMessageListDao(this, this);
    private List<MessageInfo> messageInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);

        // Rows stay empty until the result arrives, since getCount returns 0 while messageInfos is
        // null.
        sysMessageListDao.requestFindInList();
        adapter = new MessageAdapter();
        listview.setAdapter(adapter);
        // BOTH enables pull-down to reload and pull-up to load more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 is the message list; here messageInfos is replaced by the DAO's list, not
        // appended to.
        if (requestCode == 0) {
            messageInfos = sysMessageListDao.getMessageInfos();
            adapter.notifyDataSetChanged();
        }
        // Runs for every code, ending any pull-down or pull-up indicator once a request completes.
        if (listview != null && listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title and the hidden header image are applied each time the activity starts.
        setHeadTitle("消息");
        setImageGone();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // 下拉刷新请求数据和更新时间
        String label = "上次刷新:"
                + DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // getLoadingLayoutProxy(true, false) selects the header loading layout, which shows the
        // last refresh time.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // Requests the first page for the logged-in user held by AppHolder.
        sysMessageListDao.requestFirstPage(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 上拉加载请求数据和更新时间
        String label = "上次刷新:"
                + DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // With no more pages no request is made, so nothing would reach onRequestSuccess; the
        // delayed runnable shows a toast and closes the indicator after 500 ms instead.
        if (sysMessageListDao.isHasMore()) {
            sysMessageListDao.nextPage();
        } else {
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiUtil.showShortToast(MessageActivity.this, "没有更多数据啦");
                    listview.onRefreshComplete();
                }
            }, 500);

        }
    }

    public class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the list can be drawn before the first result.
            return (messageInfos == null) ? 0 : messageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;
            // Row views are inflated and looked up once, then reused through the holder stored in
            // the view tag.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_message, null);
                holder.tvTime1 = (TextView) convertView.findViewById(R.id.tvTime1);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            final MessageInfo message = messageInfos.get(position);
            // tvTime1 shows the creation time, tvTitle the title and tvTime the intro.
            holder.tvTime1.setText(message.getCreatetime());
            holder.tvTitle.setText(message.getTitle());
            holder.tvTime.setText(message.getIntro());
            // A new listener is set on each bind so that a reused row opens the message it
            // currently shows.
            holder.llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i;
                    i = new Intent(MessageActivity.this, ProgressWebActivity.class);
                    i.putExtra("title", message.getTitle());
                    i.putExtra("url", message.getUrl());
                    startActivity(i);

                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when the row is first inflated.
         */
        class MyHolder {
            TextView tvTime1;
            TextView tvTitle;
            TextView tvTime;
            LinearLayout llParent;
        }
    }
}
