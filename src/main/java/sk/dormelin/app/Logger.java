/*
 * Builds log tag strings rooted at "Tauri", joining any extra parts with slashes.
 */
package sk.dormelin.app;

import android.text.TextUtils;

public final class Logger {
    public static final class Companion {

        public static String buildTag(String... strArr) {
            if (strArr.length == 0) {
                return "Tauri";
            }
            // Example: parts "ipc", "x" give "Tauri/ipc/x".
            return "Tauri/" + TextUtils.join("/", strArr);
        }
    }
}
