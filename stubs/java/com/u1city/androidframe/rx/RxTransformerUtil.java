// Stand-in for the maker's framework: stream transformers.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.module.base.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxTransformerUtil {
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> applyLifecycle(RxAppCompatActivity activity, Object view, boolean showLoading) {
        return observable -> {
            Observable<T> bound = observable.compose(activity.<T>bindToLifecycle());
            if (!showLoading || !(activity instanceof BaseActivity)) {
                return bound;
            }
            BaseActivity loader = (BaseActivity) activity;
            return bound.doOnSubscribe(loader::startLoading).doOnUnsubscribe(loader::stopLoading);
        };
    }
}
