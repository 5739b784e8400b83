/*
 * Runs on the UI thread after a loader finishes and replaces the progress bar in activity.obsah
 * with the result. Kind 0 expects a Pair of text and a truncated flag, plus an optional styled
 * CharSequence in payload2. Kind 1 expects an error string or null, plus the ZoomObrazok. Any
 * other kind expects a Bitmap or null, plus the ZoomObrazok. Every branch first checks
 * isDestroyed, so a loader that finishes late changes no views. A null payload (or a non-null
 * error) is shown through ukazChybu instead of content.
 */
package sk.dormelin.app;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

// Na UI vlákne odstráni spinner a ukáže výsledok: 0 text súboru, 1 otvorené PDF, inak obrázok.
public final class ResultPresenter implements Runnable {
	public final PrilohaActivity activity;
	public final ProgressBar bar;
	public final Object payload;
	public final Object payload2;
	public final int kind;

	public ResultPresenter(PrilohaActivity prilohaActivity, ProgressBar progressBar, Object payload, Object payload2, int kind) {
		this.kind = kind;
		this.activity = prilohaActivity;
		this.bar = progressBar;
		this.payload = payload;
		this.payload2 = payload2;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				// UiAction kind 0 sends this Pair, or null when reading failed, with a Spanned or
				// null in payload2.
				Pair<String, Boolean> loadedDocument = (Pair<String, Boolean>) this.payload;
				CharSequence charSequence = (CharSequence) this.payload2;
				if (activity.isDestroyed()) {
					break;
				} else {
					ViewGroup viewGroup = activity.obsah;
					if (viewGroup == null) {
						Intrinsics.throwUninitializedPropertyAccessException("obsah");
						throw null;
					} else {
						// The spinner is removed before both outcomes, so neither the error nor
						// the content ever appears beside it.
						viewGroup.removeView(bar);
						if (loadedDocument == null) {
							activity.ukazChybu("Súbor sa nepodarilo prečítať.");
							break;
						} else {
							String text = loadedDocument.getFirst();
							boolean truncated = loadedDocument.getSecond();
							LinearLayout linearLayout = new LinearLayout(activity);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							// When reading stopped early, a notice is added above the text. It
							// formats the fixed 524288-byte figure against file.length(), so the
							// user sees how much of how much is shown.
							if (truncated) {
								TextView textView = new TextView(activity);
								StringBuilder sb = new StringBuilder("Zobrazený je len začiatok súboru (");
								sb.append(Formatter.formatShortFileSize(activity, 524288L));
								sb.append(" z ");
								File file = activity.subor;
								if (file == null) {
									Intrinsics.throwUninitializedPropertyAccessException("subor");
									throw null;
								} else {
									sb.append(Formatter.formatShortFileSize(activity, file.length()));
									sb.append("). Celý súbor otvoríš cez Zdieľať alebo Uložiť do Stiahnutých.");
									textView.setText(sb.toString());
									// Every farby access requires the activity's colors to be
									// initialized, or it throws. The notice uses tlmeny at 13 sp
									// with no bottom padding, so it sits directly above the
									// content.
									PrilohaActivity.Farby farby = activity.farby;
									if (farby != null) {
										textView.setTextColor(farby.tlmeny);
										textView.setTextSize(13.0f);
										textView.setPadding(activity.dp(16), activity.dp(12), activity.dp(16), 0);
										linearLayout.addView(textView);
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("farby");
										throw null;
									}
								}
							}
							// The content view gets farby.text, 14 sp, wider bottom padding and
							// 1.15 line spacing.
							TextView contentView = new TextView(activity);
							PrilohaActivity.Farby textFarby = activity.farby;
							if (textFarby == null) {
								Intrinsics.throwUninitializedPropertyAccessException("farby");
								throw null;
							} else {
								contentView.setTextColor(textFarby.text);
								contentView.setTextSize(14.0f);
								contentView.setPadding(activity.dp(16), activity.dp(12), activity.dp(16), activity.dp(24));
								PrilohaActivity.Farby linkFarby = activity.farby;
								if (linkFarby == null) {
									Intrinsics.throwUninitializedPropertyAccessException("farby");
									throw null;
								} else {
									contentView.setLinkTextColor(linkFarby.odkaz);
									contentView.setLineSpacing(0.0f, 1.15f);
									// The monospace face applies only to TEXT attachments whose
									// pripona() is in DATOVE_PRIPONY. HTML and other kinds keep
									// the default face.
									if (activity.druh == PrilohaActivity.Druh.TEXT && PrilohaActivity.DATOVE_PRIPONY.contains(activity.pripona())) {
										contentView.setTypeface(Typeface.MONOSPACE);
									}
									// Selectable text lets the user copy parts of the attachment.
									contentView.setTextIsSelectable(true);
									// Without a styled version (non-HTML content, or failed HTML
									// conversion), the raw text is shown.
									if (charSequence == null) {
										charSequence = text;
									}
									contentView.setText(charSequence);
									// For HTML, the activity keeps references to the view, the
									// unparsed source in htmlZdroj and the displayed text in
									// htmlText.
									if (activity.druh == PrilohaActivity.Druh.HTML) {
										activity.htmlView = contentView;
										activity.htmlZdroj = text;
										if (charSequence == null) {
											charSequence = text;
										}
										activity.htmlText = charSequence;
									}
									linearLayout.addView(contentView);
									// fillViewport makes short text still fill the screen height,
									// while long text scrolls inside the ScrollView.
									ScrollView scrollView = new ScrollView(activity);
									scrollView.setFillViewport(true);
									scrollView.addView(linearLayout);
									ViewGroup container = activity.obsah;
									if (container == null) {
										Intrinsics.throwUninitializedPropertyAccessException("obsah");
										throw null;
									} else {
										container.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
										break;
									}
								}
							}
						}
					}
				}
			}
			case 1: {
				// The error comes from DocumentLoadTask's PDF branch and is null when the renderer
				// opened with at least one page.
				String chyba = (String) this.payload;
				ZoomObrazok zoomObrazok = (ZoomObrazok) this.payload2;
				if (activity.isDestroyed()) {
					break;
				} else {
					ViewGroup viewGroup = activity.obsah;
					if (viewGroup == null) {
						Intrinsics.throwUninitializedPropertyAccessException("obsah");
						throw null;
					} else {
						viewGroup.removeView(bar);
						if (chyba != null) {
							ViewGroup container = activity.obsah;
							if (container == null) {
								Intrinsics.throwUninitializedPropertyAccessException("obsah");
								throw null;
							} else {
								// On failure the empty viewer is removed before the message is
								// shown, so only the error remains in obsah.
								container.removeView(zoomObrazok);
								activity.ukazChybu(chyba);
								break;
							}
						} else {
							// The page indicator's parent is looked up defensively (null view,
							// non-View parent). It is shown only for documents with more than one
							// page.
							View view = activity.ukazovatelStrany;
							ViewParent parent = view != null ? view.getParent() : null;
							View parentView = parent instanceof View ? (View) parent : null;
							if (parentView != null) {
								parentView.setVisibility(activity.pocetStran > 1 ? View.VISIBLE : View.GONE);
							}
							// pocetStran was written by DocumentLoadTask before it posted this
							// runnable, so the count is already set when page 0 is requested.
							activity.ukazStranu(0);
							break;
						}
					}
				}
			}
			default: {
				// The bitmap comes from DocumentLoadTask kind 0 and is null when decoding failed.
				Bitmap bitmap = (Bitmap) this.payload;
				ZoomObrazok zoomObrazok = (ZoomObrazok) this.payload2;
				if (activity.isDestroyed()) {
					break;
				} else {
					ViewGroup viewGroup = activity.obsah;
					if (viewGroup == null) {
						Intrinsics.throwUninitializedPropertyAccessException("obsah");
						throw null;
					} else {
						viewGroup.removeView(bar);
						if (bitmap != null) {
							// setBitmap fits the image to the view (if it already has a size) and
							// redraws.
							ZoomObrazok.setBitmap(zoomObrazok, bitmap);
							break;
						} else {
							ViewGroup container = activity.obsah;
							if (container == null) {
								Intrinsics.throwUninitializedPropertyAccessException("obsah");
								throw null;
							} else {
								container.removeView(zoomObrazok);
								activity.ukazChybu("Obrázok sa nepodarilo načítať — tento formát telefón nepozná alebo je súbor poškodený.");
								break;
							}
						}
					}
				}
			}
		}
	}
}
