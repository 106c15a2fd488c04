/*
 * Applies the load-more pattern to FealMarket items, with an ad banner and a like action. The
 * Model supplies ads and the like request, and the Presenter ties the like to a list position so
 * the View can redraw that row.
 */
package com.britetec.qcxy.mvp.contract;

import com.google.gson.JsonObject;
import com.britetec.qcxy.base.loadmore.ILoadMoreModel;
import com.britetec.qcxy.base.loadmore.ILoadMoreView;
import com.britetec.qcxy.base.loadmore.LoadMorePresenterImpl;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.entity.IndexImage;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SalesContract {

    interface View extends ILoadMoreView<FealMarket> {
        void refreshRecycleView(int position);
    }

    /**
     * likeSales returns raw JSON, so the presenter reads the result by key.
     */
    interface Model extends ILoadMoreModel<FealMarket> {
        Observable<AdvList> loadAdList(String userId, int orgSource);

        Observable<JsonObject> likeSales(String userId,String fid);

        void initLoadDataParam(Map<String, Object> data);

    }

    abstract class Presenter extends LoadMorePresenterImpl<FealMarket, SalesContract.View, SalesContract.Model> {

        public abstract List<IndexImage> getAdList();

        public abstract void updateAdList(String userId, int orgSource);

        /**
         * position is not sent to the server. It is the index the presenter can hand back to
         * View.refreshRecycleView once the like reply arrives.
         */
        public abstract void likeSales(String userId, String id, int position);

        public abstract void initLoadDataParam(Map<String, Object> data);
    }
}
