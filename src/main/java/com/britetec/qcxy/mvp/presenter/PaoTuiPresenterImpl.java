/*
 * Caches advertisement images for a screen. updateAdList fetches ad data from the model, replaces
 * the cached list with its index images and asks the view to refresh the header. getAdList hands
 * out that same list.
 */
package com.britetec.qcxy.mvp.presenter;

import com.britetec.qcxy.mvp.contract.PaoTuiContract;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.IndexImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PaoTuiPresenterImpl extends PaoTuiContract.Presenter {

    /**
     * The same list instance is refilled in place and returned by getAdList, so holders see new
     * ads without fetching it again; it stays empty until the first response.
     */
    private List<IndexImage> mIndexImages = new ArrayList<>();

    @Override
    public void initLoadDataParam(Map<String, Object> param) {
        mModel.initLoadDataParam(param);
    }

    @Override
    public void updateAdList(String userId, int orgSource) {
        mRxManage.add(mModel.loadAdList(userId, orgSource).subscribe(new Subscriber<AdvList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AdvList advList) {
                mIndexImages.clear();
                mIndexImages.addAll(advList.getIndexImgList());
                mView.refreshHeader();
            }
        }));
    }

    @Override
    public List<IndexImage> getAdList() {
        return mIndexImages;
    }
}
