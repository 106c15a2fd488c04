/*
 * Presenter for a list of FealMarket items topped by an ad header. likeSales toggles an item's
 * like state locally before the server replies, then applies the server's count. updateAdList
 * refills a cached image list from the flea-market ads. Item rows are refreshed at position + 1,
 * while the ad refresh targets row 0.
 */
package com.britetec.qcxy.mvp.presenter;

import com.google.gson.JsonObject;
import com.britetec.qcxy.mvp.contract.SalesContract;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.entity.IndexImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class SalesPresenterImpl extends SalesContract.Presenter {

    /**
     * Refilled in place on each ad response and returned as-is by getAdList.
     */
    private List<IndexImage> mIndexImages = new ArrayList<>();

    @Override
    public void initLoadDataParam(Map<String, Object> param) {
        mModel.initLoadDataParam(param);
    }

    @Override
    public void likeSales(String userId, String shuoshuoId, final int position) {
        // Optimistic toggle: an unliked item with 5 likes becomes liked with 6, and a liked one
        // drops by one and becomes unliked. The view row refreshes right away.
        FealMarket item = getList().get(position);
        if (item.getIsLike() == 0) {
            item.setLikeTimes(item.getLikeTimes() + 1);
            getList().get(position).setIsLike(1);
            mView.refreshRecycleView(position + 1);
        } else {
            item.setLikeTimes(item.getLikeTimes() - 1);
            getList().get(position).setIsLike(0);
            mView.refreshRecycleView(position + 1);
        }

        // Only likeTimes from the response is applied and isLike keeps its local value; a failed
        // request leaves the local change in place.
        mRxManage.add(mModel.likeSales(userId, shuoshuoId).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject object) {
                int likeTimes = object.get("likeTimes").getAsInt();
                getList().get(position).setLikeTimes(likeTimes);
                mView.refreshRecycleView(position + 1);
            }
        }));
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
                // Takes the flea-market ad list from the response, not the index images, and
                // redraws row 0.
                mIndexImages.clear();
                mIndexImages.addAll(advList.getFleaAdvList());
                mView.refreshRecycleView(0);
            }
        }));
    }

    @Override
    public List<IndexImage> getAdList() {
        return mIndexImages;
    }
}
