/*
 * RelativeLayout subclass with no behaviour of its own; its three constructors pass straight
 * through, including the (Context, AttributeSet) form that XML inflation uses.
 */
package com.britetec.qcxy.ui.night;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 夜猫首页“配对”入口所在的布局（R.id.rl_peidui）
 */
public class PeiDuiLayout extends RelativeLayout {

    public PeiDuiLayout(Context context) {
        super(context);
    }

    public PeiDuiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeiDuiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
