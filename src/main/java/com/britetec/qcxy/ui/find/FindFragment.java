/*
 * Hosts the Find screen: toolbar buttons for the menu, writing, search and scope drive one
 * embedded FIndInListFragment created with type 3 inside the vpContent frame. Picking a scope
 * posts a FindNearEvent that the list fragment receives over the bus. The search button opens a
 * search activity whose returned keyword is passed to the list through setKeyWord then
 * searchKeyWord. Unread-message events swap the menu icon, and onViewCreated must have created the
 * list fragment before a search result arrives.
 */
package com.britetec.qcxy.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.britetec.baselibrary.widget.PagerSlidingTabStrip;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseToolbarFragment;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PublishFindMenuActivity;
import com.britetec.qcxy_old.activity.SearchGuanGuangNewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseToolbarFragment {

    @InjectView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @InjectView(R.id.vpContent)
    FrameLayout vpContent;
    /**
     * Kept across view recreation, so the same child is reused instead of rebuilt.
     */
    FIndInListFragment mFIndInListFragment;

    /**
     * Mirrors the scope radio choice; starts as nearby, matching the list fragment's default.
     */
    private boolean isNear = true;
    private static final int SEARCH_CODE = 1002;

    /**
     * Shared by every setIbReturn call so swapping the icon keeps the same action; it posts a
     * DrawerToggle event on the bus.
     */
    private View.OnClickListener clickToOpenMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventModel.DrawerToggle event = new EventModel.DrawerToggle();
            Arad.bus.post(event);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Arad.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View findView = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.inject(this, findView);
        return findView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either unread flag selects the red-dot menu icon.
        if (AppHolder.getInstance().isShowRedDot() || AppHolder.getInstance().isShowRedDotFriend()) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.chat_menu_button_selector, clickToOpenMenuListener);
        }
        if (mFIndInListFragment == null) {
            mFIndInListFragment = FIndInListFragment.newInstance(3);
        }
        // Clears any earlier search keyword; it reaches the query only when params are next
        // rebuilt, such as on a scope change or search.
        mFIndInListFragment.setKeyWord(null);
        // Guards against adding the reused child twice when the view is recreated.
        if (!mFIndInListFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.vpContent, mFIndInListFragment, "fragment").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setRadioGroupVisble(true);
        // Replaced on every onStart; a checked id other than the two cases keeps isNear as it was
        // but still posts the event.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case (R.id.radio_myschool):
                        isNear = false;
                        break;
                    case (R.id.nearby):
                        isNear = true;
                        break;
                }
                EventModel.FindNearEvent event = new EventModel.FindNearEvent(isNear);
                Arad.bus.post(event);
            }
        });

        setIbRight(R.drawable.ic_menu_write, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Drops any fragment already tagged dialog, so repeated taps leave only one.
                Fragment prev = fm.findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                ft.commit();

                PublishFindMenuActivity dialogFragment = new PublishFindMenuActivity();
                // Shown under the same tag so the next tap finds and removes it.
                dialogFragment.show(fm, "dialog");
            }
        });

        setIbRight2(R.drawable.search_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchGuanGuangNewActivity.class);
                // Type 3 matches the type given to the list fragment.
                intent.putExtra("type", 3);
                startActivityForResult(intent, SEARCH_CODE);
            }
        });

        setIbRight2Visbale(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is used; the keyword comes from the data
        // extra and may be null.
        if (requestCode == SEARCH_CODE && resultCode == Activity.RESULT_OK) {
            String keyStr = data.getStringExtra("data");
            mFIndInListFragment.setKeyWord(keyStr);
            mFIndInListFragment.searchKeyWord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UnReaMessageEvent event) {
        // Same icon rule as onViewCreated, driven by the event's flag.
        if (event.showRedDot) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.chat_menu_button_selector, clickToOpenMenuListener);
        }
    }

}
