/*
 * Custom View that shows one bitmap fitted to its bounds and supports pinch zoom, double-tap zoom
 * and dragging. The drawn scale is zakladnaMierka times priblizenie, where priblizenie ranges from
 * 1 to maxMierka, followed by a translation of x and y. pripasuj resets this when a bitmap arrives
 * or the size changes. obmedzPosun keeps the image centered or edge-bound after every change. At
 * zoom 1, a fast horizontal fling calls naSvihnutie with +1 for a leftward swipe and -1 for a
 * rightward one.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class ZoomObrazok extends View {
public final Matrix matica = new Matrix();
public final Paint pero = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
public final ScaleGestureDetector dotykKrok;
public final GestureDetector dotykGesto;

public Bitmap bitmapa;
public float priblizenie = 1f, zakladnaMierka = 1f, x = 0f, y = 0f, maxMierka = 6f;
public Function1<Integer, Unit> naSvihnutie;

public ZoomObrazok(PrilohaActivity context) {
	super(context);

	// A pinch multiplies the current zoom by this frame's scale factor, anchored at the fingers'
	// focus point.
	dotykKrok = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override public boolean onScale(ScaleGestureDetector d) {
			priblizene(ZoomObrazok.this, priblizenie * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
			return true;
		}
	});

	dotykGesto = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
		@Override public boolean onDown(MotionEvent e) { return true; }

		@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			// Dragging is ignored at zoom 1, where the 1.01 threshold absorbs float rounding,
			// because the image then fits and obmedzPosun would recenter it anyway.
			if (priblizenie <= 1.01f) return true;
			x -= dx;
			y -= dy;
			obmedzPosun();
			invalidate();
			return true;
		}

		@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
			if (priblizenie > 1.01f) return false;
			// A fling counts as a swipe only above 800 px/s horizontally and at more than 1.5
			// times the vertical speed. Example: vx -1200 and vy 300 passes and sends +1.
			if (Math.abs(vx) > 800 && Math.abs(vx) > Math.abs(vy) * 1.5f) {
				Function1<Integer, Unit> p = naSvihnutie;
				if (p != null) p.invoke(vx < 0 ? 1 : -1);
				return true;
			}
			return false;
		}

		@Override public boolean onDoubleTap(MotionEvent e) {
			// Double-tap toggles between fit (1) and 2.5x, centered on the tapped point.
			priblizene(ZoomObrazok.this, priblizenie > 1.01f ? 1f : 2.5f, e.getX(), e.getY());
			return true;
		}
	});
}

public void setNaSvihnutie(Function1<Integer, Unit> p) { naSvihnutie = p; }

public Function1<Integer, Unit> getNaSvihnutie() { return naSvihnutie; }

public float getMaxMierka() { return maxMierka; }

public void setMaxMierka(float m) { maxMierka = m; }

public static void setBitmap(ZoomObrazok t, Bitmap b) {
	t.bitmapa = b;
	t.pripasuj();
	t.invalidate();
}

// Priblíži na novú mierku okolo bodu (fx, fy) tak, aby ten bod zostal na mieste.
public static void priblizene(ZoomObrazok t, float nova, float fx, float fy) {
	// Example: zooming from 1 to 2 at fx 100 with x 0 gives f 2 and x = 100 - 100*2 = -100, so the
	// image point under the finger stays at screen x 100.
	float n = RangesKt.coerceIn(nova, 1f, t.maxMierka);
	float f = n / t.priblizenie;
	t.x = fx - (fx - t.x) * f;
	t.y = fy - (fy - t.y) * f;
	t.priblizenie = n;
	t.obmedzPosun();
	t.invalidate();
}

/**
 * On each axis, an image smaller than the view is centered. A larger one has its offset clamped
 * between (view size - image size) and 0, so no gap appears at an edge.
 */
public void obmedzPosun() {
	Bitmap b = bitmapa;
	if (b == null) return;
	float mier = zakladnaMierka * priblizenie;
	float sx = b.getWidth() * mier, sy = b.getHeight() * mier;
	x = sx <= getWidth() ? (getWidth() - sx) / 2f
			: RangesKt.coerceIn(x, getWidth() - sx, 0f);
	y = sy <= getHeight() ? (getHeight() - sy) / 2f
			: RangesKt.coerceIn(y, getHeight() - sy, 0f);
}

public void pripasuj() {
	Bitmap b = bitmapa;
	// With no bitmap, or before layout when the size is 0, fitting waits; onSizeChanged calls this
	// again once the view has a size.
	if (b == null || getWidth() == 0 || getHeight() == 0) return;
	// The fit scale is the smaller ratio. Example: a 1000x500 bitmap in a 500x500 view gives 0.5,
	// is drawn at 500x250 and gets a y offset of 125.
	zakladnaMierka = Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight());
	priblizenie = 1f;
	x = (getWidth() - b.getWidth() * zakladnaMierka) / 2f;
	y = (getHeight() - b.getHeight() * zakladnaMierka) / 2f;
}

@Override public void onSizeChanged(int w, int h, int ow, int oh) {
	super.onSizeChanged(w, h, ow, oh);
	pripasuj();
}

@Override public void onDraw(Canvas c) {
	super.onDraw(c);
	Bitmap b = bitmapa;
	if (b == null) return;
	float mier = zakladnaMierka * priblizenie;
	matica.setScale(mier, mier);
	matica.postTranslate(x, y);
	c.drawBitmap(b, matica, pero);
}

@Override public boolean onTouchEvent(MotionEvent e) {
	dotykKrok.onTouchEvent(e);
	// Taps and drags are not passed on while a pinch is in progress, so they cannot move the image
	// mid-scale.
	if (!dotykKrok.isInProgress()) dotykGesto.onTouchEvent(e);
	ViewParent p = getParent();
	// While zoomed or touched by several fingers, the parent may not take over the gesture, so
	// panning stays here. At zoom 1, single-finger moves can still go to a scrolling parent.
	if (p != null) p.requestDisallowInterceptTouchEvent(priblizenie > 1.01f || e.getPointerCount() > 1);
	// Returning true keeps this view receiving the rest of every gesture, which the detectors
	// need.
	return true;
}
}
