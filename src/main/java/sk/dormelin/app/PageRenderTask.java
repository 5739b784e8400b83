/*
 * Renders one page of the activity's open PdfRenderer and posts the result as a BitmapDeliveryTask
 * with kind 3 and the page index. If no renderer is open, it returns without posting anything.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;

import kotlin.jvm.internal.Intrinsics;

// Vykreslí stranu PDF do bitmapy (najviac 4096 px na výšku a 12 Mpx) a doručí ju na UI vlákno, pri chybe null.
public final class PageRenderTask implements Runnable {
	public final PrilohaActivity activity;
	public final int pageIndex;
	public final int targetSize;

	public PageRenderTask(PrilohaActivity prilohaActivity, int pageIndex, int targetSize) {
		this.activity = prilohaActivity;
		this.pageIndex = pageIndex;
		this.targetSize = targetSize;
	}

	@Override
	public final void run() {
		PdfRenderer pdfRenderer = activity.pdfRenderer;
		if (pdfRenderer == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			PdfRenderer.Page page = pdfRenderer.openPage(pageIndex);
			Intrinsics.checkNotNullExpressionValue(page, "openPage(...)");
			try {
				// The scale first fits the page width to targetSize. It is then reduced so the
				// height stays at most 4096 px and the area at most 12 Mpx. Example: a 600x800
				// page with targetSize 1080 gives 1.8, a height of 1440 and about 1.56 Mpx, so 1.8
				// is kept.
				float scale = (float) targetSize / page.getWidth();
				if (page.getHeight() * scale > 4096.0f) {
					scale = 4096f / page.getHeight();
				}
				float plocha = page.getWidth() * scale * page.getHeight() * scale;
				if (plocha > 1.2E7f) {
					scale *= (float) Math.sqrt(12000000L / plocha);
				}
				Bitmap rendered = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)), Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
				Intrinsics.checkNotNullExpressionValue(rendered, "createBitmap(...)");
				// PdfRenderer draws on top of the bitmap's existing pixels, so the white fill
				// gives pages a paper background instead of transparency.
				rendered.eraseColor(Color.WHITE);
				page.render(rendered, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				bitmap = rendered;
			} finally {
				// The page is closed even if rendering throws. PdfRenderer allows only one open
				// page at a time, so an open page would make later openPage calls fail.
				page.close();
			}
		} catch (Throwable th) {
		}
		// A failed render still posts, with a null bitmap, so the UI side always gets an answer.
		activity.runOnUiThread(new BitmapDeliveryTask(pageIndex, 3, activity, bitmap));
	}
}
