// Stand-in for the maker's framework: the part that RequestCallback
// and HttpCallback share. Code 000 calls onResult, any other code onFailure (by default a toast
// of the server's message), no answer or a status other than 200 onError.
package com.u1city.module.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class BaseCallback<A extends BaseAnalysis> {
    protected final Context context;
    private final boolean showToast;

    protected BaseCallback(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    protected abstract A analyse(String body);

    public abstract void onResult(A analysis) throws Exception;

    public void onError(int statusCode) {
    }

    public void onFailure(A result) {
        if (showToast) {
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void handle(int statusCode, String body) {
        if (statusCode != 200 || body == null) {
            onError(statusCode);
            return;
        }
        A analysis = analyse(body);
        try {
            if (analysis.isSuccess()) {
                onResult(analysis);
            } else {
                onFailure(analysis);
            }
        } catch (Exception e) {
            Log.e("BaseCallback", "handling " + body, e);
        }
    }
}
