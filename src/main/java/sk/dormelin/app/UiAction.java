package sk.dormelin.app;

import android.app.Activity;
import android.text.Spanned;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Pattern;

import F1.f_2;
import J.c_2;
import v1.b_2;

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
				b_2 loadedDocument = null;
				try {
					File file = activity.subor;
					if (file == null) {
						f_2.g("subor");
						throw null;
					} else {
						loadedDocument = PrilohaActivity.nacitajText(file);
					}
				} catch (Throwable th) {
				}
				Spanned spanned = null;
				if (loadedDocument != null && activity.druh == PrilohaActivity.Druh.HTML) {
					String html = (String) loadedDocument.i;
					Pattern commentPattern = Pattern.compile("(?s)<!--.*?-->");
					f_2.d("compile(...)", commentPattern);
					f_2.e("input", html);
					String withoutComments = commentPattern.matcher(html).replaceAll("");
					f_2.d("replaceAll(...)", withoutComments);
					String cleaned = Pattern.compile("(?is)<(script|style|head|template|noscript|object|embed|iframe)\\b[^>]*>.*?</\\1\\s*>").matcher(withoutComments).replaceAll("");
					f_2.d("replaceAll(...)", cleaned);
					spanned = c_2.b(cleaned, 63, null, null);
					f_2.d("fromHtml(...)", spanned);
				}
				activity.runOnUiThread(new ResultPresenter(activity, progressBar, loadedDocument, spanned, 0));
				break;
			}
			case 1: {
				Activity activity = (PrilohaActivity) this.target;
				String sprava = (String) this.payload;
				f_2.e("$sprava", sprava);
				if (!activity.isDestroyed()) {
					Toast.makeText(activity, sprava, 1).show();
					break;
				}
				break;
			}
			default: {
				WebView web = (WebView) this.target;
				String url = (String) this.payload;
				f_2.e("$view", web);
				f_2.e("$it", url);
				web.loadUrl(url);
				break;
			}
		}
	}
}
