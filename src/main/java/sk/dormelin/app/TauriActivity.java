/*
 * Builds the only screen: WebView main with JavaScript on, its client shared with the ipc bridge,
 * a lifecycle observer, and then Rust.start. The bridge is added first, because Android exposes a
 * JavaScript interface only to pages loaded after it is added.
 */
package sk.dormelin.app;

import android.os.Bundle;

import androidx.core.app.ComponentActivity;

/**
 * Ukáže stránku aplikácie vo WebView a odovzdá ju natívnemu jadru.
 */
public abstract class TauriActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebView webView = new RustWebView(this, "main");
        RustWebViewClient webViewClient = new RustWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Ipc(webView, webViewClient), "ipc");
        setContentView(webView);
        getLifecycle().addObserver(new TauriLifecycleObserver());
        Rust.start(this, webView);
    }
}
