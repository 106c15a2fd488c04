/*
 * View side of a load-more list, which receives the items to show through setList.
 */
package com.britetec.qcxy.base.loadmore;

import com.beanu.arad.base.BaseView;

import java.util.List;

public interface ILoadMoreView<B> extends BaseView {
    void setList(List<B> list);
}
