// Stand-in for the maker's framework: the screens' base, an
// RxAppCompatActivity with a loading indicator.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    private ProgressBar loadingBar;

    public void startLoading() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(this);
            addContentView(loadingBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
