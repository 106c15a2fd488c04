/*
 * Shows a list of tasks for the signed-in user in a pull-to-refresh list, with each row
 * summarising one task and opening its profile or detail screen on tap. Resuming and pulling down
 * call dao.firstRequest, and pulling up calls dao.nextPage while the DAO reports more. The DAO
 * answers through onRequestSuccess, which re-reads its whole list and hands it to the adapter. The
 * tasks field, the adapter and the header panels are shared by these callbacks, and onViewCreated
 * must have run before any of them touch madapter or rlLoadingFaild.
 */
package com.britetec.qcxy_old.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyTaskFollowDao;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

public class MyCollectPaotuiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Set by the generated injector in onCreateView and nulled in onDestroyView, which is why the
     * asynchronous callbacks null-check it.
     */
    @InjectView(R.id.lvPlayground)
    PullToRefreshListView listview;
    /**
     * The DAO is given this fragment so its request results come back through onRequestSuccess.
     */
    private MyTaskFollowDao dao = new MyTaskFollowDao(getContext(),this);
    private View view;


    private RelativeLayout rlNothing;
    /**
     * Inflated from layout_nothing and added as a list header, so the empty and load-failed panels
     * scroll with the list instead of replacing it.
     */
    private View headerView;
    /**
     * The latest list read from the DAO. It is null before the first success and after going
     * offline, and the adapter holds the same reference.
     */
    private List<NearTask> tasks;
    private RelativeLayout rlLoadingFaild;

    private PaotuiFragmentAdapter madapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated without a parent and before onViewCreated, which looks up the two
        // panels inside it.
        headerView = View.inflate(getContext(), R.layout.layout_nothing,null);
        view = inflater.inflate(R.layout.fragment_my_collection_playground,container,false);
        // Binding must follow the inflate so listview is set before onViewCreated uses it.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both panels live in the header, not in the fragment layout.
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        listview.setOnRefreshListener(this);
        madapter = new PaotuiFragmentAdapter();

        // On a fresh view tasks is still null here, so the adapter starts with zero rows.
        madapter.setNearTasks(tasks);
        listview.setAdapter(madapter);
        ListView rlv = listview.getRefreshableView();
        // The header goes on the inner ListView, because the pull-to-refresh wrapper only hosts
        // it.
        rlv.addHeaderView(headerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, listview is null, and the delayed refresh-complete code and onRequestSuccess
        // skip it.
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 is acted on; any other code is handled by the base class alone.
        if (requestCode == 0) {
            if (listview != null) {
                listview.onRefreshComplete();
            }
            // The DAO returns its full accumulated list rather than one page, so the adapter is
            // replaced, not appended to.
            tasks = dao.getNearTasks();
            madapter.setNearTasks(tasks);
            setNothingView();
            setPullMode(tasks,listview);
            // A successful load hides the failure panel that onResume may have shown while
            // offline.
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Produces an abbreviated date and time for the pull header's last-updated text.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Restarts from the first page for the current user, so AppHolder must already hold a
        // user.
        dao.firstRequest(AppHolder.getInstance().getUser().getId());

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Paging is requested only while the DAO reports more results.
        if (dao.isHasMore()) {
            dao.nextPage(AppHolder.getInstance().getUser().getId());
        } else {
            // No request is made here, so onRequestSuccess will not end the refresh. A background
            // thread waits 100 ms, then ends it on the UI thread and shows a toast.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        final Activity activity = getActivity();
                        // The fragment may have been detached during the wait, in which case
                        // nothing is done.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been destroyed during the wait.
                                if (listview != null) {
                                    listview.onRefreshComplete();
                                }
                                UiUtil.showShortToast(activity, "没有更多数据啦！");
                            }
                        });
                    } catch (InterruptedException e) {
                        // If interrupted, the refresh is left running and only the stack trace is
                        // printed.
                        e.printStackTrace();
                    }
                }
            }.start();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so returning from a detail or profile screen
        // refreshes the list.
        dao.firstRequest(AppHolder.getInstance().getUser().getId());
        // When offline, the request above has still been issued, but the list is cleared, progress
        // is turned off and the failure panel is shown.
        if (!NetworkUtils.isConnected(getActivity())) {
            tasks = null;
            madapter.setNearTasks(tasks);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds its own list reference; each setNearTasks call redraws the list.
     */
    public class PaotuiFragmentAdapter extends BaseAdapter{
        private List<NearTask> nearTasks;

        public void setNearTasks(List<NearTask> nearTasks) {
            this.nearTasks = nearTasks;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never reached with a null list.
            return nearTasks == null?0: nearTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return nearTasks.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final NearTask nearTask = nearTasks.get(position);
            int isAnonymous = nearTask.getIsAnonymous();
            int sex = nearTask.getSex();
            ViewHolder holder;
            // The row layout and its child lookups run once per new row; recycled rows reuse the
            // holder kept in the view's tag.
            if(convertView==null){
                holder = new ViewHolder();
                // Inflating with a null parent means the item root's XML layout params are not
                // applied.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paotui_fragment_item,null,false);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.createTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.school = (TextView) convertView.findViewById(R.id.tv_school);
                holder.tag = (TextView) convertView.findViewById(R.id.tag);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.look_num = (TextView) convertView.findViewById(R.id.look);
                holder.msg_num = (TextView) convertView.findViewById(R.id.leave_msg);
                holder.head_img = (ImageView) convertView.findViewById(R.id.header);
                holder.lable = (TextView) convertView.findViewById(R.id.taskLable);
                holder.sex = (ImageView)convertView.findViewById(R.id.ivSex);
                holder.isRealname = (ImageView)convertView.findViewById(R.id.iv_realname);
                holder.ivLv = (TextView)convertView.findViewById(R.id.ivLevel);
                holder.footLayout = (LinearLayout)convertView.findViewById(R.id.foot_layout);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The footer area of the shared item layout is always hidden in this list.
            holder.footLayout.setVisibility(View.GONE);
            // A sex value of 0 shows the boy icon, and any other value shows the girl icon.
            if(sex==0){
                holder.sex.setImageResource(R.drawable.home_page_boy);
            }else{
                holder.sex.setImageResource(R.drawable.home_page_girl);
            }
            // Only an authentication value of 2 shows the real-name badge.
            if(nearTask.getIsAuthentication()==2){
                holder.isRealname.setVisibility(View.VISIBLE);
            }else{
                holder.isRealname.setVisibility(View.GONE);
            }

            // A grade of "0" hides the level; grade "3", for example, shows "Lv3". The grade must
            // be non-null.
            if(nearTask.getGrade().equals("0")){
                holder.ivLv.setVisibility(View.GONE);
            }else{
                holder.ivLv.setVisibility(View.VISIBLE);
                holder.ivLv.setText("Lv"+nearTask.getGrade());
            }
            // 是否匿名
            if (isAnonymous == 0) {
                holder.name.setText(nearTask.getNickName());
            } else {
                holder.name.setText(nearTask.getAnonymousName());
            }
            // A new listener is set on each bind so a recycled row opens the profile of the task
            // now shown, not the one it was first built for.
            holder.head_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(),UserCenterActivity.class);
                    intent.putExtra("userId",nearTask.getUserId());
                    // The "from" extra is added only when the task's owner is not the signed-in
                    // user.
                    if(!nearTask.getUserId().equals(AppHolder.getInstance().getUser().getId())){
                        intent.putExtra("from","look");
                    }
                    intent.putExtra("isAnonymous",nearTask.getIsAnonymous());
                    parent.getContext().startActivity(intent);
                }
            });
            holder.content.setText(nearTask.getTitle());
            holder.createTime.setText(DateUtil.timeLogic(nearTask.getCreatetime()));
            holder.school.setText(nearTask.getSchoolName());
            //待支付
            if (nearTask.getStatusCn().equals("未支付")) {
                holder.tag.setText("待支付");
                holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
                //新发布
            } else if (nearTask.getStatusCn().equals("新发布")) {
                holder.tag.setText("新跑腿");
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
                holder.tag.setTextColor(parent.getResources().getColor(R.color.orange));
                //被抢啦
            } else if (nearTask.getStatusCn().equals("被抢啦")) {
                holder.tag.setText("进行中");
                holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
                //已结单
            }else if (nearTask.getStatusCn().equals("已结单")){
                holder.tag.setText("已完成");
                holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
                //已送达
            }else if (nearTask.getStatusCn().equals("已送达")) {
                holder.tag.setText("已送达");
                holder.tag.setTextColor(parent.getResources().getColor(R.color.color_green));
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
            } else {
                holder.tag.setText("已取消");
                holder.tag.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
                holder.tag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
            }



            // Appending "" turns the numeric values into text for setText.
            holder.price.setText(nearTask.getRewardMoney()+"");
            holder.look_num.setText(nearTask.getClick()+"");
            holder.msg_num.setText(nearTask.getMessageTimes()+"");

            // Label names are joined with commas; labels A, B and C give "A,B,C".
            if (nearTask.getTaskLabels()!=null){
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < nearTask.getTaskLabels().size(); i++) {
                    if (i == 0) {
                        buffer.append(nearTask.getTaskLabels().get(0).getName());
                    } else {
                        buffer.append("," + nearTask.getTaskLabels().get(i).getName());
                    }
                }
                holder.lable.setText(buffer);
            }



            // With no portrait URL, the placeholder drawable itself is loaded, so a recycled row
            // does not keep the previous avatar; both paths crop to a circle.
            if(!TextUtils.isEmpty(nearTask.getHeadPortrait())) {
                Glide.with(parent.getContext().getApplicationContext())
                        .load(nearTask.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext()))
                        .into(holder.head_img);
            }else{
                Glide.with(parent.getContext().getApplicationContext())
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext()))
                        .into(holder.head_img);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Details open only when checkLogin passes. The parent's context is cast to
                    // Activity, so the list must be shown in an Activity.
                    if (LoginUtils.checkLogin((Activity) parent.getContext(),true)) {
                        Intent intent = new Intent(parent.getContext(), PaotuiDetailsActivity.class);
                        intent.putExtra("taskId",nearTask.getId());
                        intent.putExtra("isAuthentication",nearTask.getIsAuthentication());
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return convertView;
        }
        /**
         * Cached child views for one row, stored in the row's tag.
         */
        class ViewHolder{
            TextView content;
            TextView name;
            TextView createTime;
            TextView school;
            TextView tag;
            TextView price;
            TextView look_num;
            TextView msg_num;
            ImageView head_img;
            TextView lable;
            ImageView sex,isRealname;
            TextView ivLv;
            LinearLayout footLayout;
        }
    }

    /**
     * The empty panel shows for a null or empty list. It is skipped if the header panels have not
     * been looked up yet.
     */
    private void setNothingView(){
        if (rlNothing != null) {
            if (tasks == null || tasks.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }
}
