/*
 * Callback that reports whether the search bar is currently visible.
 */
package com.britetec.qcxy_old.jpush;

/**
 * 搜索栏可见状态回调
 *
 */

public interface SearchTabVisibleListener {
    void isSearchTabVisible(boolean searchTabVisible);
}
