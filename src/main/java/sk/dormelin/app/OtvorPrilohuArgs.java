/*
 * Holds the arguments of the attachment-open command: a required path, a MIME type that starts as
 * application/octet-stream, and a flag that starts as false.
 */
package sk.dormelin.app;

import app.tauri.annotation.InvokeArg;

import kotlin.jvm.internal.Intrinsics;

@InvokeArg
public final class OtvorPrilohuArgs {
    private String mime = "application/octet-stream";
    public String cesta;

    private boolean voVeredari;

    /**
     * Reading the path before it has been set throws an uninitialized-property exception instead
     * of returning null.
     */
    public final String getCesta() {
        String str = this.cesta;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cesta");
        throw null;
    }

    public final String getMime() {
        return this.mime;
    }

    public final boolean getVoVeredari() {
        return this.voVeredari;
    }

    public final void setCesta(String str) {
        // Null is rejected here, so once set the path is never null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cesta = str;
    }

    public final void setMime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mime = str;
    }

    public final void setVoVeredari(boolean z) {
        this.voVeredari = z;
    }
}
