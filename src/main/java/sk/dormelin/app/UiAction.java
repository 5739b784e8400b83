/*
 * Three small jobs share one Runnable type, with target and payload cast according to kind. Kind 0
 * reads activity.subor through nacitajText. For HTML attachments it strips comments and
 * non-content elements and converts the rest to a Spanned. It then posts ResultPresenter kind 0.
 * Kind 1 shows a long toast unless the activity is destroyed. Any other kind loads payload as a
 * URL into the WebView target.
 */
package sk.dormelin.app;

import android.app.Activity;
import android.text.Spanned;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import java.io.File;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

// Akcia podľa druhu: 0 prečíta textový súbor a výsledok pošle na UI vlákno, 1 ukáže toast, inak načíta URL vo WebView.
public final class UiAction implements Runnable {
	public final KeyEvent.Callback target;
	public final Object payload;
	public final int kind;

	public UiAction(KeyEvent.Callback callback, Object obj, int kind) {
		this.kind = kind;
		this.target = callback;
		this.payload = obj;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				PrilohaActivity activity = (PrilohaActivity) this.target;
				ProgressBar progressBar = (ProgressBar) this.payload;
				Pair<String, Boolean> loadedDocument = null;
				try {
					File file = activity.subor;
					if (file == null) {
						Intrinsics.throwUninitializedPropertyAccessException("subor");
						throw null;
					} else {
						loadedDocument = PrilohaActivity.nacitajText(file);
					}
				} catch (Throwable th) {
				}
				// Any failure while reading, including an unset subor, leaves loadedDocument null,
				// and ResultPresenter reports that as an unreadable file.
				Spanned spanned = null;
				if (loadedDocument != null && activity.druh == PrilohaActivity.Druh.HTML) {
					String html = loadedDocument.getFirst();
					// Comments are removed first, with dot matching newlines, so a tag inside a
					// comment cannot start a match in the next pattern. Example: "<p>a<!-- x
					// --></p>" becomes "<p>a</p>".
					Pattern commentPattern = Pattern.compile("(?s)<!--.*?-->");
					Intrinsics.checkNotNullExpressionValue(commentPattern, "compile(...)");
					Intrinsics.checkNotNullParameter(html, "input");
					String withoutComments = commentPattern.matcher(html).replaceAll("");
					Intrinsics.checkNotNullExpressionValue(withoutComments, "replaceAll(...)");
					// Case-insensitive and dotall: each listed element is dropped together with
					// its content, up to the nearest closing tag of the same name through
					// backreference \1. Example: "<style>p{}</style>" disappears whole, while an
					// opening tag with no closing tag is left in place.
					String cleaned = Pattern.compile("(?is)<(script|style|head|template|noscript|object|embed|iframe)\\b[^>]*>.*?</\\1\\s*>").matcher(withoutComments).replaceAll("");
					Intrinsics.checkNotNullExpressionValue(cleaned, "replaceAll(...)");
					// COMPACT mode separates block elements with single line breaks. No image
					// getter or tag handler is supplied.
					spanned = HtmlCompat.fromHtml(cleaned, HtmlCompat.FROM_HTML_MODE_COMPACT, null, null);
					Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(...)");
				}
				activity.runOnUiThread(new ResultPresenter(activity, progressBar, loadedDocument, spanned, 0));
				break;
			}
			case 1: {
				Activity activity = (PrilohaActivity) this.target;
				String sprava = (String) this.payload;
				Intrinsics.checkNotNullParameter(sprava, "$sprava");
				// The toast can arrive after the activity was destroyed, and in that case it is
				// skipped.
				if (!activity.isDestroyed()) {
					Toast.makeText(activity, sprava, Toast.LENGTH_LONG).show();
					break;
				}
				break;
			}
			default: {
				WebView web = (WebView) this.target;
				String url = (String) this.payload;
				Intrinsics.checkNotNullParameter(web, "$view");
				Intrinsics.checkNotNullParameter(url, "$it");
				web.loadUrl(url);
				break;
			}
		}
	}
}
