/*
 * Plugs Find items into the shared load-more framework, reusing its generic View, Model and
 * presenter contracts. Model and Presenter each add initLoadDataParam for passing request
 * parameters.
 */
package com.britetec.qcxy.mvp.contract;

import com.britetec.qcxy.base.loadmore.ILoadMoreModel;
import com.britetec.qcxy.base.loadmore.ILoadMoreView;
import com.britetec.qcxy.base.loadmore.LoadMorePresenterImpl;
import com.britetec.qcxy_old.entity.Find;

import java.util.Map;

public interface FindContract {
    interface View extends ILoadMoreView<Find> {
    }

    interface Model extends ILoadMoreModel<Find>{
        /**
         * Parameters arrive as a loosely typed map, so keys and value types are not checked at
         * compile time. Callers must use the keys the implementation reads.
         */
        void initLoadDataParam(Map<String, Object> data);
    }
    abstract class Presenter extends LoadMorePresenterImpl<Find,FindContract.View,FindContract.Model> {
        public abstract void initLoadDataParam(Map<String, Object> data);
    }
}
