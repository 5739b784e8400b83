/*
 * A manual runner rather than a check. It starts the app, prints the loaded page and the
 * registered plugin names, copies the given file into the app's files folder and opens it through
 * the prilohy plugin. If the in-app viewer opens, it prints the visible texts, image sizes and
 * page indicator, and saves a screenshot to target/priloha.png.
 */
package sk.dormelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Spustí appku a otvorí prílohu tak, ako by to urobila jej stránka:
// mvn -q test -Dtest=Spusti -Dcesta=<súbor> [-Dmime=<typ>] [-DvoVeredari=false]
@RunWith(RobolectricTestRunner.class)
public class Spusti {
    @Test
    public void spusti() throws Exception {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        RustWebView webView = (RustWebView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("stránka: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("pluginy: " + PluginManager.c.keySet());

        File zdroj = new File(System.getProperty("cesta"));
        // The copy goes into the files folder, where the tests show content URIs can be made; if
        // the source is missing, nothing is copied and the plugin is expected to report the file
        // as not found.
        File subor = new File(app.getFilesDir(), zdroj.getName());
        if (zdroj.isFile()) Files.copy(zdroj.toPath(), subor.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JSObject args = new JSObject();
        // voVeredari is on unless the property is exactly false, and mime is sent only when it is
        // given.
        args.put("cesta", subor.getPath()).put("voVeredari", !"false".equals(System.getProperty("voVeredari")));
        if (System.getProperty("mime") != null) args.put("mime", System.getProperty("mime"));
        Invoke invoke = new Invoke(args);
        ((PrilohyPlugin) ((PluginHandle) PluginManager.c.get("prilohy")).a).otvor(invoke);
        System.out.println("prilohy|otvor " + args + " -> " + (invoke.error != null ? "chyba: " + invoke.error : invoke.data));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // Nothing was started, so there is no viewer to show.
        if (intent == null) return;
        // An intent without a component is the implicit ACTION_VIEW for another app; an explicit
        // one targets PrilohaActivity.
        if (intent.getComponent() == null) {
            System.out.println("iná appka: " + intent.getAction() + " " + intent.getType() + " " + intent.getData());
            return;
        }
        PrilohaActivity prehliadac = Robolectric.buildActivity(PrilohaActivity.class, intent).setup().get();
        PrilohyTest.dokonci(prehliadac);
        vypis(prehliadac.obsah);
        // The tests expect the page bar to be visible only for multi-page PDFs, so the indicator
        // is printed only then.
        if (((View) prehliadac.ukazovatelStrany.getParent()).getVisibility() == View.VISIBLE) {
            System.out.println("strana: " + prehliadac.ukazovatelStrany.getText());
        }
        View obrazovka = prehliadac.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its laid-out size, capturing the whole viewer
        // screen including both bars.
        Bitmap snimka = Bitmap.createBitmap(obrazovka.getWidth(), obrazovka.getHeight(), Bitmap.Config.ARGB_8888);
        obrazovka.draw(new Canvas(snimka));
        File png = new File("target/priloha.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            snimka.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("obrazovka: " + png.getAbsolutePath());
    }

    private static void vypis(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts longer than 300 characters are cut there and end with an ellipsis.
            System.out.println("text: " + (text.length() > 300 ? text.subSequence(0, 300) + "…" : text));
        } else if (view instanceof ZoomObrazok && ((ZoomObrazok) view).bitmapa != null) {
            System.out.println("obrázok: " + ((ZoomObrazok) view).bitmapa.getWidth() + " × " + ((ZoomObrazok) view).bitmapa.getHeight() + " px");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            vypis(((ViewGroup) view).getChildAt(i));
        }
    }
}
