// Stand-in for the Tauri host's plugin API: the base class of a plugin, made with its activity.
package app.tauri.plugin;

import android.app.Activity;

public class Plugin {
    /**
     * The activity is dropped here, while Tauri's Plugin keeps it.
     */
    public Plugin(Activity activity) {
    }
}
