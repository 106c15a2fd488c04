/*
 * Callback receiving a click on one tag's view and position.
 */
package com.britetec.baselibrary.flowtag;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
