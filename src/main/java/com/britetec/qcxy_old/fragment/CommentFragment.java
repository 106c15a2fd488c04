/*
 * Shows the chat conversation list inside the friends screen: the layout is inflated first, then
 * once the view exists a ConversationListFragment is placed into its container through the child
 * FragmentManager, skipped if one is already there after recreation.
 */
package com.britetec.qcxy_old.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 我的好友中的聊天记录页：融云的会话列表
 */
public class CommentFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment system attaches the returned view itself;
        // this layout must contain io.rong.imkit.R.id.container for the add in onViewCreated to
        // find its target.
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 视图重建时会话列表已在子 FragmentManager 里，不再重复添加
        if (getChildFragmentManager().findFragmentById(io.rong.imkit.R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(io.rong.imkit.R.id.container, new ConversationListFragment())
                    .commit();
        }
    }
}
