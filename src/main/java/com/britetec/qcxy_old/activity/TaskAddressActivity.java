/*
 * Shows the user's saved errand addresses in a pull-to-refresh list and returns a tapped address
 * to the caller. TaskAddressDao does the loading and deleting and reports back through
 * onRequestSuccess with a request code. Code 3 replaces the list with the DAO's list, and code 5
 * requests the list again. A header view holding the empty panel and the load-failure panel sits
 * above the rows, and the activity and its adapter share one list reference. A tap returns the
 * address with RESULT_OK and finishes; a long press asks before deleting.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.TaskAddressDao;
import com.britetec.qcxy_old.entity.TaskAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑腿常用地址
 */
public class TaskAddressActivity extends BaseActivity {

    @InjectView(R.id.lvAddress)
    PullToRefreshListView pullToRefreshListView;

    private TaskAddressAdapter adapter;
    private TaskAddressDao taskAddressDao;

    /**
     * Shared with the adapter by reference. It is replaced by the DAO's list on each load and set
     * to null when resuming without network.
     */
    private List<TaskAddress> taskAddressList = new ArrayList<>();

    /**
     * Both panels live inside headerView: rlNothing shows when the list is null or empty, and
     * rlLoadingFaild shows when no network is found on resume.
     */
    private RelativeLayout rlNothing, rlLoadingFaild;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_address);

        ButterKnife.inject(this);

        // Inflated without a parent so it can be added as a list header; its panels are looked up
        // before it is attached.
        headerView = View.inflate(this, R.layout.layout_nothing, null);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        adapter = new TaskAddressAdapter();
        // Only a pull down from the top triggers a refresh; there is no pull-up to load more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the whole list for the logged-in user; the answer arrives in
                // onRequestSuccess, which also ends the refresh animation.
                showProgress(true);
                taskAddressDao.requestTaskList(AppHolder.getInstance().getUser().getId());
            }
        });

        ListView lvAddress = pullToRefreshListView.getRefreshableView();
        lvAddress.setDividerHeight(1);
        lvAddress.setAdapter(adapter);
        lvAddress.addHeaderView(headerView);
        lvAddress.setFooterDividersEnabled(true);
        lvAddress.setHeaderDividersEnabled(false);

        // Starts the adapter on the same empty list object the activity holds.
        adapter.setTaskAddressList(taskAddressList);

        // Created before the first request; results come back through onRequestSuccess.
        taskAddressDao = new TaskAddressDao(this, this);
        showProgress(true);
        taskAddressDao.requestTaskList(AppHolder.getInstance().getUser().getId());

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回选中的地址
                Intent intent = new Intent();
                try {
                    // Row positions include header views, and the code treats the first two
                    // positions as headers. Example: the first address sits at position 2 and maps
                    // to index 0. A header row or a null list makes the lookup throw, and the
                    // catch only shows a toast.
                    intent.putExtra("taskAddress", taskAddressList.get(position - 2).getAddress());
                } catch (Exception e) {
                    UiUtil.showShortToast(TaskAddressActivity.this, "地址错误,请重新选择");
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog dialog = new AlertDialog.Builder(TaskAddressActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该地址?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressWithText(true, "删除中...");
                                try {
                                    // Uses the same minus-2 offset as the tap handler to find the
                                    // address id to delete; a delete that succeeds comes back as
                                    // code 5.
                                    taskAddressDao.deleteTaskAddress(taskAddressList.get(position - 2).getId());
                                } catch (Exception e) {
                                    UiUtil.showShortToast(TaskAddressActivity.this, "删除错误,请重试");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                dialog.show();
                // Returning true consumes the long press, so onItemClick does not also fire and
                // close the screen.
                return true;
            }
        });

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Takes the DAO's list as the new shared reference and passes it to the adapter so the
        // rows are redrawn.
        if (requestCode == 3) {
            taskAddressList = taskAddressDao.getTaskAddressList();
            adapter.setTaskAddressList(taskAddressList);
        }

        if (requestCode == 5) {
            // After a delete, the list is fetched again with the spinner shown, and the next code
            // 3 redraws the rows.
            showProgress(true);
            taskAddressDao.requestTaskList(AppHolder.getInstance().getUser().getId());
        }

        // Any success ends a pending pull-refresh animation, whichever request it belongs to.
        if (pullToRefreshListView != null) pullToRefreshListView.onRefreshComplete();

        // Every success re-checks the empty panel and hides the failure panel, since the network
        // evidently answered.
        setNothingView();
        rlLoadingFaild.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRightText("", null);
        setHeadTitle("常用地址");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection, the list becomes null so getCount returns 0, the spinner stops and
        // the failure panel shows until a later success hides it.
        if (!NetworkUtils.isConnected(this)) {
            taskAddressList = null;
            adapter.setTaskAddressList(taskAddressList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    private void setNothingView() {
        if (rlNothing != null) {
            if (taskAddressList == null || taskAddressList.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders one address per row from a list reference set by the activity; a null list counts as
     * empty.
     */
    class TaskAddressAdapter extends BaseAdapter {

        private List<TaskAddress> taskAddressList = new ArrayList<>();

        public void setTaskAddressList(List<TaskAddress> taskAddressList) {
            this.taskAddressList = taskAddressList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return taskAddressList == null ? 0 : taskAddressList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; otherwise it reads the position directly,
            // with no bounds check.
            return taskAddressList == null || taskAddressList.size() == 0 ? null : taskAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskAddressViewHolder holder;
            // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = View.inflate(TaskAddressActivity.this, R.layout.item_view_task_address, null);
                holder = new TaskAddressViewHolder();
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);

                convertView.setTag(holder);
            } else {
                holder = (TaskAddressViewHolder) convertView.getTag();
            }

            // getCount is 0 whenever the list is null, so getView is only reached with a non-null
            // list.
            holder.tvAddress.setText(taskAddressList.get(position).getAddress());

            return convertView;
        }

        class TaskAddressViewHolder {
            TextView tvAddress;
        }
    }
}
