/*
 * Robolectric checks of app start-up: the main activity's WebView, its loaded page and ipc bridge,
 * the prilohy plugin registration, message logging through Ipc, log tag building and the
 * permission helpers.
 */
package sk.dormelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private RustWebView spusti(MainActivity activity) {
        // Idling the main looper first runs work posted during start-up, such as any load posted
        // through loadUrlMainThread, before the WebView is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return (RustWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startUkazeStrankuAppkyAZaregistrujePrilohy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RustWebView webView = spusti(activity);
        // The window is expected to draw behind the system bars.
        assertFalse(activity.getWindow().decorFitsSystemWindows());
        assertEquals("http://tauri.localhost/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("ipc") instanceof Ipc);
        assertTrue(((PluginHandle) PluginManager.c.get("prilohy")).a instanceof PrilohyPlugin);
    }

    @Test
    public void spravaZoStrankyPrideDoJadraBezPrazdnej() {
        RustWebView webView = spusti(Robolectric.buildActivity(MainActivity.class).setup().get());
        Ipc ipc = (Ipc) shadowOf(webView).getJavascriptInterface("ipc");
        // Starting a page through the client sets ipcSource; the logged message then carries it
        // after the WebView id.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://tauri.localhost/zoznam", null);
        ipc.postMessage("ahoj");
        // A null message must produce no log line, which is why exactly one entry is expected.
        ipc.postMessage(null);
        assertEquals(1, ShadowLog.getLogsForTag("Tauri/ipc").size());
        assertEquals("main http://tauri.localhost/zoznam: ahoj", ShadowLog.getLogsForTag("Tauri/ipc").get(0).msg);
    }

    @Test
    public void znackaLogu() {
        assertEquals("Tauri", Logger.Companion.buildTag());
        // Tags join Tauri and the given parts with slashes.
        assertEquals("Tauri/ipc/a", Logger.Companion.buildTag("ipc", "a"));
    }

    @Test
    public void povolenia() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // areAllGranted needs every listed permission, and CAMERA was never granted.
        assertTrue(PermissionHelper.areAllGranted(app, new String[] {Manifest.permission.INTERNET}));
        assertFalse(PermissionHelper.areAllGranted(app, new String[] {Manifest.permission.INTERNET, Manifest.permission.CAMERA}));
        assertTrue(PermissionHelper.hasRequestedPermission(app, Manifest.permission.INTERNET));
        assertFalse(PermissionHelper.hasRequestedPermission(app, Manifest.permission.CAMERA));
    }
}
