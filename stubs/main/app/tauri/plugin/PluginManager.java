// Stand-in for the Tauri host's plugin API: the registered plugin handles by plugin name (c).
package app.tauri.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    public static final Map c = new LinkedHashMap();
}
