/*
 * Opens a URL with an ACTION_VIEW intent, so the system picks an app that can handle it.
 */
package app.zalletix.a15921.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PageRouter {
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
