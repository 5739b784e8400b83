// Stand-in for the app's native (Rust) core behind the Tauri host, which cannot be had here: it registers
// the app's plugin, loads the app's page and logs what the page posts.
package sk.dormelin.app;

import android.util.Log;

import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

public final class Rust {
    public static void start(TauriActivity activity, RustWebView webView) {
        PluginManager.c.put("prilohy", new PluginHandle(new PrilohyPlugin(activity)));
        webView.loadUrlMainThread("http://tauri.localhost/");
    }

    public static void ipc(String webViewId, String source, String message) {
        Log.i(Logger.Companion.buildTag("ipc"), webViewId + " " + source + ": " + message);
    }
}
