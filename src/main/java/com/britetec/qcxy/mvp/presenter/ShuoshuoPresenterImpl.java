/*
 * Presenter for a list of Playground posts with a notice header. Likes are toggled locally at once
 * and later corrected with the count the server returns. Notices are fetched only while the
 * mNoticeList cache is empty and are kept there for getNoticeList.
 */
package com.britetec.qcxy.mvp.presenter;

import com.google.gson.JsonObject;
import com.britetec.qcxy.model.bean.SsNotice;
import com.britetec.qcxy.mvp.contract.ShuoshuoContract;
import com.britetec.qcxy_old.entity.Playground;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ShuoshuoPresenterImpl extends ShuoshuoContract.Presenter {

    private List<SsNotice> mNoticeList = new ArrayList<>();

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mModel.initLoadDataParam(params);
    }

    @Override
    public void likeShuoshuo(String userId, String shuoshuoId, final int position) {
        // Optimistic toggle: an unliked post with 3 likes becomes liked with 4, and a liked one
        // drops by one and becomes unliked. Row position + 1 is refreshed, not position.
        Playground item = getList().get(position);
        if (item.getIsLike() == 0) {
            item.setLikeTimes(item.getLikeTimes() + 1);
            getList().get(position).setIsLike(1);
            mView.refreshRecycleView(position + 1);
        } else {
            item.setLikeTimes(item.getLikeTimes() - 1);
            getList().get(position).setIsLike(0);
            mView.refreshRecycleView(position + 1);
        }
        // The server's likeTimes overwrites the local count but not isLike; on error nothing is
        // rolled back.
        mRxManage.add(mModel.likeShuoshuo(userId, shuoshuoId).subscribe(new Subscriber<JsonObject>() {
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
    public void requestShuoshuoAdList() {
        // Skips the request once notices are cached. An empty response leaves the list empty, so
        // the next call asks again.
        if (mNoticeList.size() == 0) {
            mRxManage.add(mModel.requestShuoshuoAdList().subscribe(new Subscriber<List<SsNotice>>() {
                @Override
                public void onCompleted() {
                    // The header refreshes in onCompleted, after onNext has filled the list, and
                    // does not refresh on error.
                    mView.refreshHeader();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<SsNotice> ssNotices) {
                    mNoticeList.clear();
                    mNoticeList.addAll(ssNotices);
                }
            }));
        }
    }

    public List<SsNotice> getNoticeList() {
        return mNoticeList;
    }

}
