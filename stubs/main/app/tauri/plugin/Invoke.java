// Stand-in for the Tauri host's plugin API: one command call, with its arguments (c), their mapper (d)
// and the answer (data or error), which whoever invoked reads.
package app.tauri.plugin;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class Invoke {
    public final JSObject c;
    public final Mapper d = new Mapper();
    public JSObject data;
    public String error;

    public Invoke(JSObject args) {
        this.c = args;
    }

    /**
     * Only stores the answer here, while Tauri's Invoke sends it back to the webview.
     */
    public void resolve(JSObject data) {
        this.data = data;
    }

    public void reject(String message) {
        this.error = message;
    }

    public void b(String message) {
        reject(message);
    }

    public static class Mapper {
        private final ObjectMapper jackson = new ObjectMapper();

        public <T> T j(Class<T> type, JSObject json) {
            try {
                return jackson.readValue(json.toString(), type);
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }
}
