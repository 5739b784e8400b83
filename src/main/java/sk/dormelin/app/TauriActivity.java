package sk.dormelin.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.u_2;

/**
 * Ukáže stránku aplikácie vo WebView a odovzdá ju natívnemu jadru.
 */
public abstract class TauriActivity extends Activity implements u_2 {
    private final TauriLifecycleObserver observer = new TauriLifecycleObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebView webView = new RustWebView(this, "main");
        RustWebViewClient webViewClient = new RustWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Ipc(webView, webViewClient), "ipc");
        setContentView(webView);
        Rust.start(this, webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        observer.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        observer.d(this);
    }

    @Override
    protected void onDestroy() {
        observer.f(this);
        super.onDestroy();
    }
}
