/*
 * Turns each adapter view into a child tag and rebuilds all tags from scratch on every data
 * change. Tags are laid out left to right, and a new row starts when the next tag would pass the
 * right padding. Selection is kept as adapter positions in mSelected: setAdapter seeds it, clicks
 * change it according to the mode, and reloadData and onTagClick copy it onto each child's
 * selected state. onLayout repeats onMeasure's row breaks against the final width.
 */
package com.britetec.baselibrary.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：adapter 的每个视图是一个标签，一行放不下就换行。
 * 选择模式：0 不选（点击只回调 OnTagClickListener），1 单选，2 多选；选中的标签 setSelected(true)，
 * 每次变化以所选位置回调 OnTagSelectListener。adapter 实现 OnInitSelectedPosition 时按它决定初始选中。
 */
public class FlowTagLayout extends ViewGroup {

    private static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * Any mode value other than 0 and 1, such as 2, behaves as multiple choice.
     */
    private static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Positions are appended in click order. They are kept across data reloads without remapping,
     * so after a change they refer to whatever item now sits at that position.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    /**
     * Observes only the current adapter; any notifyDataSetChanged rebuilds every tag.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Selection starts over with each adapter. An OnInitSelectedPosition adapter is asked
        // about each position in turn for the initial picks.
        mSelected.clear();
        if (adapter instanceof OnInitSelectedPosition) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                    mSelected.add(i);
                }
            }
        }
        adapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so each click listener reports its own tag's index.
            final int position = i;
            // No old view is offered for reuse, so every reload asks the adapter for fresh views.
            final View tag = mAdapter.getView(i, null, this);
            tag.setSelected(mSelected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(View tag, int position) {
        // Mode 0 only reports the click and leaves the selection untouched.
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, tag, position);
            }
            return;
        }
        // Clicking a selected tag deselects it in every mode, so single choice can end with
        // nothing selected. E.g. single mode with [2]: a click on 4 gives [4], and a second click
        // on 4 gives [].
        if (mSelected.contains(position)) {
            // Integer.valueOf makes remove take out the value rather than the element at that
            // index.
            mSelected.remove(Integer.valueOf(position));
        } else {
            if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                mSelected.clear();
            }
            mSelected.add(position);
        }
        // Every child is refreshed, because single mode may have just cleared another tag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
        if (mOnTagSelectListener != null) {
            // The listener gets a copy, so changing it leaves the internal selection alone.
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for tags inside the padding. With an UNSPECIFIED width there is no
        // limit, and every tag stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a tag that is wider than the row on a row of its own, with no
            // empty row before it. E.g. with maxWidth 300 and tags 120, 120, 120, the third tag
            // wraps: rows of 240 and 120, width 240, height two rows.
            if (!unbounded && lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added only here, because rows are summed when the next row starts.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same break test as onMeasure, with positions counted from the left padding against the
        // final width.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (left + childWidth > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            // Row height is the tallest tag plus its vertical margins, and tags are aligned to the
            // top of their row.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    /**
     * These overrides give every child MarginLayoutParams, which the casts in onMeasure and
     * onLayout rely on. addView converts any other params through generateLayoutParams(p) when
     * checkLayoutParams fails.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
