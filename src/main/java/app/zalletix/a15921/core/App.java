/*
 * Application subclass that keeps a static handle to itself and sets up the customer session when
 * the process starts.
 */
package app.zalletix.a15921.core;

import android.app.Application;

public class App extends Application {
    private static App instance;
    /**
     * customerLng and customerLat start at 0.0 until some caller assigns them.
     */
    public double customerLng;
    public double customerLat;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before signIn, because App.getContext(), which AppSession.getBaseUrl reads, returns
        // null until this line runs.
        instance = this;
        AppSession.signIn(this);
    }
}
