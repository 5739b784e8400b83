/*
 * Kind 0 calls ulozDoStiahnutych, appends its returned string to the success message, and posts a
 * UiAction with kind 1 so the toast shows on the UI thread. Any other kind releases the PDF
 * renderer and then its descriptor, and clears both activity fields.
 */
package sk.dormelin.app;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

// Druh 0 uloží prílohu do Stiahnutých a výsledok ohlási toastom; inak zatvorí PDF renderer aj jeho deskriptor.
public final class SaveOrCloseTask implements Runnable {
	public final PrilohaActivity activity;
	public final int kind;

	public SaveOrCloseTask(PrilohaActivity aktivita, int druh) {
		this.kind = druh;
		this.activity = aktivita;
	}

	@Override public final void run() {
		if (kind == 0) {
			String sprava;
			try {
				sprava = "Uložené do Stiahnutých: ".concat(activity.ulozDoStiahnutych());
			} catch (Exception ex) {
				// The failure message carries the exception's message, which is the text "null"
				// when the exception has none.
				sprava = "Uložiť sa nepodarilo: " + ex.getMessage();
			}
			activity.runOnUiThread(new UiAction(activity, sprava, 1));
		} else {
			// The renderer is closed before the descriptor it reads from. Each close has its own
			// try, so a failure in one does not skip the other.
			try {
				PdfRenderer renderer = activity.pdfRenderer;
				if (renderer != null) {
					renderer.close();
				}
			} catch (Exception ignored) {
			}
			try {
				ParcelFileDescriptor parcelFileDescriptor = activity.pdfDescriptor;
				if (parcelFileDescriptor != null) {
					parcelFileDescriptor.close();
				}
			} catch (Exception ignored) {
			}
			// Both fields are cleared even if a close threw. PageRenderTask then finds no renderer
			// and returns without rendering.
			activity.pdfRenderer = null;
			activity.pdfDescriptor = null;
		}
	}
}
