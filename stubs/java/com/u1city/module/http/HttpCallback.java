// Stand-in for the maker's framework.
package com.u1city.module.http;

import android.content.Context;

public abstract class HttpCallback extends BaseCallback<ResponseAnalysis> {
    public HttpCallback(Context context) {
        this(context, true);
    }

    public HttpCallback(Context context, boolean showToast) {
        super(context, showToast);
    }

    @Override
    protected ResponseAnalysis analyse(String body) {
        return new ResponseAnalysis(body);
    }
}
