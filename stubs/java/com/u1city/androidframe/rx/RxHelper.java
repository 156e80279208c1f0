// Stand-in for the maker's framework.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public class RxHelper {
    public static <T> Observable.Transformer<T, T> bindToLifecycle(RxAppCompatActivity activity, Object view, boolean showLoading) {
        return RxTransformerUtil.applyLifecycle(activity, view, showLoading);
    }
}
