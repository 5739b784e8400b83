/*
 * Robolectric tests of the PDF viewer. Each test builds a PDF with PDFBox in the app's files
 * folder, opens it through the prilohy plugin and drains the executor and UI thread. It then
 * checks the page indicator, the rendered pixels, swipe navigation, release of the renderer on
 * destroy, and the messages for protected and broken files.
 */
package sk.dormelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import shadows.ShadowPdfRenderer;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    private final MainActivity app = PrilohyTest.spustiApp();
    private ActivityController<PrilohaActivity> ovladac;

    /**
     * Every page gets the same rectangle, filled in the default black from (100,100) with size
     * 300×500 on a default page, so the page centre is black and its corner white.
     */
    private PrilohaActivity otvor(String nazov, int strany, String heslo) throws Exception {
        File subor = new File(app.getFilesDir(), nazov);
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < strany; i++) {
                PDPage strana = new PDPage();
                pdf.addPage(strana);
                try (PDPageContentStream kresba = new PDPageContentStream(pdf, strana)) {
                    kresba.addRect(100, 100, 300, 500);
                    kresba.fill();
                }
            }
            // When a password is given, the saved file is encrypted and needs that password to
            // open.
            if (heslo != null) pdf.protect(new StandardProtectionPolicy("vlastnik", heslo, new AccessPermission()));
            pdf.save(subor);
        }
        return otvor(subor);
    }

    private PrilohaActivity otvor(File subor) throws Exception {
        // The plugin must pick the in-app viewer; its started intent is then replayed to build the
        // activity, which ovladac keeps for the destroy steps.
        assertEquals("veredar", PrilohyTest.otvor(subor.getPath(), "application/pdf", true).data.getString("vysledok"));
        ovladac = Robolectric.buildActivity(PrilohaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PrilohaActivity prehliadac = ovladac.get();
        PrilohyTest.dokonci(prehliadac);
        return prehliadac;
    }

    private void svihni(PrilohaActivity prehliadac, float odX, float doX) throws Exception {
        long t = SystemClock.uptimeMillis();
        View obrazok = prehliadac.obrazokStrany;
        // A three-event horizontal drag at y 200 with a midpoint move; the test expects a
        // right-to-left drag to advance one page.
        obrazok.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, odX, 200, 0));
        obrazok.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (odX + doX) / 2, 200, 0));
        obrazok.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, doX, 200, 0));
        PrilohyTest.dokonci(prehliadac);
    }

    @Test
    public void stranyASvihanie() throws Exception {
        PrilohaActivity prehliadac = otvor("tri.pdf", 3, null);
        assertEquals("1 / 3", prehliadac.ukazovatelStrany.getText().toString());
        assertEquals(View.VISIBLE, ((View) prehliadac.ukazovatelStrany.getParent()).getVisibility());
        Bitmap strana = prehliadac.obrazokStrany.bitmapa;
        assertEquals(prehliadac.obsah.getWidth(), strana.getWidth());
        // The centre pixel lies inside the black rectangle, and the corner pixel on the white page
        // background.
        assertEquals(0xFF000000, strana.getPixel(strana.getWidth() / 2, strana.getHeight() / 2));
        assertEquals(0xFFFFFFFF, strana.getPixel(2, 2));

        // Swiping from x 300 to 20 moves from page index 0 to 1.
        svihni(prehliadac, 300, 20);
        assertEquals("2 / 3", prehliadac.ukazovatelStrany.getText().toString());
        assertTrue(prehliadac.obrazokStrany.bitmapa != strana);
        // The first swipe goes from index 1 to 0; the second asks for -1, which ukazStranu
        // ignores, so the view stays on 1 / 3.
        svihni(prehliadac, 20, 300);
        svihni(prehliadac, 20, 300);
        assertEquals("1 / 3", prehliadac.ukazovatelStrany.getText().toString());
        assertEquals(0, prehliadac.strana);

        // The renderer is captured before destroy because the queued close task clears the field.
        PdfRenderer renderer = prehliadac.pdfRenderer;
        ovladac.pause().stop().destroy();
        // onDestroy shuts the executor down, so waiting for termination guarantees the close task
        // has run.
        prehliadac.vykonavac.awaitTermination(5, TimeUnit.SECONDS);
        assertNull(prehliadac.pdfRenderer);
        assertTrue(((ShadowPdfRenderer) Shadow.extract(renderer)).document.getDocument().isClosed());
    }

    @Test
    public void jednaStranaBezListy() throws Exception {
        PrilohaActivity prehliadac = otvor("jedna.pdf", 1, null);
        assertEquals(View.GONE, ((View) prehliadac.ukazovatelStrany.getParent()).getVisibility());
        assertNotNull(prehliadac.obrazokStrany.bitmapa);
    }

    @Test
    public void hesloAPoskodenySubor() throws Exception {
        PrilohaActivity prehliadac = otvor("tajne.pdf", 1, "heslo");
        assertNotNull(PrilohyTest.najdi(prehliadac.obsah, "PDF je chránené heslom"));
        File zly = new File(app.getFilesDir(), "zly.pdf");
        // A valid-looking header with no PDF body, so opening fails instead of asking for a
        // password.
        Files.write(zly.toPath(), "%PDF-1.4 nič".getBytes("UTF-8"));
        prehliadac = otvor(zly);
        assertNotNull(PrilohyTest.najdi(prehliadac.obsah, "PDF sa nepodarilo otvoriť"));
    }
}
