/*
 * Shows another user's profile and their posts in one RecyclerView, whose adapter also holds the
 * photo pager at the top. onCreate reads the userId, from and isAnonymous extras, then asks the
 * presenter for the profile and for page 1 of posts. The presenter answers through updateUI,
 * updateUserDynamicList or updateuserDynamicListNULL. mCurrentPage, mIsLoading and mHasMore are
 * shared with the endless scroll listener through the ILoadMoreAdapter methods, and together they
 * decide when the next page is requested. When from is "TanTan", going back also returns the
 * pager's photo index and its URL as the activity result.
 */
package com.britetec.qcxy.ui.night.tantan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.OtherUserCenterAdapter;
import com.britetec.qcxy.mvp.contract.UseCenterContract;
import com.britetec.qcxy.mvp.model.UseCenterModelImpl;
import com.britetec.qcxy.mvp.presenter.UseCenterPresenterImpl;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.User;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 别人的主页：照片、资料、标签和他的说说（上拉加载更多），可关注、私聊。
 * 从配对卡片进入（from=TanTan）时，返回把看到的第几张照片及其地址交回卡片
 */
public class OtherUserCenterActivity extends ToolBarActivity<UseCenterPresenterImpl, UseCenterModelImpl> implements UseCenterContract.View, ILoadMoreAdapter, View.OnClickListener {

    /**
     * These views are bound in onCreate with findViewById, so they are null until setContentView
     * has run.
     */
    RecyclerView mRecyclerView;
    TextView mTxtTitle;
    /**
     * A RadioButton is used as the follow toggle; followStatus sets its checked state and text
     * from the follow flag.
     */
    RadioButton mTxtGuanzhu;
    TextView mTxtChat;

    private OtherUserCenterAdapter mAdapter;
    /**
     * The adapter is given this same list instance, which is only cleared and refilled in place,
     * so a notify call is enough after each change.
     */
    private List<Playground> mPlaygroundList = new ArrayList<>();
    /**
     * Set only in updateUI and null until the profile response arrives, which is why the chat and
     * back handling check it first.
     */
    private User mUser;

    private String userId;
    private String fromPage;
    /**
     * A value of 1 replaces the nickname in the title with a fixed text and is also passed to the
     * adapter.
     */
    private int isAnonymous;

    /**
     * The page most recently requested, starting at 1; updateUserDynamicList reads it to decide
     * between replacing and appending.
     */
    private int mCurrentPage = 1;
    /**
     * The endless scroll listener reads this flag and mHasMore through isLoading and
     * hasMoreResults; mHasMore turns false after an empty page.
     */
    private boolean mIsLoading;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_other_user_center);
        mTxtTitle = (TextView) findViewById(R.id.txt_other_user_center_title);
        mTxtGuanzhu = (RadioButton) findViewById(R.id.txt_guanzhu);
        mTxtChat = (TextView) findViewById(R.id.txt_chat);
        findViewById(R.id.iv_other_user_center_back).setOnClickListener(this);
        mTxtGuanzhu.setOnClickListener(this);
        mTxtChat.setOnClickListener(this);

        userId = getIntent().getStringExtra("userId");
        fromPage = getIntent().getStringExtra("from");
        // 0:不匿名 1:匿名
        isAnonymous = getIntent().getIntExtra("isAnonymous", 0);

        mAdapter = new OtherUserCenterAdapter(this, mPlaygroundList, this);
        mAdapter.setIsAnonymous(isAnonymous);
        // The caller's "index" extra becomes the adapter's selected index, and it defaults to 0
        // when absent.
        mAdapter.setIndexSelected(getIntent().getIntExtra("index", 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is given this activity as its ILoadMoreAdapter, so it checks isLoading and
        // hasMoreResults before calling onLoadMore.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, this) {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one requested; for example, once page 2 has
                // been requested this asks for page 3.
                loadDynamicList(mCurrentPage + 1);
            }
        });
        // 标题随滑过照片的距离渐显
        mTxtTitle.setAlpha(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running total of vertical scroll, built up from the dy deltas because the callback
            // only reports changes.
            private int mScrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
                int coverHeight = mAdapter.getCoverImageHeight();
                // When the cover height is 0 or less, no fraction can be computed, so the title is
                // fully shown once scrolled and hidden at the top; past the cover it stays fully
                // opaque.
                if (coverHeight <= 0 || mScrollY >= coverHeight) {
                    mTxtTitle.setAlpha(mScrollY > 0 ? 1 : 0);
                } else {
                    // A linear fade across the cover: with coverHeight 400 and mScrollY 100, the
                    // alpha is 0.25.
                    mTxtTitle.setAlpha((float) mScrollY / coverHeight);
                }
            }
        });

        String myUserId = AppHolder.getInstance().getUser().getId();
        // The profile and the first page of posts are requested back to back, and their results
        // arrive separately through updateUI and updateUserDynamicList.
        mPresenter.httpUserInfo(userId, myUserId, "1");
        loadDynamicList(1);
    }

    /**
     * The loading flag is set before the request so the scroll listener cannot fire a second
     * request meanwhile; mCurrentPage is set first so the response knows which page it fills.
     */
    private void loadDynamicList(int page) {
        mIsLoading = true;
        mCurrentPage = page;
        mPresenter.httpUserDynamicList(userId, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_other_user_center_back:
                onBackPressed();
                break;
            case R.id.txt_guanzhu:    //关注/取消关注
                String myUserId = AppHolder.getInstance().getUser().getId();
                // One call serves both follow and unfollow; the current state is not sent.
                mPresenter.followSomeone(myUserId, userId);
                break;
            case R.id.txt_chat:      //私聊
                // The chat title needs the loaded profile's nickname, so a tap before updateUI has
                // run does nothing.
                if (RongIM.getInstance() != null && mUser != null) {
                    RongIM.getInstance().startPrivateChat(this, userId, mUser.getNickname());
                }
                break;
        }
    }

    /**
     * 从配对卡片来的，带回当前照片的序号和地址
     */
    @Override
    public void onBackPressed() {
        // A result is set only for the card screen and only once the profile and pager exist;
        // otherwise back closes with no result.
        if ("TanTan".equals(fromPage) && mUser != null && mAdapter.getViewPager() != null) {
            int index = mAdapter.getViewPager().getCurrentItem();
            String path;
            // With 3 photos and pager item 1, path is the second photo's URL; with no photo list,
            // or an index past its end, the head portrait URL is used instead.
            if (mUser.getUserimgs() != null && index < mUser.getUserimgs().size()) {
                path = mUser.getUserimgs().get(index).getUrl();
            } else {
                path = mUser.getHeadPortrait();
            }
            Intent data = new Intent();
            data.putExtra("index", index);
            data.putExtra("path", path);
            // The result is set before super.onBackPressed so it is in place when the activity
            // finishes.
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void updateUI(User user) {
        mUser = user;
        mAdapter.setUser(user);
        // Only row 0 is rebound for the new profile; the post rows are left as they are.
        mAdapter.notifyItemChanged(0);
        // The pager can still be null here, so the transition name is set only when it exists.
        if (mAdapter.getViewPager() != null) {
            // 与配对卡片的共享元素同名
            ViewCompat.setTransitionName(mAdapter.getViewPager(), "userProfile");
        }
        if (isAnonymous == 1) {
            mTxtTitle.setText("某同学");
        } else {
            mTxtTitle.setText(user.getNickname());
        }
        // A follow value of 1 shows as followed; any other value shows as not followed.
        followStatus(user.getFollow() == 1);
    }

    @Override
    public void updateUserDynamicList(List<Playground> resData) {
        mIsLoading = false;
        // Page 1 replaces the list, for both the first load and a reload; later pages are
        // appended.
        if (mCurrentPage == 1) {
            mPlaygroundList.clear();
        }
        mPlaygroundList.addAll(resData);
        // An empty page ends paging; any non-empty page allows another request, even if it is
        // short.
        mHasMore = resData.size() > 0;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateuserDynamicListNULL() {
        mIsLoading = false;
        mHasMore = false;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关注 取消关注
     */
    @Override
    public void followStatus(boolean isFllow) {
        mTxtGuanzhu.setChecked(isFllow);
        if (isFllow) {
            mTxtGuanzhu.setText("已关注");
        } else {
            mTxtGuanzhu.setText("关注");
        }
    }

    /**
     * 别人的照片不能在这里删
     */
    @Override
    public void deleteUserPhotoRefresh(int position) {
    }

    @Override
    public boolean hasMoreResults() {
        return mHasMore;
    }

    @Override
    public boolean hasError() {
        // Load errors are never reported to the scroll listener, so they never block loading more.
        return false;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }
}
