/*
 * Adds to WebView an id fixed at construction; StartTest expects a message from the page to be
 * logged with this id as prefix, main for the app's WebView.
 */
package sk.dormelin.app;

import android.content.Context;
import android.webkit.WebView;

public class RustWebView extends WebView {
    private final String webViewId;

    public RustWebView(Context context, String webViewId) {
        super(context);
        this.webViewId = webViewId;
    }

    public final String getWebViewId() {
        return webViewId;
    }

    /**
     * Callable from any thread; the URL is loaded on the UI thread.
     */
    public final void loadUrlMainThread(String url) {
        post(new UiAction(this, url, 2));
    }
}
