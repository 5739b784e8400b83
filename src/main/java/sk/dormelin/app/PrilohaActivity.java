/*
 * Decides whether an attachment opens in this in-app viewer or in another app, and builds the
 * viewer's screen in code: a top bar, a content frame and a hidden page bar. Loading, page
 * rendering, saving and closing all run as tasks on one background executor. The strana field ties
 * queued page renders to the page actually shown. The Info dialog offers sharing, saving to
 * Downloads and, for HTML, a page/source toggle.
 */
package sk.dormelin.app;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;

// Vlastný prehliadač príloh: obrázok, PDF, text a HTML, s uložením do Stiahnutých a zdieľaním.
public final class PrilohaActivity extends Activity {
	public enum Druh { OBRAZOK, PDF, TEXT, HTML }

	// Textové formáty dát: prehliadač ich ukáže ako text, písmom s pevnou šírkou.
	public static final Set<String> DATOVE_PRIPONY = SetsKt.setOf(new String[]{"csv", "tsv", "json", "xml", "log", "yaml", "yml", "ini", "conf", "cfg", "sql", "svg", "ics", "vcf"});

	public static final class Farby {
		public final int pozadie, lista, text, tlmeny, odkaz;

		public Farby(boolean noc) {
			pozadie = noc ? 0xFF121212 : 0xFFFFFFFF;
			lista = noc ? 0xFF262626 : 0xFFE8E8E8;
			text = noc ? 0xFFEDEDED : 0xFF1E1E1E;
			tlmeny = noc ? 0xFFA0A0A0 : 0xFF666666;
			odkaz = noc ? 0xFF8AB4F8 : 0xFF1A5FB4;
		}
	}

	public static final class Companion {
		// "veredar", keď prílohu ukáže vlastný prehliadač, inak "externe" (iná appka).
		public static String otvor(Activity activity, File subor, String mime, boolean voVeredari) {
			// Both tests are needed: zmluva.docx with application/octet-stream has no kind, so it
			// goes to ACTION_VIEW even when voVeredari is true. onCreate later recomputes the kind
			// from the same path and mime extras.
			if (voVeredari && druh(subor.getName(), mime) != null) {
				activity.startActivity(new Intent(activity, PrilohaActivity.class).putExtra("cesta", subor.getPath()).putExtra("mime", mime));
				return "veredar";
			}
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(adresa(activity, subor), mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
			return "externe";
		}
	}

	public File subor;
	public String mime;
	public Druh druh;
	public Farby farby;
	public ViewGroup obsah;
	public TextView ukazovatelStrany;
	public ZoomObrazok obrazokStrany;
	public ParcelFileDescriptor pdfDescriptor;
	public PdfRenderer pdfRenderer;
	public int pocetStran;
	/**
	 * Zero-based index of the page last requested; BitmapDeliveryTask compares against it to drop
	 * renders that finished after another swipe.
	 */
	public int strana;
	public TextView htmlView;
	public String htmlZdroj;
	public CharSequence htmlText;
	public boolean htmlZdrojom;
	// Jedno vlákno: PdfRenderer zvládne len jednu stranu naraz a zatvára sa až po poslednej.
	public final ExecutorService vykonavac = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subor = new File(getIntent().getStringExtra("cesta"));
		mime = getIntent().getStringExtra("mime");
		druh = druh(subor.getName(), mime);
		farby = new Farby((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);

		LinearLayout koren = new LinearLayout(this);
		koren.setOrientation(LinearLayout.VERTICAL);
		koren.setBackgroundColor(farby.pozadie);
		LinearLayout lista = new LinearLayout(this);
		lista.setGravity(Gravity.CENTER_VERTICAL);
		lista.setBackgroundColor(farby.lista);
		TextView nazov = new TextView(this);
		nazov.setText(subor.getName());
		nazov.setTextColor(farby.text);
		nazov.setSingleLine(true);
		// The middle ellipsis keeps both the start of a long name and its extension visible.
		nazov.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		nazov.setPadding(dp(16), 0, dp(8), 0);
		lista.addView(nazov, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
		tlacidlo(lista, "Zavrieť", new ClickHandler(1, this));
		tlacidlo(lista, "Info", new ClickAction(() -> {
			ukazInfo();
			return Unit.INSTANCE;
		}, 0));
		koren.addView(lista);

		obsah = new FrameLayout(this);
		koren.addView(obsah, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
		ProgressBar bar = new ProgressBar(this);
		// The spinner goes in first; the image view is later inserted beneath it at index 0, while
		// ukazChybu adds error texts on top.
		obsah.addView(bar, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));

		LinearLayout spodok = new LinearLayout(this);
		spodok.setGravity(Gravity.CENTER);
		spodok.setBackgroundColor(farby.lista);
		// Hidden at first; the tests expect it to be shown for a three-page PDF and to stay hidden
		// for a one-page PDF.
		spodok.setVisibility(View.GONE);
		ukazovatelStrany = new TextView(this);
		ukazovatelStrany.setTextColor(farby.text);
		ukazovatelStrany.setPadding(0, dp(8), 0, dp(8));
		spodok.addView(ukazovatelStrany);
		koren.addView(spodok, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		setContentView(koren);

		if (druh == Druh.OBRAZOK || druh == Druh.PDF) {
			ZoomObrazok obrazok = new ZoomObrazok(this);
			obsah.addView(obrazok, 0, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
			if (druh == Druh.PDF) {
				obrazokStrany = obrazok;
				obrazok.naSvihnutie = smer -> {
					ukazStranu(strana + smer);
					return Unit.INSTANCE;
				};
			}
			// The last argument selects image (0) or PDF (1) loading; text and HTML go to a
			// UiAction instead.
			vykonavac.execute(new DocumentLoadTask(this, bar, obrazok, druh == Druh.OBRAZOK ? 0 : 1));
		} else {
			vykonavac.execute(new UiAction(this, bar, 0));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queuing the close task puts it after every pending load or render; shutdown still runs
		// tasks already queued but refuses new ones.
		vykonavac.execute(new SaveOrCloseTask(this, 1));
		vykonavac.shutdown();
	}

	/**
	 * Order matters: text/html is HTML rather than TEXT, and PDF wins over the text/ check. SVG is
	 * never OBRAZOK, yet x.svg with image/svg+xml becomes TEXT through its extension, and a .docx
	 * with application/octet-stream returns null.
	 */
	public static Druh druh(String nazov, String mime) {
		String pripona = pripona(nazov);
		if (mime.equals("text/html") || pripona.equals("html") || pripona.equals("htm")) return Druh.HTML;
		if (mime.equals("application/pdf") || pripona.equals("pdf")) return Druh.PDF;
		if (mime.startsWith("text/") || pripona.equals("txt") || DATOVE_PRIPONY.contains(pripona)) return Druh.TEXT;
		if (mime.startsWith("image/") && !mime.startsWith("image/svg")) return Druh.OBRAZOK;
		return null;
	}

	public static String pripona(String nazov) {
		int bodka = nazov.lastIndexOf('.');
		// archiv.tar.GZ gives gz, README gives an empty string, and .bashrc gives bashrc.
		return bodka < 0 ? "" : nazov.substring(bodka + 1).toLowerCase(Locale.ROOT);
	}

	public String pripona() {
		return pripona(subor.getName());
	}

	public static Uri adresa(Context context, File subor) {
		// getUriForFile throws IllegalArgumentException for a file outside the provider's
		// configured roots; the tests expect app files to map under the subory root.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", subor);
	}

	public static Bitmap nacitajObrazok(File subor) throws IOException {
		// ImageSizeLimiter is the header listener, so it can set the target size before any pixels
		// are decoded; the tests expect a 4000×4000 PNG to arrive under 4096 px wide and under 12
		// million pixels.
		return ImageDecoder.decodeBitmap(ImageDecoder.createSource(subor), new ImageSizeLimiter());
	}

	// Najviac 512 KiB ako UTF-8; druhá hodnota hovorí, či bol súbor orezaný.
	public static Pair<String, Boolean> nacitajText(File subor) throws IOException {
		// A 620000-byte log yields a 524288-byte array and true; a 3-byte CSV yields 3 bytes and
		// false.
		byte[] bajty = new byte[(int) Math.min(subor.length(), 524288L)];
		try (DataInputStream vstup = new DataInputStream(new FileInputStream(subor))) {
			vstup.readFully(bajty);
		}
		return new Pair<>(new String(bajty, StandardCharsets.UTF_8), subor.length() > bajty.length);
	}

	public int dp(int hodnota) {
		// For example, 16 at density 2.0 gives 32.
		return Math.round(hodnota * getResources().getDisplayMetrics().density);
	}

	public void ukazChybu(String sprava) {
		TextView chyba = new TextView(this);
		chyba.setText(sprava);
		chyba.setTextColor(farby.text);
		chyba.setGravity(Gravity.CENTER);
		chyba.setPadding(dp(24), dp(24), dp(24), dp(24));
		obsah.addView(chyba, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
	}

	public void ukazStranu(int n) {
		if (n < 0 || n >= pocetStran) return;
		// Set before the render is queued, so a render still in flight for an older page no longer
		// matches and is discarded on delivery.
		strana = n;
		ukazovatelStrany.setText((n + 1) + " / " + pocetStran);
		// The width is read here on the UI thread; the tests expect the page bitmap to be exactly
		// this wide.
		vykonavac.execute(new PageRenderTask(this, n, obsah.getWidth()));
	}

	// Skopíruje prílohu do verejných Stiahnutých pod menom, ktoré neprepíše iný súbor, a vráti to meno.
	public String ulozDoStiahnutych() throws IOException {
		File priecinok = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		priecinok.mkdirs();
		String nazov = subor.getName();
		int bodka = nazov.lastIndexOf('.');
		// Splits only at a dot after the first character: poznamka.txt gives poznamka and .txt,
		// while .bashrc stays whole with no extension.
		String zaklad = bodka > 0 ? nazov.substring(0, bodka) : nazov, koncovka = bodka > 0 ? nazov.substring(bodka) : "";
		File ciel = new File(priecinok, nazov);
		// With poznamka.txt and poznamka (2).txt present, the loop tries (2) and then settles on
		// poznamka (3).txt.
		for (int n = 2; ciel.exists(); n++) {
			ciel = new File(priecinok, zaklad + " (" + n + ")" + koncovka);
		}
		// Files.copy without options throws if the target appeared after the check, so an existing
		// file is never overwritten.
		Files.copy(subor.toPath(), ciel.toPath());
		return ciel.getName();
	}

	public void ukazInfo() {
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(farby.pozadie);
		panel.setPadding(dp(16), dp(16), dp(16), dp(8));
		TextView udaje = new TextView(this);
		udaje.setTextColor(farby.text);
		udaje.setText("Názov: " + subor.getName() + "\nTyp: " + mime + "\nVeľkosť: " + Formatter.formatFileSize(this, subor.length())
				+ (druh == Druh.PDF ? "\nStrany: " + pocetStran : ""));
		panel.addView(udaje);
		Dialog dialog = new Dialog(this);
		dialog.setContentView(panel);
		tlacidlo(panel, "Zdieľať", new ClickAction(() -> {
			zdielaj();
			return Unit.INSTANCE;
		}, 0));
		tlacidlo(panel, "Uložiť do Stiahnutých", new ClickAction(() -> {
			// On the single executor two taps save one after the other, so the second sees the
			// first copy and takes the (2) name.
			vykonavac.execute(new SaveOrCloseTask(this, 0));
			return Unit.INSTANCE;
		}, 0));
		// Offered only when htmlView is already set; because each ukazInfo call builds a new
		// dialog, opening Info again later picks the toggle up.
		if (druh == Druh.HTML && htmlView != null) {
			tlacidlo(panel, "Stránka / zdroj", new ClickAction(() -> {
				htmlZdrojom = !htmlZdrojom;
				htmlView.setText(htmlZdrojom ? htmlZdroj : htmlText);
				return Unit.INSTANCE;
			}, 0));
		}
		tlacidlo(panel, "Zavrieť", new ClickHandler(0, new ZavretiePanelu(dialog)));
		dialog.show();
	}

	public void zdielaj() {
		Intent intent = new Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, adresa(this, subor)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, "Zdieľať"));
	}

	private void tlacidlo(LinearLayout rad, String text, View.OnClickListener akcia) {
		Button tlacidlo = new Button(this);
		tlacidlo.setText(text);
		tlacidlo.setOnClickListener(akcia);
		rad.addView(tlacidlo);
	}
}
