/*
 * Callback receiving the positions currently selected in a FlowTagLayout.
 */
package com.britetec.baselibrary.flowtag;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
