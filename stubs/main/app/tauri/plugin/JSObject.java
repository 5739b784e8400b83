// Stand-in for the Tauri host's plugin API: a JSON object.
package app.tauri.plugin;

import org.json.JSONObject;

public class JSObject extends JSONObject {
}
