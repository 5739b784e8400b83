/*
 * Bridges JavaScript in the web view to native code: postMessage, exposed through
 * @JavascriptInterface, forwards each string to Rust.ipc with the view's id and the client's
 * ipcSource.
 */
package sk.dormelin.app;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class Ipc {
    public final RustWebView webView;
    public final RustWebViewClient webViewClient;

    public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(webViewClient, "webViewClient");
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        // A null message from JavaScript is dropped without being forwarded.
        if (str != null) {
            Rust.ipc(this.webView.getWebViewId(), this.webViewClient.ipcSource, str);
        }
    }
}
