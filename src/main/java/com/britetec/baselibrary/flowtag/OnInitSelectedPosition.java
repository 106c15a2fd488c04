/*
 * Callback asking whether a given position starts out selected.
 */
package com.britetec.baselibrary.flowtag;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
