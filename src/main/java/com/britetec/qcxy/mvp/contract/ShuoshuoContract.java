/*
 * Applies the load-more pattern to Playground items, adding a notice header and likes. The Model
 * fetches SsNotice entries and sends likes, and the View gets refreshHeader and per-row
 * refreshRecycleView callbacks.
 */
package com.britetec.qcxy.mvp.contract;

import com.google.gson.JsonObject;
import com.britetec.qcxy.base.loadmore.ILoadMoreModel;
import com.britetec.qcxy.base.loadmore.ILoadMoreView;
import com.britetec.qcxy.base.loadmore.LoadMorePresenterImpl;
import com.britetec.qcxy.model.bean.SsNotice;
import com.britetec.qcxy_old.entity.Playground;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ShuoshuoContract {
    interface View extends ILoadMoreView<Playground> {
        void refreshHeader();

        void refreshRecycleView(int position);
    }


    interface Model extends ILoadMoreModel<Playground> {
        Observable<List<SsNotice>> requestShuoshuoAdList();

        /**
         * The reply is raw JSON, so any like state must be read by key before the row is redrawn.
         */
        Observable<JsonObject> likeShuoshuo(String userId, String id);

        void initLoadDataParam(Map<String, Object> data);

    }


    abstract class Presenter extends LoadMorePresenterImpl<Playground, ShuoshuoContract.View, ShuoshuoContract.Model> {
        public abstract void requestShuoshuoAdList();

        /**
         * position stays client side and matches the int that View.refreshRecycleView accepts.
         */
        public abstract void likeShuoshuo(String userId, String id, int position);

        public abstract void initLoadDataParam(Map<String, Object> data);
    }
}
