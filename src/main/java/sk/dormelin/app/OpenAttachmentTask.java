/*
 * Bridges a plugin call to PrilohaActivity.Companion.otvor. It passes the plugin's activity, the
 * file, the MIME type and the args' getVoVeredari value. The returned value is resolved under the
 * key vysledok. An Exception anywhere in the try, including from otvor, instead rejects the invoke
 * with the exception message appended to a fixed prefix.
 */
package sk.dormelin.app;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.io.File;

// Otvorí prílohu cez PrilohaActivity a výsledok alebo chybu vráti cez Invoke.
public final class OpenAttachmentTask implements Runnable {
	public final PrilohyPlugin plugin;
	public final File subor;
	public final String mime;
	public final OtvorPrilohuArgs args;
	public final Invoke invoke;

	public OpenAttachmentTask(PrilohyPlugin prilohyPlugin, File file, String mime, OtvorPrilohuArgs otvorPrilohuArgs, Invoke invoke) {
		this.plugin = prilohyPlugin;
		this.subor = file;
		this.mime = mime;
		this.args = otvorPrilohuArgs;
		this.invoke = invoke;
	}

	@Override
	public final void run() {
		try {
			JSObject result = new JSObject();
			result.put("vysledok", PrilohaActivity.Companion.otvor(plugin.activity, subor, mime, args.getVoVeredari()));
			invoke.resolve(result);
			return;
		} catch (Exception e) {
			invoke.reject("prílohu sa nepodarilo otvoriť: " + e.getMessage());
			return;
		}
	}
}
