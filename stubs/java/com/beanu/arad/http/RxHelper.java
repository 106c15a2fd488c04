// Stands in for the Arad framework (com.beanu.arad), which no registry serves: unwraps the envelope.
package com.beanu.arad.http;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers for the server's answers: the request runs on the io scheduler and its result comes
 * on the main thread; an error envelope comes as onError with the envelope's message.
 */
public class RxHelper {

    /**
     * Passes on dataInfo.
     */
    public static <T> Observable.Transformer<BaseModel<T>, T> handleResult() {
        return new Observable.Transformer<BaseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseModel<T>> observable) {
                return observable.flatMap(new Func1<BaseModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseModel<T> result) {
                        if (result.success()) {
                            return Observable.just(result.dataInfo);
                        }
                        return Observable.error(new Exception(result.message));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Passes on a list whose paging the envelope holds beside it (currentPage, totalPage) as one
     * PageModel.
     */
    public static <T> Observable.Transformer<BaseModel<List<T>>, PageModel<T>> handleOldResult() {
        return new Observable.Transformer<BaseModel<List<T>>, PageModel<T>>() {
            @Override
            public Observable<PageModel<T>> call(Observable<BaseModel<List<T>>> observable) {
                return observable.flatMap(new Func1<BaseModel<List<T>>, Observable<PageModel<T>>>() {
                    @Override
                    public Observable<PageModel<T>> call(BaseModel<List<T>> result) {
                        if (result.success()) {
                            PageModel<T> page = new PageModel<>();
                            page.currentPage = result.currentPage;
                            page.totalPage = result.totalPage;
                            page.dataList = result.dataInfo;
                            return Observable.just(page);
                        }
                        return Observable.error(new Exception(result.message));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
