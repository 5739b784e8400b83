/*
 * Tauri plugin whose otvor command opens an attachment file. It gets OtvorPrilohuArgs from the
 * invoke and checks that the path names an existing regular file. It then checks that FileProvider
 * can serve the file and falls back to a default for a blank MIME type. Finally it posts an
 * OpenAttachmentTask to the UI thread. Each failed check passes a message to invoke.b and returns
 * before anything is posted.
 */
package sk.dormelin.app;

import android.app.Activity;

import androidx.core.content.FileProvider;

import app.tauri.annotation.Command;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.Plugin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;

@TauriPlugin
public final class PrilohyPlugin extends Plugin {
    public final Activity activity;

    public PrilohyPlugin(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Sprístupní prílohu cez FileProvider a otvorenie odovzdá na UI vlákno.
     */
    @Command
    public final void otvor(Invoke invoke) {
        Intrinsics.checkNotNullParameter(invoke, "invoke");
        OtvorPrilohuArgs args = invoke.d.j(OtvorPrilohuArgs.class, invoke.c);
        File file = new File(args.getCesta());
        // A missing path and a directory both fail here, since isFile is false for each.
        if (!file.isFile()) {
            invoke.b("príloha sa nenašla");
            return;
        }
        try {
            // The returned URI is discarded. The call only checks that the file lies under a path
            // the provider at <package>.fileprovider serves; otherwise it throws
            // IllegalArgumentException.
            FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            invoke.b("prílohu sa nepodarilo sprístupniť: " + e.getMessage());
            return;
        }
        String mime = args.getMime();
        // A blank MIME value such as "  " falls back to application/octet-stream.
        if (StringsKt.isBlank(mime)) {
            mime = "application/octet-stream";
        }
        // The earlier checks run on the calling thread. Only the posted task runs on the UI
        // thread.
        activity.runOnUiThread(new OpenAttachmentTask(this, file, mime, args, invoke));
    }
}
