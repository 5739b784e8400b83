// Stand-in for androidx.core's HtmlCompat, renamed; hands on to the real androidx.core.
package J;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public final class c_2 {
	public static Spanned b(String html, int priznaky, Html.ImageGetter obrazky, Html.TagHandler znacky) {
		return HtmlCompat.fromHtml(html, priznaky, obrazky, znacky);
	}
}
