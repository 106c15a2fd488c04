/*
 * Base fragment that looks up the shared toolbar widgets once its view exists, then offers setters
 * that change their icons, text, listeners and visibility. A widget may be absent from a given
 * layout. The setters guard against a null field and do nothing when the widget they target is
 * missing. Call the setters only after onViewCreated, since before that every field is still null.
 */
package com.britetec.qcxy.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.ToolBarFragment;
import com.britetec.qcxy.R;

public class BaseToolbarFragment<T extends BasePresenter, E extends BaseModel> extends ToolBarFragment<T, E> {

    private ImageButton ibReturn;
    private TextView headTitle;
    private ImageView ibRight;
    private ImageView ibRight2;
    private TextView tv_Right;
    /**
     * Protected so that subclasses can use them directly. The two buttons are found under the ids
     * radio_myschool and nearby.
     */
    protected RadioGroup radioGroup;
    protected RadioButton radioLeft, radioRight;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the parent setup first, then looks up the widgets in the created view. Any id the
        // layout lacks leaves its field null.
        super.onViewCreated(view, savedInstanceState);

        ibReturn = (ImageButton) view.findViewById(R.id.ibReturn);
        headTitle = (TextView) view.findViewById(R.id.tvAddYinxiang);
        ibRight = (ImageView) view.findViewById(R.id.ibMenu);
        ibRight2 = (ImageView) view.findViewById(R.id.ibMenu2);
        tv_Right = (TextView) view.findViewById(R.id.tv_right);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioLeft = (RadioButton) view.findViewById(R.id.radio_myschool);
        radioRight = (RadioButton) view.findViewById(R.id.nearby);
    }

    public void setHeadTitle(String title) {
        if (null == headTitle)
            return;
        headTitle.setText(title);
    }

    public void setIbReturn(int resourseId, View.OnClickListener clickListener) {
        if (null == ibReturn)
            return;

        // Replaces both the icon and the click handler. Visibility stays as the layout set it.
        ibReturn.setImageResource(resourseId);
        ibReturn.setOnClickListener(clickListener);
    }

    public void setIbReturnBackGround(int resourseId) {
        if (null == ibReturn)
            return;
        ibReturn.setBackgroundResource(resourseId);
    }

    public void setIbRight(int resourseId, View.OnClickListener clickListener) {
        if (null == ibRight)
            return;

        ibRight.setImageResource(resourseId);
        // Unlike setIbRight2, this also makes the button visible.
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setOnClickListener(clickListener);
    }

    public void setIbRightListener(View.OnClickListener clickListener) {
        if (null == ibRight)
            return;

        // Changes only the handler and keeps the current icon and visibility.
        ibRight.setOnClickListener(clickListener);

    }

    public void setIbRight2(int resourseId, View.OnClickListener clickListener) {
        if (null == ibRight2)
            return;

        ibRight2.setImageResource(resourseId);
        // Visibility is controlled separately through setIbRight2Visbale.
        ibRight2.setOnClickListener(clickListener);
    }

    public void setIbRight2Visbale(boolean visbale) {
        if (null == ibRight2)
            return;

        if (visbale) {
            ibRight2.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button gives up its space in the toolbar.
            ibRight2.setVisibility(View.GONE);
        }
    }

    public void setRightText(String content, View.OnClickListener clickListener) {
        // The text button takes the place of the right image button, which is hidden.
        if (null != ibRight)
            ibRight.setVisibility(View.GONE);

        if (null != tv_Right) {
            tv_Right.setVisibility(View.VISIBLE);
            tv_Right.setText(content);
            tv_Right.setOnClickListener(clickListener);
        }
    }

    public void setRadioGroupVisble(boolean visible) {
        // Only ever switches the radio group on, and hides the title to make room for it. Passing
        // false leaves the current visibility untouched.
        if (null != radioGroup && visible) {
            headTitle.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

}
