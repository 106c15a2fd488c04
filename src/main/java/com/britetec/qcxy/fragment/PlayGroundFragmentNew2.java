package com.britetec.qcxy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.HomeActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.utils.LocationUtil;

/**
 * Same pager and filter logic as PlayGroundFragmentNew, without the unread-message check; the menu
 * button is always the plain day icon.
 */
public class PlayGroundFragmentNew2 extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private View headerView;
    private View palygroundView;
    private int currentType;
    private int currentItem;
    private String keyStr;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    TabLayout tablayout;
    ViewPager viewpager;
    /**
     * Static and separate from PlayGroundFragmentNew.type, so the two classes keep independent
     * filters shared across their own instances.
     */
    public static int type = 1;
    /**
     * Location is captured once at construction and not updated afterwards.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    public PlayGroundFragmentNew2.TypeChage typeChaged;
    String[] tabTitles = new String[]{
            "提问", "随便说说"
    };
    ShuoQuestionFragment shuoQuestionFragment;
    ShuoSuiFragment shuoSuiFragment;

    public interface TypeChage {
        void typechaged(int type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void onResume() {
        super.onResume();
        showProgress(false);
        // Syncs the static type with the radio group each time the screen resumes.
        if (radioLeft.isChecked()) {
            type = 1;
        }
        if (radioRight.isChecked()) {
            type = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);

        palygroundView = inflater.inflate(R.layout.fragment_playgroundnew, container, false);

        return palygroundView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        CommunityAdapter adapter = new CommunityAdapter(getChildFragmentManager());

        viewpager.setAdapter(adapter);

        tablayout.setupWithViewPager(viewpager);

        tablayout.setSelectedTabIndicatorColor(Color.rgb(9, 187, 7));
        // Must run after setupWithViewPager, which recreates the tabs and would drop custom views
        // set before it.
        for (int i = 0; i < tablayout.getTabCount(); i++) {

            TabLayout.Tab tab = tablayout.getTabAt(i);

            tab.setCustomView(getTabView(i));
        }
        // The listener is registered in onStart, after this call, so setting the default check
        // here does not start a request.
        radioLeft.setChecked(true);


        /**
         * tab ViewPager之间关联
         */
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentType = position;
                if (radioLeft.isChecked()) {
                    Log.d("ccxxccxx", currentType + "");
                    if (currentType == 0) {
                        if (shuoQuestionFragment != null) {
                            shuoQuestionFragment.setType(type);
                            shuoQuestionFragment.setKeyStrNull();
                            shuoQuestionFragment.requestBaseList();
                        }
                    } else if (currentType == 1) {
                        if (shuoSuiFragment != null) {
                            shuoSuiFragment.setType(type);
                            shuoSuiFragment.setKeyStrNull();
                            shuoSuiFragment.requestBaseList();
                        }
                    }
                } else {
                    Log.d("ccxxccxx", currentType + "");
                    if (currentType == 0) {
                        if (shuoQuestionFragment != null) {
                            shuoQuestionFragment.setType(type);
                            shuoQuestionFragment.setKeyStrNull();
                            shuoQuestionFragment.requestNearbyList();
                        }
                    } else if (currentType == 1) {
                        if (shuoSuiFragment != null) {
                            shuoSuiFragment.setType(type);
                            shuoSuiFragment.setKeyStrNull();
                            shuoSuiFragment.requestNearbyList();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    class CommunityAdapter extends FragmentPagerAdapter {

        public CommunityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Log.d("ccxxccxx", "jyjhy");
                shuoQuestionFragment = new ShuoQuestionFragment();
                shuoQuestionFragment.setType(type);
                return shuoQuestionFragment;
            }
            Log.d("ccxxccxx", "jyjhy");
            shuoSuiFragment = new ShuoSuiFragment();
            shuoSuiFragment.setType(type);
            return shuoSuiFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                shuoQuestionFragment = (ShuoQuestionFragment) fragment;
            } else {
                shuoSuiFragment = (ShuoSuiFragment) fragment;
            }
            return fragment;
        }


    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.book_divide_tab_item, null);
        if (position == 0) {
            v.setSelected(true);
        }
        TextView textView = (TextView) v.findViewById(R.id.textview);
        textView.setText(tabTitles[position]);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The shared title-bar controls are reconfigured on every start, so this fragment's
        // publish and menu actions apply whenever it becomes visible.
        setRadioGroupVisble(true);
        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).show_publishShuo();
            }
        });
        setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openMenu();
            }
        });

        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        switch (checkedId) {
            case R.id.radio_myschool:
                Log.d("ccxxccxx", currentType + "");
                type = 1;
                if (currentType == 0) {
                    if (shuoQuestionFragment != null) {
                        shuoQuestionFragment.setType(1);
                        shuoQuestionFragment.setKeyStrNull();
                        shuoQuestionFragment.requestBaseList();
                        Log.d("ccxxccxx", "onCheckedChanged");
                    }
                } else if (currentType == 1) {
                    if (shuoSuiFragment != null) {
                        shuoSuiFragment.setType(1);
                        shuoSuiFragment.setKeyStrNull();
                        shuoSuiFragment.requestBaseList();
                        Log.d("ccxxccxx", "onCheckedChanged");
                    }
                }
                break;
            case R.id.nearby:
                type = 0;
                if (currentType == 0) {
                    if (shuoQuestionFragment != null) {
                        shuoQuestionFragment.setType(0);
                        shuoQuestionFragment.setKeyStrNull();
                        shuoQuestionFragment.requestNearbyList();
                        Log.d("ccxxccxx", "onCheckedChanged");
                    }
                } else if (currentType == 1) {
                    if (shuoSuiFragment != null) {
                        shuoSuiFragment.setType(0);
                        shuoSuiFragment.setKeyStrNull();
                        shuoSuiFragment.requestNearbyList();
                        Log.d("ccxxccxx", "onCheckedChanged");
                    }
                }
                break;

        }
    }



    public void setTypeChaged(PlayGroundFragmentNew2.TypeChage typeChaged) {
        this.typeChaged = typeChaged;
    }
}
