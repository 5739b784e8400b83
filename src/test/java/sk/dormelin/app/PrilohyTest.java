/*
 * Robolectric tests of opening attachments. Each test calls the prilohy plugin's otvor directly
 * with a JSObject and checks the result or error. When the in-app viewer is chosen, it builds the
 * viewer from the started intent and drains its executor. The helpers otvor, dokonci and najdi are
 * shared with PdfTest and Spusti. Covered are text, images, truncated text, monospace data, HTML
 * without scripts, refusals, and the Info panel's save, share and close.
 */
package sk.dormelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrilohyTest {
    private MainActivity app;

    // FileProvider si pamätá korene z predošlého testu, ktorý mal iný priečinok dát.
    static MainActivity spustiApp() {
        Map<?, ?> cache = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        synchronized (cache) {
            cache.clear();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void spusti() {
        app = spustiApp();
    }

    static Invoke otvor(String cesta, String mime, boolean voVeredari) throws Exception {
        JSObject args = new JSObject();
        // The call fills the Invoke either with data holding vysledok or with an error text;
        // callers read one of the two.
        args.put("cesta", cesta).put("mime", mime).put("voVeredari", voVeredari);
        Invoke invoke = new Invoke(args);
        ((PrilohyPlugin) ((PluginHandle) PluginManager.c.get("prilohy")).a).otvor(invoke);
        return invoke;
    }

    private File subor(String nazov, byte[] obsah) throws Exception {
        File subor = new File(app.getFilesDir(), nazov);
        Files.write(subor.toPath(), obsah);
        return subor;
    }

    static void dokonci(PrilohaActivity prehliadac) throws Exception {
        // Three rounds let a chain settle in which UI work queues more background work, as
        // ukazStranu does for each page render after loading.
        for (int i = 0; i < 3; i++) {
            // Waiting on an empty task proves that every earlier executor task has finished, since
            // the executor has one thread; idling the main looper then runs whatever those tasks
            // posted.
            prehliadac.vykonavac.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PrilohaActivity prehliadac(File subor, String mime) throws Exception {
        assertEquals("veredar", otvor(subor.getPath(), mime, true).data.getString("vysledok"));
        // The next started intent is the one the plugin just started, so the viewer receives the
        // plugin's path and mime extras.
        PrilohaActivity prehliadac = Robolectric.buildActivity(PrilohaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        dokonci(prehliadac);
        return prehliadac;
    }

    static View najdi(View view, String text) {
        // Depth-first, and the first match wins. Buttons are TextViews, so buttons are found by
        // their label. A search covers only the view passed in, such as a dialog's decor view.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View najdeny = najdi(((ViewGroup) view).getChildAt(i), text);
            if (najdeny != null) return najdeny;
        }
        return null;
    }

    private Dialog info(PrilohaActivity prehliadac) {
        najdi(prehliadac.getWindow().getDecorView(), "Info").performClick();
        // ukazInfo shows a new Dialog each time, so the latest one is the Info panel.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void otvorUkazeTextVoVeredari() throws Exception {
        PrilohaActivity prehliadac = prehliadac(subor("poznamka.txt", "Dobrý deň".getBytes("UTF-8")), "text/plain");
        assertEquals(PrilohaActivity.Druh.TEXT, prehliadac.druh);
        assertNotNull(najdi(prehliadac.obsah, "Dobrý deň"));
    }

    @Test
    public void otvorInouAppkou() throws Exception {
        File subor = subor("zmluva.docx", new byte[] {1, 2});
        // A blank mime still goes to another app, and the tests expect that intent to carry
        // application/octet-stream and a content URI under the subory root.
        assertEquals("externe", otvor(subor.getPath(), " ", true).data.getString("vysledok"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/octet-stream", intent.getType());
        assertEquals("content://sk.dormelin.app.fileprovider/subory/zmluva.docx", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // With voVeredari false, even a viewable PNG goes to another app.
        assertEquals("externe", otvor(subor("foto.png", new byte[] {1}).getPath(), "image/png", false).data.getString("vysledok"));
    }

    @Test
    public void otvorOdmietne() throws Exception {
        assertEquals("príloha sa nenašla", otvor(app.getFilesDir() + "/nie.txt", "text/plain", true).error);
        File mimo = new File(app.getExternalFilesDir(null), "mimo.txt");
        Files.write(mimo.toPath(), new byte[] {1});
        // A file in the external files folder is expected to lie outside the provider roots, so no
        // content URI can be made for it.
        assertTrue(otvor(mimo.getPath(), "text/plain", true).error.startsWith("prílohu sa nepodarilo sprístupniť: "));
        // From here on Robolectric throws when no activity resolves an intent, so an unknown mime
        // makes opening fail.
        shadowOf(app.getApplication()).checkActivities(true);
        assertTrue(otvor(subor("a.bin", new byte[] {1}).getPath(), "application/x-nic", true).error.startsWith("prílohu sa nepodarilo otvoriť: "));
    }

    @Test
    public void obrazokAjZmensenyAjPoskodeny() throws Exception {
        File maly = subor("maly.png", new byte[0]);
        File velky = subor("velky.png", new byte[0]);
        try (FileOutputStream out = new FileOutputStream(maly)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(velky)) {
            Bitmap.createBitmap(4000, 4000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Child 0 of the content frame is the image view, which is inserted beneath the spinner.
        Bitmap bitmapa = ((ZoomObrazok) prehliadac(maly, "image/png").obsah.getChildAt(0)).bitmapa;
        assertEquals(200, bitmapa.getWidth());
        assertEquals(100, bitmapa.getHeight());
        bitmapa = ((ZoomObrazok) prehliadac(velky, "image/png").obsah.getChildAt(0)).bitmapa;
        // A 4000×4000 image is 16 million pixels; a square kept under 12 million is at most about
        // 3464 px a side, so the check asks only for a width above 3000.
        assertTrue(bitmapa.getWidth() <= 4096 && bitmapa.getWidth() * bitmapa.getHeight() <= 12_000_000);
        assertTrue(bitmapa.getWidth() > 3000);
        PrilohaActivity zly = prehliadac(subor("zly.jpg", "nie obrázok".getBytes("UTF-8")), "image/jpeg");
        assertNotNull(najdi(zly.obsah, "Obrázok sa nepodarilo načítať"));
    }

    @Test
    public void orezanyTextACsvNeproporcne() throws Exception {
        // 20,000 lines of 31 bytes make 620,000 bytes, which is above the 524,288-byte limit; the
        // text is all ASCII, so the shown text has exactly 524,288 characters.
        byte[] velky = "riadok 123456789 z dlheho logu\n".repeat(20_000).getBytes("UTF-8");
        PrilohaActivity prehliadac = prehliadac(subor("log.txt", velky), "text/plain");
        assertNotNull(najdi(prehliadac.obsah, "Zobrazený je len začiatok súboru"));
        assertEquals(524288, ((TextView) najdi(prehliadac.obsah, "riadok")).getText().length());
        prehliadac = prehliadac(subor("data.csv", "a;b".getBytes("UTF-8")), "text/csv");
        // Data extensions such as csv are shown in a monospace font.
        assertEquals(Typeface.MONOSPACE, ((TextView) najdi(prehliadac.obsah, "a;b")).getTypeface());
    }

    @Test
    public void htmlBezSkriptovSoZdrojom() throws Exception {
        // The comment and the script must not show; only Ahoj remains as page text.
        String html = "<html><head><title>T</title></head><body><!-- skryté --><p>Ahoj</p><script>zle()</script></body></html>";
        PrilohaActivity prehliadac = prehliadac(subor("list.html", html.getBytes("UTF-8")), "text/html");
        assertEquals("Ahoj", prehliadac.htmlView.getText().toString().trim());
        Dialog panel = info(prehliadac);
        najdi(panel.getWindow().getDecorView(), "Stránka / zdroj").performClick();
        // The source view shows the file text unchanged.
        assertEquals(html, prehliadac.htmlView.getText().toString());
        najdi(panel.getWindow().getDecorView(), "Stránka / zdroj").performClick();
        assertEquals("Ahoj", prehliadac.htmlView.getText().toString().trim());
    }

    @Test
    public void infoUlozZdielajZavri() throws Exception {
        PrilohaActivity prehliadac = prehliadac(subor("poznamka.txt", "text".getBytes("UTF-8")), "text/plain");
        Dialog panel = info(prehliadac);
        assertTrue(panel.isShowing());
        assertNotNull(najdi(panel.getWindow().getDecorView(), "Názov: poznamka.txt"));
        // Two saves: the first writes poznamka.txt to Downloads and the second writes poznamka
        // (2).txt, and the toast names the second.
        najdi(panel.getWindow().getDecorView(), "Uložiť do Stiahnutých").performClick();
        najdi(panel.getWindow().getDecorView(), "Uložiť do Stiahnutých").performClick();
        dokonci(prehliadac);
        File stiahnute = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(new File(stiahnute, "poznamka.txt").isFile());
        assertEquals("text", new String(Files.readAllBytes(new File(stiahnute, "poznamka (2).txt").toPath()), "UTF-8"));
        assertEquals("Uložené do Stiahnutých: poznamka (2).txt", ShadowToast.getTextOfLatestToast());

        najdi(panel.getWindow().getDecorView(), "Zdieľať").performClick();
        // The started activity is the chooser; the actual ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        Intent zdielanie = shadowOf(prehliadac).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, zdielanie.getAction());
        assertEquals("content://sk.dormelin.app.fileprovider/subory/poznamka.txt", zdielanie.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((zdielanie.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        najdi(panel.getWindow().getDecorView(), "Zavrieť").performClick();
        assertFalse(panel.isShowing());
        // The search runs in the activity's own window, so it finds the top bar's Zavrieť and not
        // the dialog's.
        najdi(prehliadac.getWindow().getDecorView(), "Zavrieť").performClick();
        assertTrue(prehliadac.isFinishing());
    }
}
