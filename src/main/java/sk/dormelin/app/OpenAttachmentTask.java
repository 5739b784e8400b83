package sk.dormelin.app;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.io.File;

// Otvorí prílohu cez PrilohaActivity a výsledok alebo chybu vráti cez Invoke.
public final class OpenAttachmentTask implements Runnable {
	public final PrilohyPlugin plugin;
	public final File subor;
	public final String soiLink;
	public final OtvorPrilohuArgs args;
	public final Invoke invoke;

	public OpenAttachmentTask(PrilohyPlugin prilohyPlugin, File file, String str, OtvorPrilohuArgs otvorPrilohuArgs, Invoke invoke) {
		this.plugin = prilohyPlugin;
		this.subor = file;
		this.soiLink = str;
		this.args = otvorPrilohuArgs;
		this.invoke = invoke;
	}

	@Override
	public final void run() {
		PrilohyPlugin plugin = this.plugin;
		File file = this.subor;
		String soiLink = this.soiLink;
		OtvorPrilohuArgs otvorPrilohuArgs = this.args;
		Invoke invoke = this.invoke;
		try {
			JSObject result = new JSObject();
			int i = PrilohaActivity.ZERO_INDEX;
			result.put("vysledok", PrilohaActivity.Companion.otvor(plugin.activity, file, soiLink, otvorPrilohuArgs.getVoVeredari()));
			invoke.resolve(result);
			return;
		} catch (Exception e) {
			invoke.reject("prílohu sa nepodarilo otvoriť: " + e.getMessage());
			return;
		}
	}
}
