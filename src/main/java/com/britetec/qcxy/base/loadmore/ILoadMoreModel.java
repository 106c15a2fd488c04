/*
 * Supplies a load-more list one page at a time, as an Observable that emits a PageModel for the
 * requested page number.
 */
package com.britetec.qcxy.base.loadmore;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.http.PageModel;

import rx.Observable;

/**
 * 带有data:PageModel<B>的ILoadMoreModel，
 */

public interface ILoadMoreModel<B> extends BaseModel {
    Observable<PageModel<B>> loadData(int page);
}
