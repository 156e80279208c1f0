// Stand-in for the maker's framework. The second flag of the
// three-argument form is accepted for its callers and not used.
package com.u1city.module.http;

import android.content.Context;

public abstract class RequestCallback extends BaseCallback<BaseAnalysis> {
    public RequestCallback(Context context) {
        this(context, true);
    }

    public RequestCallback(Context context, boolean showToast) {
        super(context, showToast);
    }

    public RequestCallback(Context context, boolean showToast, boolean unused) {
        super(context, showToast);
    }

    @Override
    protected BaseAnalysis analyse(String body) {
        return new BaseAnalysis(body);
    }
}
