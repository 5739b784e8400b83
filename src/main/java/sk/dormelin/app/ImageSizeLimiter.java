/*
 * Header callback for ImageDecoder that divides both sides by one factor k, so the aspect ratio is
 * kept.
 */
package sk.dormelin.app;

import android.graphics.ImageDecoder;

import kotlin.jvm.internal.Intrinsics;

// Strop dekódovaného rozmeru: zmestí obrázok pod hranu 4096 px a 12 Mpx.
public final class ImageSizeLimiter implements ImageDecoder.OnHeaderDecodedListener {
@Override public void onHeaderDecoded(ImageDecoder dec, ImageDecoder.ImageInfo info, ImageDecoder.Source src) {
	Intrinsics.checkNotNullParameter(dec, "dec");
	Intrinsics.checkNotNullParameter(info, "info");
	Intrinsics.checkNotNullParameter(src, "<anonymous parameter 2>");
	int w = info.getSize().getWidth(), h = info.getSize().getHeight();
	// k is the larger of the edge ratio and the square root of the pixel ratio. Example: 8000x6000
	// gives pod about 1.95 and mpx = sqrt(48e6/12e6) = 2, so k is 2 and the target is 4000x3000.
	float pod = Math.max(w, h) / 4096f, mpx = (float) Math.sqrt((float) w * h / 12_000_000L);
	float k = Math.max(pod, mpx);
	// Images within both limits (k at most 1) decode at full size, and max(1, …) keeps each side
	// at least one pixel.
	if (k > 1f) dec.setTargetSize(Math.max(1, (int) (w / k)), Math.max(1, (int) (h / k)));
}
}
