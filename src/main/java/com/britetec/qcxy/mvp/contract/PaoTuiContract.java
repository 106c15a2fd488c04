/*
 * Extends the load-more pattern to NearTask items and adds an ad banner. The Model fetches an
 * AdvList, the Presenter exposes ads as IndexImage entries, and View.refreshHeader redraws the
 * header.
 */
package com.britetec.qcxy.mvp.contract;

import com.britetec.qcxy.base.loadmore.ILoadMoreModel;
import com.britetec.qcxy.base.loadmore.ILoadMoreView;
import com.britetec.qcxy.base.loadmore.LoadMorePresenterImpl;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.IndexImage;
import com.britetec.qcxy_old.entity.NearTask;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PaoTuiContract {
    interface View extends ILoadMoreView<NearTask> {

        void refreshHeader();
    }


    interface Model extends ILoadMoreModel<NearTask> {
        /**
         * Yields AdvList, while the Presenter's getAdList returns List<IndexImage>. The presenter
         * has to convert the result and keep it between updateAdList and getAdList.
         */
        Observable<AdvList> loadAdList(String userId, int orgSource);

        void initLoadDataParam(Map<String, Object> data);

    }


    abstract class Presenter extends LoadMorePresenterImpl<NearTask, PaoTuiContract.View, PaoTuiContract.Model> {

        public abstract List<IndexImage> getAdList();

        public abstract void updateAdList(String userId, int orgSource);

        public abstract void initLoadDataParam(Map<String, Object> data);
    }
}
