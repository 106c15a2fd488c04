/*
 * Applies the same load-more pattern to GlobalMessage items. The Model and the Presenter each add
 * an initLoadDataParam step that takes request parameters before loading.
 */
package com.britetec.qcxy.mvp.contract;

import com.britetec.qcxy.base.loadmore.ILoadMoreModel;
import com.britetec.qcxy.base.loadmore.ILoadMoreView;
import com.britetec.qcxy.base.loadmore.LoadMorePresenterImpl;
import com.britetec.qcxy.model.bean.GlobalMessage;

import java.util.Map;

public interface GlobalMessageListContract {

    interface Model extends ILoadMoreModel<GlobalMessage>{
        /**
         * The map's keys and value types are unchecked, so a misspelled key fails only at run
         * time, inside whatever implementation reads it.
         */
        void initLoadDataParam(Map<String, Object> data);
    }
    interface View extends ILoadMoreView<GlobalMessage>{
    }

    abstract class Presenter extends LoadMorePresenterImpl<GlobalMessage,View,Model>{
        public abstract void initLoadDataParam(Map<String, Object> data);
    }
}
