/*
 * Keeps ipcSource equal to the URL of the page now starting, set before the default handling runs;
 * StartTest checks that a later message carries it.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RustWebViewClient extends WebViewClient {
    /**
     * URL of the page that was last started; Ipc sends it with each message.
     */
    public String ipcSource;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ipcSource = url;
        super.onPageStarted(view, url, favicon);
    }
}
