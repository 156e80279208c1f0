// Stand-in for the maker's framework: a subscriber that hands each
// value to onSuccess and an error to onFailure.
package com.u1city.androidframe.rx;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    public BaseSubscriber(Object view) {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
