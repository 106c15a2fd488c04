/*
 * Keeps four card views stacked in a FrameLayout and reuses them over a data list. The last child
 * is the top card and shows item mShowing, and each card below it shows the next item. A drag on
 * the top card, or a click on a side button, starts a slide through ViewDragHelper, and
 * computeScroll advances that slide frame by frame. When a slide that has a vanish direction set
 * comes to rest, onVanished moves the view to the bottom, advances mShowing and rebinds all cards.
 * mVanishType is shared by the drag callback, the buttons and computeScroll, and it blocks new
 * drags and clicks while a card is flying out.
 */
package com.beltetra.carview;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 叠放的用户卡片：最上面一张可拖动，向右甩出为喜欢（type 1），向左为不喜欢（type 0），拖动不够远就弹回。
 * 旁边的 card_left_btn、card_right_btn 按钮也能把卡片甩出。卡片对应数据列表的位置（index），
 * 甩出的卡片放到最下面，换上后面的数据。
 */
public class CardSlidePanel extends FrameLayout {

    /**
     * Only this many views exist, however long the list is.
     */
    private static final int VIEW_COUNT = 4;

    public interface CardSwitchListener {
        /**
         * 新的一张到了最上面
         */
        void onShow(View lastView, int index);

        /**
         * type is 1 for a throw to the right and 0 for a throw to the left. By the time this runs,
         * lastView has already been moved to the bottom and bound to a later item, or hidden.
         */
        void onCardVanish(View lastView, int index, int type);

        /**
         * 点了最上面卡片的图片，lastView 是那张图片
         */
        void onItemClick(View lastView, int index);

        /**
         * 拖动中：x 为向右（喜欢）的程度，y 为向左（不喜欢）的程度，都在 0 到 1 之间
         */
        void onViewPosition(View view, float x, float y);
    }

    private final ViewDragHelper mDragHelper;
    private CardSwitchListener mListener;
    private List<TantanUser> mDataList;
    /**
     * Data index of the top card. It reaches the list size once every item has been thrown, and
     * never goes beyond it.
     */
    private int mShowing;
    /**
     * Where the top card sat before the current drag or throw. A released card returns here, and a
     * thrown card is put back here before it is reused.
     */
    private int mOriginLeft;
    private int mOriginTop;
    /**
     * -1 while no card is leaving. Otherwise it holds the type (0 or 1) of the throw in progress,
     * which onVanished reports once the slide settles.
     */
    private int mVanishType = -1;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp on every side, e.g. 36px at density 3.
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < VIEW_COUNT; i++) {
            final CardItemView card = new CardItemView(context);
            card.setVisibility(GONE);
            // The listener captures its own card, so a click is reported only while that card is
            // on top; images on lower cards are ignored.
            card.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && card == topCard()) {
                        mListener.onItemClick(v, mShowing);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            addView(card, params);
        }
        // Sensitivity 1 keeps the helper's default touch slop.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        mListener = listener;
    }

    /**
     * 从第一张开始显示 dataList；面板直接用这份列表，appendData 加在它后面
     */
    public void fillData(List<TantanUser> dataList) {
        mDataList = dataList;
        mShowing = 0;
        bindCards();
        if (mListener != null && mDataList.size() > 0) {
            mListener.onShow(topCard(), 0);
        }
    }

    public void appendData(List<TantanUser> dataList) {
        // Read before addAll, so onShow fires only when the stack had run empty and the new items
        // give it a top card. E.g. with 3 items all thrown (mShowing 3), appending 2 shows index
        // 3. fillData must have been called first.
        boolean noneLeft = mShowing >= mDataList.size();
        mDataList.addAll(dataList);
        bindCards();
        if (noneLeft && mShowing < mDataList.size() && mListener != null) {
            mListener.onShow(topCard(), mShowing);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Buttons are looked up in the parent's view tree; an id that is not found is skipped.
        View parent = (View) getParent();
        View left = parent.findViewById(R.id.card_left_btn);
        View right = parent.findViewById(R.id.card_right_btn);
        if (left != null) {
            left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vanish(0);
                }
            });
        }
        if (right != null) {
            right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vanish(1);
                }
            });
        }
    }

    private CardItemView topCard() {
        // The last child is drawn above the others, so it is the top card. onVanished keeps this
        // true by reinserting thrown cards at index 0.
        return (CardItemView) getChildAt(getChildCount() - 1);
    }

    /**
     * 自上而下第 k 张卡片显示第 mShowing + k 条数据，没有数据的卡片隐藏；下面的卡片稍小、稍靠下
     */
    private void bindCards() {
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int k = 0; k < getChildCount(); k++) {
            CardItemView card = (CardItemView) getChildAt(getChildCount() - 1 - k);
            int index = mShowing + k;
            if (index < mDataList.size()) {
                card.fillData(mDataList.get(index));
                card.setVisibility(VISIBLE);
            } else {
                card.setVisibility(GONE);
            }
            // Depth stops at VIEW_COUNT - 2. With four cards, k = 0..3 get offsets of 0, 1, 2 and
            // 2 steps and scales of 1, 0.95, 0.9 and 0.9, so the fourth card sits exactly behind
            // the third and is already in place when it moves up.
            int depth = Math.min(k, VIEW_COUNT - 2);
            card.setTranslationY(depth * step);
            card.setScaleX(1 - depth * 0.05f);
            card.setScaleY(1 - depth * 0.05f);
        }
    }

    private void vanish(int type) {
        CardItemView top = topCard();
        // Does nothing when no data is bound, the list is used up, or a throw is already running.
        if (mDataList == null || mShowing >= mDataList.size() || mVanishType != -1) {
            return;
        }
        mVanishType = type;
        mOriginLeft = top.getLeft();
        mOriginTop = top.getTop();
        // The target is just past the right edge or just before the left edge, at the current
        // height. smoothSlideViewTo returns false when no movement is needed, and then the card is
        // reused at once.
        if (mDragHelper.smoothSlideViewTo(top, type == 1 ? getWidth() : -top.getWidth(), top.getTop())) {
            postInvalidateOnAnimation();
        } else {
            onVanished();
        }
    }

    /**
     * 甩出的卡片移到最下面，换上后面的数据
     */
    private void onVanished() {
        CardItemView gone = topCard();
        int index = mShowing;
        int type = mVanishType;
        // Reset first so the next drag or throw is accepted; the type was saved above for the
        // listener.
        mVanishType = -1;
        mShowing++;
        removeViewInLayout(gone);
        // The slide moved the card by offsets, so offsetting by the difference puts it back at its
        // recorded origin before it rejoins the stack.
        gone.offsetLeftAndRight(mOriginLeft - gone.getLeft());
        gone.offsetTopAndBottom(mOriginTop - gone.getTop());
        // Index 0 is drawn first, which puts the card under all the others.
        addView(gone, 0);
        bindCards();
        boolean more = mShowing < mDataList.size();
        if (mListener != null) {
            // The vanish is reported before the new top card is announced, and onShow is skipped
            // once the list is used up.
            mListener.onCardVanish(gone, index, type);
            if (more) {
                mListener.onShow(topCard(), mShowing);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Once settling stops, a set mVanishType means the slide was a throw rather than a return
        // to the origin.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mVanishType != -1) {
            onVanished();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always consumed, so the panel keeps receiving the rest of the gesture.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the visible top card can be grabbed, and not while a thrown card is still
            // flying.
            return child == topCard() && child.getVisibility() == VISIBLE && mVanishType == -1;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            mOriginLeft = capturedChild.getLeft();
            mOriginTop = capturedChild.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper pass touch slop over clickable children, so a drag
            // that starts on the image still captures the card.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping on either axis, so the card follows the finger freely.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (mListener != null) {
                // Displacement as a fraction of half the width. E.g. with width 1000, a drag of
                // 250px to the right gives 0.5 (x 0.5, y 0), and a drag of 600px to the left gives
                // -1.2, clamped to x 0, y 1.
                float offset = 2f * (left - mOriginLeft) / getWidth();
                mListener.onViewPosition(changedView, Math.max(0, Math.min(1, offset)), Math.max(0, Math.min(1, -offset)));
            }
        }

        /**
         * 拖过宽度的四分之一或甩得够快就飞出，否则回到原位
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dx = releasedChild.getLeft() - mOriginLeft;
            float fling = mDragHelper.getMinVelocity() * 20;
            // Distance or speed to the right is tested first. E.g. with width 1080, the card is
            // thrown right past 270px (integer width / 4), or at more than 20 times the helper's
            // minimum fling speed.
            if (dx > getWidth() / 4 || xvel > fling) {
                mVanishType = 1;
                mDragHelper.settleCapturedViewAt(getWidth(), releasedChild.getTop());
            } else if (dx < -getWidth() / 4 || xvel < -fling) {
                mVanishType = 0;
                mDragHelper.settleCapturedViewAt(-releasedChild.getWidth(), releasedChild.getTop());
            } else {
                // mVanishType stays -1 here, so computeScroll simply stops once the card is back.
                mDragHelper.settleCapturedViewAt(mOriginLeft, mOriginTop);
            }
            postInvalidateOnAnimation();
        }
    }
}
