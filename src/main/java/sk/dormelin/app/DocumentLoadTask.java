/*
 * Background job whose result always reaches the UI thread as a ResultPresenter. Kind 0 gets a
 * Bitmap from PrilohaActivity.nacitajObrazok and sends it with presenter kind 2. Any other kind
 * opens the file as a PdfRenderer and stores the descriptor, the renderer and the page count on
 * the activity. It then sends an error string, or null, with presenter kind 1. The activity's
 * subor must be set before run, or the attempt counts as a failure.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.ProgressBar;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

// Na pozadí načíta obrázok (druh 0) alebo otvorí PDF (inak) a výsledok doručí na UI vlákno cez ResultPresenter.
// Výsledok odovzdá vždy, pri chybe null alebo text chyby.
public final class DocumentLoadTask implements Runnable {
	public final PrilohaActivity activity;
	public final ProgressBar bar;
	public final ZoomObrazok viewer;
	public final int taskType;

	public DocumentLoadTask(PrilohaActivity prilohaActivity, ProgressBar progressBar, ZoomObrazok zoomObrazok, int taskType) {
		this.taskType = taskType;
		this.activity = prilohaActivity;
		this.bar = progressBar;
		this.viewer = zoomObrazok;
	}

	@Override
	public final void run() {
		switch (taskType) {
			case 0: {
				Bitmap bitmap;
				try {
					File file = activity.subor;
					if (file == null) {
						// An unset subor throws here, and the catch below turns that into a null
						// bitmap, so the presenter shows the image error.
						Intrinsics.throwUninitializedPropertyAccessException("subor");
						throw null;
					} else {
						bitmap = PrilohaActivity.nacitajObrazok(file);
					}
				} catch (Throwable th) {
					bitmap = null;
				}
				activity.runOnUiThread(new ResultPresenter(activity, bar, bitmap, viewer, 2));
				break;
			}
			default: {
				String chybaPdf = null;
				try {
					File file = activity.subor;
					if (file == null) {
						// This exception is a RuntimeException, so the generic Exception handler
						// turns it into the "could not open" message.
						Intrinsics.throwUninitializedPropertyAccessException("subor");
						throw null;
					} else {
						ParcelFileDescriptor p = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
						// The descriptor and renderer go onto the activity right away, before the
						// page count is checked. This keeps them reachable for SaveOrCloseTask's
						// closing branch even when the PDF turns out to be empty.
						activity.pdfDescriptor = p;
						PdfRenderer pdfRenderer = new PdfRenderer(p);
						activity.pdfRenderer = pdfRenderer;
						int pocetStran = pdfRenderer.getPageCount();
						activity.pocetStran = pocetStran;
						// A document with zero pages is reported as an error, but the renderer and
						// descriptor stay stored on the activity.
						if (pocetStran == 0) chybaPdf = "PDF nemá žiadnu stranu.";
					}
				} catch (SecurityException unused) {
					// The PdfRenderer constructor throws SecurityException for a
					// password-protected document. This handler must come before the broader
					// Exception handler to get its specific message.
					chybaPdf = "PDF je chránené heslom — Dormelin ho otvoriť nevie. Pošli ho cez Zdieľať do appky, ktorá heslá podporuje.";
				} catch (Exception unused) {
					chybaPdf = "PDF sa nepodarilo otvoriť (súbor je poškodený alebo nepodporovaný).";
				}
				// chybaPdf stays null on success, and ResultPresenter kind 1 reads that as "show
				// page 0".
				activity.runOnUiThread(new ResultPresenter(activity, bar, chybaPdf, viewer, 1));
				break;
			}
		}
	}
}
