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

import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.HomeActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.GetCommentDao;
import com.britetec.qcxy.utils.LocationUtil;

/**
 * Hosts a two-page pager, questions and casual posts, whose lists are filtered by a radio pair:
 * left means own school (type 1), right means nearby (type 0).
 */
public class PlayGroundFragmentNew extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

    private View headerView;
    private View palygroundView;
    private GetCommentDao dao1;
    private int currentType;
    private int currentItem;
    private String keyStr;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    TabLayout tablayout;
    ViewPager viewpager;
    /**
     * Static, so the filter value is shared by every instance of this class and survives across
     * instances; setType writes this same field.
     */
    public static int type = 1;
    /**
     * Read once when the fragment object is built, so these hold the location known at that moment
     * and are not refreshed later.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    public TypeChage typeChaged;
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
        //朋友圈判断是否有未阅读消息
        dao1 = new GetCommentDao(getActivity(), this);
        if (AppHolder.getInstance().getUser() != null) {
            dao1.request(AppHolder.getInstance().getUser().getId());
        } else {
            if (AppHolder.getInstance().getTheme().equals("day")) {
                setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) getActivity()).openMenu();
                    }
                });
            } else {
                setIbReturn(R.mipmap.home_page_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) getActivity()).openMenu();
                    }
                });
            }
        }
        // Re-derives the filter from the radio state on every resume, so the static type matches
        // the visible check after returning to this screen.
        if (radioLeft.isChecked()) {
            type = 1;
        }
        if (radioRight.isChecked()) {
            type = 0;
        }
    }

    /**
     * headerView is inflated without a parent and is not attached to the returned view.
     */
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
        // Sets the menu icon with a listener that opens the menu; onResume or onRequestSuccess may
        // later replace it with the theme's or unread-state icon.
        setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openMenu();
            }
        });
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        CommunityAdapter adapter = new CommunityAdapter(getChildFragmentManager());

        viewpager.setAdapter(adapter);

        tablayout.setupWithViewPager(viewpager);

        tablayout.setSelectedTabIndicatorColor(Color.rgb(9, 187, 7));
        // Custom tab views are set after setupWithViewPager, which rebuilds the tabs from the
        // adapter; setting them earlier would be lost.
        for (int i = 0; i < tablayout.getTabCount(); i++) {

            TabLayout.Tab tab = tablayout.getTabAt(i);

            tab.setCustomView(getTabView(i));
        }
        // Starts on the own-school filter. The check-change listener is attached only in onStart,
        // so this first check triggers no list request.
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
                // The radio state, not the type field, picks base versus nearby loading; the child
                // still gets the current static type and has its search key cleared first.
                if (radioLeft.isChecked()) {
                    Log.d("ccxxccxx", currentType + "");
                    if (currentType == 0) {
                        // The child fields are set only when the adapter creates a page, so a page
                        // not yet built is skipped here and gets type at creation.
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
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                shuoQuestionFragment = (ShuoQuestionFragment) item;
            } else {
                shuoSuiFragment = (ShuoSuiFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }


    }

    /**
     * Position must be 0 or 1 to index tabTitles. Only the first tab view starts selected,
     * matching the pager's initial page.
     */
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
        setRadioGroupVisble(true);
        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).show_publishShuo();
            }
        });

        // Attached on each start so this fragment receives the shared radio group's changes while
        // visible.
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


    /**
     * 判断朋友圈是否有未阅读的消息
     *
     * @param requestCode
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Request code 9 is the unread-comment check issued in onResume; other codes are passed to
        // the base class only.
        if (requestCode == 9) {
            int count = dao1.getA();

            if (AppHolder.getInstance().getTheme().equals("day")) {//白天夜间模式
                // A positive count switches to the red-dot icon; zero or negative keeps the plain
                // one. Each theme has its own pair of icons.
                if (count > 0) {//圆点数
                    setIbReturn(R.drawable.chat_menu_button_red_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                } else {
                    setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                }
            } else {
                if (count > 0) {
                    setIbReturn(R.mipmap.home_page_menu_choosehome_page_menu_ye, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                } else {
                    setIbReturn(R.mipmap.home_page_menu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                }
            }
        }
    }

    public void setTypeChaged(PlayGroundFragmentNew.TypeChage typeChaged) {
        this.typeChaged = typeChaged;
    }
}
