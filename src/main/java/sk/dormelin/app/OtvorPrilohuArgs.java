package sk.dormelin.app;

import app.tauri.annotation.InvokeArg;

import checks.NullChecks;

@InvokeArg
public final class OtvorPrilohuArgs {
    /**
     * Used when no MIME type is supplied; setters reject null.
     */
    private String mime = "application/octet-stream";
    public String cesta;

    private boolean voVeredari;

    /**
     * Path has no default; reading it before it is set throws instead of returning null.
     */
    public final String getCesta() {
        String str = this.cesta;
        if (str != null) {
            return str;
        }
        NullChecks.throwUninitialized("cesta");
        throw null;
    }

    public final String getMime() {
        return this.mime;
    }

    public final boolean getVoVeredari() {
        return this.voVeredari;
    }

    public final void setCesta(String str) {
        NullChecks.checkNotNullParameter("<set-?>", str);
        this.cesta = str;
    }

    public final void setMime(String str) {
        NullChecks.checkNotNullParameter("<set-?>", str);
        this.mime = str;
    }

    public final void setVoVeredari(boolean z) {
        this.voVeredari = z;
    }
}
