package sk.dormelin.app;

import android.graphics.ImageDecoder;

import F1.f_2;

// Strop dekódovaného rozmeru: zmestí obrázok pod hranu 4096 px a 12 Mpx.
public final class ImageSizeLimiter implements ImageDecoder.OnHeaderDecodedListener {
@Override public void onHeaderDecoded(ImageDecoder dec, ImageDecoder.ImageInfo info, ImageDecoder.Source src) {
	f_2.e("dec", dec);
	f_2.e("info", info);
	f_2.e("<anonymous parameter 2>", src);
	int w = info.getSize().getWidth(), h = info.getSize().getHeight();
	float pod = Math.max(w, h) / 4096f, mpx = (float) Math.sqrt((float) w * h / 12_000_000L);
	float k = Math.max(pod, mpx);
	if (k > 1f) dec.setTargetSize(Math.max(1, (int) (w / k)), Math.max(1, (int) (h / k)));
}
}
