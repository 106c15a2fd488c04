// Stands in for the Arad framework (com.beanu.arad), which no registry serves: a presenter's subscriptions.
package com.beanu.arad.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxManage {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
