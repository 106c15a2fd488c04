/*
 * Shows one of four paged money histories for the current user, picked by the what extra: tixian,
 * chongzhi, yongjin or xiaofei. onStart sets the title and asks the matching DAO for the first
 * page. onRequestSuccess reads the chongzhi DAO's list on code 0, the tixian DAO's on 1, and on
 * code 2 the list of the DAO shared by xiaofei and yongjin, telling those two apart by what.
 * Pulling down asks for page one again; pulling up asks for the next page only while that DAO
 * reports more. The adapter draws each AccountDetail differently for each value of what.
 */
package com.britetec.qcxy_old.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.ChongzhiRecordDao;
import com.britetec.qcxy_old.dao.TixianRecordDao;
import com.britetec.qcxy_old.dao.XiaofeiYongjinRecordDao;
import com.britetec.qcxy_old.entity.AccountDetail;

import java.util.List;

public class AccountDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.lvDetail)
    PullToRefreshListView lvDetail;
    private AccountDetailAdapter adapter;
    /**
     * The last list read from each DAO. On a non-empty result the adapter is pointed at one of
     * them; the list is not copied.
     */
    private List<AccountDetail> accountDetailTixianList;
    private List<AccountDetail> accountDetailChongzhiList;
    private List<AccountDetail> accountDetailYongjinList;
    private List<AccountDetail> accountDetailXiaofeiList;

    /**
     * Filled from the intent in onCreate. If the extra is missing it becomes null, every equals
     * check against it fails, and no request is ever made.
     */
    private String what = "";
    /**
     * Read once while the activity is constructed, so AppHolder must already hold a user at that
     * point, or this initializer throws.
     */
    private String userId = AppHolder.getInstance().getUser().getId();

    /**
     * All three DAOs are built during construction with this activity as both arguments. Their
     * results are read back in onRequestSuccess.
     */
    private ChongzhiRecordDao chongzhiRecordDao = new ChongzhiRecordDao(this, this);
    private TixianRecordDao tixianRecordDao = new TixianRecordDao(this, this);
    private XiaofeiYongjinRecordDao xiaofeiYongjinRecordDao = new XiaofeiYongjinRecordDao(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.inject(this);

        what = getIntent().getStringExtra("what");
        adapter = new AccountDetailAdapter();
        lvDetail.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which the two OnRefreshListener2 callbacks below
        // map to first page and next page.
        lvDetail.setMode(PullToRefreshBase.Mode.BOTH);
        lvDetail.setOnRefreshListener(this);
    }

    /**
     * Because this runs on every start, returning to the screen fetches the first page again, and
     * its result replaces whatever was shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setRightText("", null);

        if ("tixian".equals(what)) {
            showTixianRecord();
        }
        if ("chongzhi".equals(what)) {
            showChongzhiRecord();
        }
        if ("yongjin".equals(what)) {
            showYongjinRecord();
        }
        if ("xiaofei".equals(what)) {
            showXiaofeiRecord();
        }
    }

    /**
     * Each show method sets the title and shows progress before it asks for data; the list is
     * filled later, in onRequestSuccess.
     */
    private void showChongzhiRecord() {
        setHeadTitle("充值明细");
        showProgress(true);
        chongzhiRecordDao.requestFirstPage(userId);
    }

    private void showTixianRecord() {
        setHeadTitle("提现明细");
        showProgress(true);
        tixianRecordDao.requestFirstPage(userId);
    }

    private void showXiaofeiRecord() {
        setHeadTitle("消费记录");
        showProgress(true);
        // The second argument picks the record kind on the shared DAO: 0 for xiaofei here and 1
        // for yongjin below. The pull callbacks pass the same values.
        xiaofeiYongjinRecordDao.requestFirstPage(userId, 0);
    }

    private void showYongjinRecord() {
        setHeadTitle("佣金记录");
        showProgress(true);
        xiaofeiYongjinRecordDao.requestFirstPage(userId, 1);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            accountDetailChongzhiList = chongzhiRecordDao.getAccountDetailList();
            if (accountDetailChongzhiList == null || accountDetailChongzhiList.size() == 0) {
                UiUtil.showShortToast(this, "没有充值记录");
                // On an empty or null result, the adapter keeps its previous list.
            } else {
                adapter.setAccountDetailList(accountDetailChongzhiList);
            }
        }
        if (requestCode == 1) {
            accountDetailTixianList = tixianRecordDao.getAccountDetailList();
            if (accountDetailTixianList == null || accountDetailTixianList.size() == 0) {
                UiUtil.showShortToast(this, "没有提现记录");
            } else {
                adapter.setAccountDetailList(accountDetailTixianList);
            }
        }
        if (requestCode == 2) {
            // Code 2 comes from the one DAO that serves both kinds, so what decides which list
            // field and which empty-result toast apply.
            if ("xiaofei".equals(what)) {
                accountDetailXiaofeiList = xiaofeiYongjinRecordDao.getAccountDetailList();
                if (accountDetailXiaofeiList == null || accountDetailXiaofeiList.size() == 0) {
                    UiUtil.showShortToast(this, "没有消费记录");
                } else {
                    adapter.setAccountDetailList(accountDetailXiaofeiList);
                }
            }
            if ("yongjin".equals(what)) {
                accountDetailYongjinList = xiaofeiYongjinRecordDao.getAccountDetailList();
                if (accountDetailYongjinList == null || accountDetailYongjinList.size() == 0) {
                    UiUtil.showShortToast(this, "没有佣金记录");
                } else {
                    adapter.setAccountDetailList(accountDetailYongjinList);
                }
            }
        }
        // Only closes a pull gesture that is still running. The load started from onStart is not a
        // pull, so this step is skipped then. The 800 ms delay keeps the indicator visible briefly
        // before it closes.
        if (lvDetail != null && lvDetail.isRefreshing()) {
            lvDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvDetail.onRefreshComplete();
                }
            }, 800);
        }
    }

    /**
     * Asks again for page one of the current kind. The refresh indicator is closed afterwards in
     * onRequestSuccess.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if ("tixian".equals(what)) {
            tixianRecordDao.requestFirstPage(userId);
        }
        if ("chongzhi".equals(what)) {
            chongzhiRecordDao.requestFirstPage(userId);
        }
        if ("yongjin".equals(what)) {
            xiaofeiYongjinRecordDao.requestFirstPage(userId, 1);
        }
        if ("xiaofei".equals(what)) {
            xiaofeiYongjinRecordDao.requestFirstPage(userId, 0);
        }
    }

    /**
     * Asks for the next page only while the DAO reports more. Otherwise no request goes out,
     * nothing reaches onRequestSuccess to close the gesture, so each branch closes it itself after
     * a short delay and shows a no-more-data toast.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if ("tixian".equals(what)) {
            if (tixianRecordDao.isHasMore()) {
                tixianRecordDao.nextPage(userId);
            } else {
                lvDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showLongToast(AccountDetailActivity.this, "没有更多数据啦");
                        lvDetail.onRefreshComplete();
                    }
                }, 500);
            }
        }
        if ("chongzhi".equals(what)) {
            if (chongzhiRecordDao.isHasMore()) {
                chongzhiRecordDao.nextPage(userId);
            } else {
                lvDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showShortToast(AccountDetailActivity.this, "没有更多数据啦");
                        lvDetail.onRefreshComplete();
                    }
                }, 500);
            }
        }
        if ("yongjin".equals(what)) {
            if (xiaofeiYongjinRecordDao.isHasMore()) {
                xiaofeiYongjinRecordDao.nextPage(userId, 1);
            } else {
                lvDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showShortToast(AccountDetailActivity.this, "没有更多数据啦");
                        lvDetail.onRefreshComplete();
                    }
                }, 500);
            }
        }
        if ("xiaofei".equals(what)) {
            if (xiaofeiYongjinRecordDao.isHasMore()) {
                xiaofeiYongjinRecordDao.nextPage(userId, 0);
            } else {
                lvDetail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showShortToast(AccountDetailActivity.this, "没有更多数据啦");
                        lvDetail.onRefreshComplete();
                    }
                }, 800);
            }
        }
    }

    /**
     * Displays whichever list was last handed to it. Row layout and text depend on the activity's
     * what field, which is read at draw time and not stored in the adapter.
     */
    class AccountDetailAdapter extends BaseAdapter {
        private List<AccountDetail> accountDetailList;

        /**
         * Swaps the list reference instead of its contents and then redraws, so the rows come
         * straight from the DAO's list object.
         */
        public void setAccountDetailList(List<AccountDetail> accountDetailList) {
            this.accountDetailList = accountDetailList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as before any non-empty load, counts as zero rows.
            return accountDetailList == null ? 0 : accountDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountDetailList.size() == 0 ? null : accountDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: a new row is inflated and its four text views are cached in its
            // tag once, while a recycled row reuses the cached views without calling findViewById.
            AccountDetailViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(AccountDetailActivity.this, R.layout.item_view_account_detail, null);
                holder = new AccountDetailViewHolder();
                holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvMoneyNum = (TextView) convertView.findViewById(R.id.tvMoneyNum);
                holder.tvWhat = (TextView) convertView.findViewById(R.id.tvWhat);
                convertView.setTag(holder);
            } else {
                holder = (AccountDetailViewHolder) convertView.getTag();
            }
            AccountDetail accountDetail = accountDetailList.get(position);
            // Each branch sets the label, the date and the amount, and sets tvOrderNum's
            // visibility, because a recycled row may still carry another setting. Amounts get a
            // minus sign for tixian and xiaofei and a plus sign for chongzhi and yongjin, then the
            // unit 元.
            if ("tixian".equals(what)) {
                if (accountDetail.getType() == 0) {
                    holder.tvWhat.setText("已提现至微信");
                } else if (accountDetail.getType() == 1) {
                    holder.tvWhat.setText("已提现至支付宝");
                } else if (accountDetail.getType() == 2) {
                    holder.tvWhat.setText("已提现至支余额");
                } else {
                    holder.tvWhat.setText("已提现");
                }
                holder.tvOrderNum.setVisibility(View.GONE);
                holder.tvOrderNum.setText(accountDetail.getId() + "");
                holder.tvDate.setText(accountDetail.getCreatetime());
                holder.tvMoneyNum.setText("-" + accountDetail.getMoney() + "元");
            }
            // A chongzhi row shows its order code. Types 0 to 3 each have their own label, and any
            // other type falls back to a generic one.
            if ("chongzhi".equals(what)) {
                if (accountDetail.getType() == 0) {
                    holder.tvWhat.setText("微信充值");
                } else if (accountDetail.getType() == 1) {
                    holder.tvWhat.setText("支付宝充值");
                } else if (accountDetail.getType() == 2) {
                    holder.tvWhat.setText("取消跑腿返回");
                } else if (accountDetail.getType() == 3) {
                    holder.tvWhat.setText("支付余额充值");
                } else {
                    holder.tvWhat.setText("已充值");
                }
                holder.tvOrderNum.setVisibility(View.VISIBLE);
                holder.tvOrderNum.setText(accountDetail.getOrderCode() + "");
                holder.tvDate.setText(accountDetail.getCreatetime());
                holder.tvMoneyNum.setText("+" + accountDetail.getMoney() + "元");
            }
            if ("yongjin".equals(what)) {
                // Approach DS selects one label, and any other value, null included, selects the
                // other. The same rule holds in the xiaofei branch below.
                if ("DS".equals(accountDetail.getApproach())) {
                    holder.tvWhat.setText("佣金来源：打赏");
                } else {
                    holder.tvWhat.setText("佣金来源：跑腿");
                }
                holder.tvOrderNum.setVisibility(View.GONE);
                holder.tvDate.setText(accountDetail.getCreatetime());
                holder.tvMoneyNum.setText("+" + accountDetail.getMoney() + "元");
            }
            if ("xiaofei".equals(what)) {
                if ("DS".equals(accountDetail.getApproach())) {
                    holder.tvWhat.setText("消费类型：打赏");
                } else {
                    holder.tvWhat.setText("消费类型：跑腿");
                }
                holder.tvOrderNum.setVisibility(View.GONE);
                holder.tvDate.setText(accountDetail.getCreatetime());
                holder.tvMoneyNum.setText("-" + accountDetail.getMoney() + "元");
            }
            return convertView;
        }
    }

    /**
     * Holds the four text views of one row, stored as the row's tag so getView can reuse them.
     */
    class AccountDetailViewHolder {
        TextView tvOrderNum;
        TextView tvDate;
        TextView tvMoneyNum;
        TextView tvWhat;
    }
}
