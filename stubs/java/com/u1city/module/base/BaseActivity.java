// Stand-in for the maker's framework (not served by any registry): the screens' base, an
// RxAppCompatActivity with a loading indicator that shows while any load runs.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    private ProgressBar loadingBar;
    private int loads;

    public void startLoading() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(this);
            addContentView(loadingBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loads++;
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loads = Math.max(0, loads - 1);
        if (loadingBar != null && loads == 0) {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
