// Stand-in for the Tauri host's plugin API: a registered plugin (a).
package app.tauri.plugin;

public class PluginHandle {
    public final Plugin a;

    public PluginHandle(Plugin a) {
        this.a = a;
    }
}
