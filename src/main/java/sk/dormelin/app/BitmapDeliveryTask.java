/*
 * Carries one page render from the background executor to the UI thread. Because ukazStranu
 * updates activity.strana before queueing a render, a result whose page number no longer matches
 * is dropped. So is any result that arrives after the activity is destroyed.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;

// Na UI vlákne ukáže vykreslenú stranu PDF, ak je stále tou zobrazenou; bez bitmapy ukáže chybu.
public final class BitmapDeliveryTask implements Runnable {
	public final int strana;
	public final int kind;
	public final PrilohaActivity activity;
	public final Bitmap bitmap;

	public BitmapDeliveryTask(int strana, int kind, PrilohaActivity activity, Bitmap bitmap) {
		this.strana = strana;
		this.kind = kind;
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		if (activity.isDestroyed() || activity.strana != strana) {
			return;
		}
		ZoomObrazok.setBitmap(activity.obrazokStrany, bitmap);
		if (bitmap == null) {
			activity.ukazChybu("Stranu " + (strana + 1) + " sa nepodarilo vykresliť.");
		}
	}
}
