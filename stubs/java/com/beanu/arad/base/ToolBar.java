// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its toolbar.
package com.beanu.arad.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beanu.arad.R;

/**
 * Fills the toolbar that a layout takes in with {@code <include layout="@layout/arad_toolbar"/>}:
 * the title, and the left and right buttons, each shown only when the screen takes it.
 */
class ToolBar {

    interface Owner {
        String setupToolBarTitle();

        boolean setupToolBarLeftButton(View leftButton);

        boolean setupToolBarRightButton(View rightButton);
    }

    static void setup(View root, Owner owner) {
        if (root == null || root.findViewById(R.id.arad_toolbar) == null) {
            return;
        }
        TextView title = (TextView) root.findViewById(R.id.toolbar_title);
        String text = owner.setupToolBarTitle();
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
        View left = root.findViewById(R.id.toolbar_leftBtn);
        left.setVisibility(owner.setupToolBarLeftButton(left) ? View.VISIBLE : View.GONE);
        View right = root.findViewById(R.id.toolbar_rightBtn);
        right.setVisibility(owner.setupToolBarRightButton(right) ? View.VISIBLE : View.GONE);
    }
}
