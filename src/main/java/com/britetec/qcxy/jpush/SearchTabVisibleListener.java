package com.britetec.qcxy.jpush;

/**
 * 是否可以显示tab
 *
 */
public interface SearchTabVisibleListener {

    /**
     * 是否可以显示tab的接口
     * @param visible
     */
    void isSearchTabVisible(boolean visible);
}
