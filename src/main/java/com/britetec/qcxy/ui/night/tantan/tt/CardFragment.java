/*
 * Shows a stack of swipeable user cards fetched from the server, with five growing and fading
 * rings on screen while a request runs. A right swipe saves the user to a local database table.
 * When that table holds ten or more rows, or when the fragment is destroyed, the saved ids are
 * uploaded as one comma-separated string, and those rows are deleted once the server replies. A
 * right swipe on a user whose like status is 1 also opens a match screen and reports the match.
 * Tapping a card opens a profile with a shared-element transition. onMesssageEvent later changes
 * that card's picture and resumes the postponed transition.
 */
package com.britetec.qcxy.ui.night.tantan.tt;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarFragment;
import com.beanu.arad.http.RxHelper;
import com.beanu.arad.support.log.KLog;
import com.bumptech.glide.Glide;
import com.beltetra.carview.CardSlidePanel;
import com.beltetra.carview.TantanUser;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.ui.night.tantan.OtherUserCenterActivity;
import com.britetec.qcxy.ui.night.tantan.PeiDuiSuccessActivity;
import com.britetec.qcxy_old.AppHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@SuppressLint({"HandlerLeak", "NewApi", "InflateParams"})
public class CardFragment extends ToolBarFragment {

    // Reports show, vanish, click and drag events through the listener set in initView, each by an
    // index that is looked up in dataList.
    public CardSlidePanel slidePanel;

    // Holds the same list handed to slidePanel.fillData, and the listener looks cards up here by
    // index. loadMoreDataList appends each new batch to the panel, which holds this same list, so
    // later indexes are covered here too.
    private List<TantanUser> dataList = new ArrayList<>();

    /**
     * 加载数据时显示的雷达动画
     */
    private RelativeLayout rlLoadingLayout;

    // Made visible when a fetch returns no users or fails, in place of the card stack.
    private TextView txt_empty;
    // The five rings of the loading animation, started once in initView.
    private View radarGreen1, radarGreen2, radarGreen3, radarGreen4, radarGreen5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the XML root's layout params are not resolved against
        // the container; the InflateParams lint warning is suppressed on the class.
        View view = inflater.inflate(R.layout.card_layout, null);

        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends likes that never reached the batch size of ten, so a short session still uploads
        // them.
        uploadMyLikeList();
    }

    private void initView(View view) {
        rlLoadingLayout = (RelativeLayout) view.findViewById(R.id.loading_find);
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        radarGreen1 = view.findViewById(R.id.radarGreen1);
        radarGreen2 = view.findViewById(R.id.radarGreen2);
        radarGreen3 = view.findViewById(R.id.radarGreen3);
        radarGreen4 = view.findViewById(R.id.radarGreen4);
        radarGreen5 = view.findViewById(R.id.radarGreen5);

        // Each ring scales from 1x to 8x while its alpha goes from 1 to 0, so it spreads outward
        // and fades in the same 2000 ms.
        ObjectAnimator xAn1 = ObjectAnimator.ofFloat(radarGreen1, "scaleX", 1.0f, 8.0f);
        ObjectAnimator xAn2 = ObjectAnimator.ofFloat(radarGreen2, "scaleX", 1.0f, 8.0f);
        ObjectAnimator xAn3 = ObjectAnimator.ofFloat(radarGreen3, "scaleX", 1.0f, 8.0f);
        ObjectAnimator xAn4 = ObjectAnimator.ofFloat(radarGreen4, "scaleX", 1.0f, 8.0f);
        ObjectAnimator xAn5 = ObjectAnimator.ofFloat(radarGreen5, "scaleX", 1.0f, 8.0f);

        ObjectAnimator yAn1 = ObjectAnimator.ofFloat(radarGreen1, "scaleY", 1.0f, 8.0f);
        ObjectAnimator yAn2 = ObjectAnimator.ofFloat(radarGreen2, "scaleY", 1.0f, 8.0f);
        ObjectAnimator yAn3 = ObjectAnimator.ofFloat(radarGreen3, "scaleY", 1.0f, 8.0f);
        ObjectAnimator yAn4 = ObjectAnimator.ofFloat(radarGreen4, "scaleY", 1.0f, 8.0f);
        ObjectAnimator yAn5 = ObjectAnimator.ofFloat(radarGreen5, "scaleY", 1.0f, 8.0f);

        // A repeat count of 1000 gives 1001 plays; at 2000 ms each, the rings pulse for about 2002
        // seconds.
        xAn1.setRepeatCount(1000);
        xAn2.setRepeatCount(1000);
        xAn3.setRepeatCount(1000);
        xAn4.setRepeatCount(1000);
        xAn5.setRepeatCount(1000);

        yAn1.setRepeatCount(1000);
        yAn2.setRepeatCount(1000);
        yAn3.setRepeatCount(1000);
        yAn4.setRepeatCount(1000);
        yAn5.setRepeatCount(1000);

        ObjectAnimator alphaAn1 = ObjectAnimator.ofFloat(radarGreen1, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaAn2 = ObjectAnimator.ofFloat(radarGreen2, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaAn3 = ObjectAnimator.ofFloat(radarGreen3, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaAn4 = ObjectAnimator.ofFloat(radarGreen4, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaAn5 = ObjectAnimator.ofFloat(radarGreen5, "alpha", 1.0f, 0.0f);

        alphaAn1.setRepeatCount(1000);
        alphaAn2.setRepeatCount(1000);
        alphaAn3.setRepeatCount(1000);
        alphaAn4.setRepeatCount(1000);
        alphaAn5.setRepeatCount(1000);

        AnimatorSet animSet1 = new AnimatorSet();
        animSet1.play(alphaAn1).with(xAn1).with(yAn1);
        // The set's 2000 ms duration overrides the duration of all three child animators.
        animSet1.setDuration(2000).start();

        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.play(alphaAn2).with(xAn2).with(yAn2);
        // Start delays of 0, 200, 400, 600 and 800 ms stagger the rings. The delay applies only
        // before the first play, so the 200 ms offset between rings holds through every repeat.
        animSet2.setDuration(2000).setStartDelay(200);
        animSet2.start();

        AnimatorSet animSet3 = new AnimatorSet();
        animSet3.play(alphaAn3).with(xAn3).with(yAn3);
        animSet3.setDuration(2000).setStartDelay(400);
        animSet3.start();

        AnimatorSet animSet4 = new AnimatorSet();
        animSet4.play(alphaAn4).with(xAn4).with(yAn4);
        animSet4.setDuration(2000).setStartDelay(600);
        animSet4.start();

        AnimatorSet animSet5 = new AnimatorSet();
        animSet5.play(alphaAn5).with(xAn5).with(yAn5);
        animSet5.setDuration(2000).setStartDelay(800);
        animSet5.start();

        slidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        CardSlidePanel.CardSwitchListener cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(View lastView, int index) {
                // Clears the badge alpha that onViewPosition set on this view while it was being
                // dragged.
                lastView.findViewById(R.id.card_like_icon).setAlpha(0);
                lastView.findViewById(R.id.card_dislike_icon).setAlpha(0);
                if (mEvent != null) {
                    // Resets the index to 0 on each new card, so a profile opened from this card
                    // passes 0 until a new event arrives.
                    mEvent.index = 0;
                }
                Log.d("CardFragment", index + "正在显示-" + dataList.get(index).getNickname());
            }

            @Override
            public void onCardVanish(View lastView, int index, int type) {
                Log.d("CardFragment", index + "正在消失-" + dataList.get(index).getNickname() + " 消失type=" + type);
                // Type 0 only flashes the left button and saves nothing. Type 1 flashes the right
                // button and saves the user through checkPeidui. Any other type runs only the
                // steps after the switch.
                switch (type) {
                    // 0: 向左滑出
                    case 0:
                        Log.d("CardFragment", "不喜欢");
                        // The buttons are looked up in the host activity's view tree, not in the
                        // fragment's own layout.
                        setViewPressed(getActivity().findViewById(R.id.card_left_btn), 200);
                        break;
                    // 1: 向右滑出
                    case 1:
                        Log.d("CardFragment", "喜欢");
                        setViewPressed(getActivity().findViewById(R.id.card_right_btn), 200);

                        checkPeidui(dataList.get(index));
                        break;

                }
                // Runs after every vanish, but the row count grows only on right swipes, because
                // only checkPeidui saves.
                checkMyLikeList();
                // Fetches another batch when the last loaded card leaves; with 20 cards, the
                // vanish of index 19 triggers it.
                if (index == dataList.size() - 1) {
                    loadMoreDataList();
                }
            }

            @Override
            public void onItemClick(View lastView, int index) {
                Log.d("CardFragment", "卡片点击-" + dataList.get(index).getNickname());
                // Keeps the tapped view and its index so onMesssageEvent can change this card's
                // image and its dataList entry.
                mCurrentView = ((ImageView) lastView);
                mCurrent = index;

                // This name must match the one passed to makeSceneTransitionAnimation below for
                // the image to act as the shared element.
                ViewCompat.setTransitionName(lastView.findViewById(R.id.card_image_view), "userProfile");

                Intent i = new Intent(getActivity(), OtherUserCenterActivity.class);
                i.putExtra("from", "TanTan");
                // Falls back to 0 when no MessageEvent has been received yet.
                i.putExtra("index", mEvent == null ? 0 : mEvent.index);
                i.putExtra("userId", dataList.get(index).getId());
                i.putExtra("isAnonymous", 0);

                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(),
                                lastView.findViewById(R.id.card_image_view), "userProfile");
                getActivity().startActivity(i, optionsCompat.toBundle());
            }

            @Override
            public void onViewPosition(View view, float x, float y) {
                // The x value drives the like badge's alpha and the y value drives the dislike
                // badge's alpha, both passed through unchanged.
                view.findViewById(R.id.card_like_icon).setAlpha(x);
                view.findViewById(R.id.card_dislike_icon).setAlpha(y);
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);

        // Called after the listener is set, so callbacks are in place before fillData gives the
        // panel its cards.
        prepareDataList();


        // Returning false leaves the event unconsumed, so the panel's own touch handling still
        // runs.
        slidePanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

    }

    // Shows the pressed state for delayTime ms, e.g. 200 ms after a swipe, then clears it. The
    // Handler posts to the looper of the calling thread.
    public void setViewPressed(final View view, long delayTime) {
        view.setPressed(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setPressed(false);
            }
        }, delayTime);
    }

    private void prepareDataList() {
        rlLoadingLayout.setVisibility(View.VISIBLE);
        String userId = AppHolder.getInstance().getUser().getId();
        APIFactory.getApiInstance().getTanTanList(userId)
                .compose(RxHelper.<List<TantanUser>>handleResult())
                .subscribe(new Subscriber<List<TantanUser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading layout is hidden and the empty text is shown.
                        e.printStackTrace();
                        rlLoadingLayout.setVisibility(View.GONE);
                        slidePanel.setVisibility(View.GONE);
                        txt_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<TantanUser> tantanUsers) {
                        rlLoadingLayout.setVisibility(View.GONE);
                        // Clearing before adding makes each call replace the list rather than grow
                        // it.
                        dataList.clear();
                        dataList.addAll(tantanUsers);
                        // An empty first result hides the card stack and shows the empty text
                        // instead.
                        if (dataList.size() > 0) {
                            slidePanel.fillData(dataList);
                            slidePanel.setVisibility(View.VISIBLE);
                            txt_empty.setVisibility(View.GONE);
                        } else {
                            slidePanel.setVisibility(View.GONE);
                            txt_empty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    // Fetches the next batch for the same user id and appends it to the panel instead of replacing
    // dataList.
    private void loadMoreDataList() {
        // The panel is hidden while loading. If the request fails, onError hides the loading
        // layout and shows the empty text.
        rlLoadingLayout.setVisibility(View.VISIBLE);
        slidePanel.setVisibility(View.GONE);
        String userId = AppHolder.getInstance().getUser().getId();
        APIFactory.getApiInstance().getTanTanList(userId)
                .compose(RxHelper.<List<TantanUser>>handleResult())
                .subscribe(new Subscriber<List<TantanUser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoadingLayout.setVisibility(View.GONE);
                        txt_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<TantanUser> tantanUsers) {
                        rlLoadingLayout.setVisibility(View.GONE);
                        // appendData runs before the size check, so an empty batch is appended
                        // too, and the panel is then hidden.
                        slidePanel.appendData(tantanUsers);
                        if (tantanUsers.size() == 0) {
                            slidePanel.setVisibility(View.GONE);
                            txt_empty.setVisibility(View.VISIBLE);
                        } else {
                            slidePanel.setVisibility(View.VISIBLE);
                            txt_empty.setVisibility(View.GONE);

                        }
                    }
                });
    }

    /**
     * 如果喜欢人缓存达到10个，则上传喜欢的人列表
     */
    private void checkMyLikeList() {
        // Counts every cached TantanUser row. The swipe that brings the count to 10 triggers the
        // upload, and so does each later swipe while the count stays at 10 or more.
        if (Arad.db.getLiteOrm().queryCount(TantanUser.class) >= 10) {
            uploadMyLikeList();
        }
    }

    /**
     * 上传喜欢的人列表
     */
    private void uploadMyLikeList() {
        // Loads every cached like. The list is captured as final so that the reply deletes exactly
        // the rows that were sent, not rows saved afterwards.
        final ArrayList<TantanUser> list = Arad.db.findAll(TantanUser.class);
        KLog.d("数据有" + list.size() + "条");
        if (list.size() > 0) {
            // Joins the ids with commas and no trailing comma: ids a, b, c give "a,b,c".
            String userIds = "";
            for (int i = 0; i < list.size(); i++) {
                TantanUser other = list.get(i);
                if (i == (list.size() - 1)) {
                    userIds += other.getId();
                } else {
                    userIds += other.getId() + ",";
                }
            }

            String userId = AppHolder.getInstance().getUser().getId();
            APIFactory.getApiInstance().uploadUserlike(userId, userIds)
                    .compose(RxHelper.<String>handleResult())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String result) {
                            // The uploaded users are removed from the cache only after the server
                            // replies with a result. On error the likes stay cached and are sent
                            // again on the next upload.
                            Arad.db.getLiteOrm().delete(list);
                        }
                    });
        }
    }

    /**
     * 保存喜欢的人，对方也喜欢时进入配对成功界面
     */
    private void checkPeidui(TantanUser other) {
        //数据保存本地数据库
        Arad.db.save(other);
        //跳转到匹配成功界面
        if (other.getLikeStatus() == 1) {
            // The matched user travels as an intent extra, so TantanUser must be Serializable or
            // Parcelable for putExtra to accept it.
            Intent intent = new Intent(getActivity(), PeiDuiSuccessActivity.class);
            intent.putExtra("other", other);
            startActivity(intent);
            //上传配对成功
            String userId = AppHolder.getInstance().getUser().getId();
            // The match report's result and any error are both ignored; nothing on screen depends
            // on it.
            APIFactory.getApiInstance().peiduiSuccess(userId, other.getId())
                    .compose(RxHelper.<String>handleResult())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String result) {

                        }
                    });
        }
    }

    // Set by onMesssageEvent and reset to index 0 by onShow. Its index is passed to the profile
    // screen when a card is opened.
    private MessageEvent mEvent;
    // Set by onItemClick; onMesssageEvent draws into it, so a click must come before any event.
    private ImageView mCurrentView;
    private int mCurrent;

    // Stores the event, writes event.path into the tapped user's head portrait, and loads that
    // image into the tapped card. It then resumes the activity's postponed enter transition just
    // before the next draw.
    public void onMesssageEvent(MessageEvent event) {
        mEvent = event;

        TantanUser other = dataList.get(mCurrent);
        //其他用户
        other.setHeadPortrait(event.path);


        // dontAnimate sets the image without a crossfade, so the shared element is final before
        // the transition resumes.
        Glide.with(this).load(other.getHeadPortrait()).dontAnimate().into(mCurrentView);

        mCurrentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it fire only once, on the next pre-draw pass.
                mCurrentView.getViewTreeObserver().removeOnPreDrawListener(this);
                getActivity().supportStartPostponedEnterTransition();

                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }
}
