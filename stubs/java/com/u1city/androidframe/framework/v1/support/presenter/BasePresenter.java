// Stand-in for the maker's framework: presenter base with the
// attached view and a page index that starts at 1.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

public abstract class BasePresenter<V> {
    protected Context mContext;
    protected Context context;
    private V view;
    private int pageIndex = 1;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public abstract void destroy();

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public void increasePageIndex() {
        pageIndex++;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return 10;
    }
}
