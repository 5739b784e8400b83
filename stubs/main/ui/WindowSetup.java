// Stand-in for androidx.activity's enableEdgeToEdge: draws the window behind transparent system bars, through androidx.core's WindowCompat.
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

public final class WindowSetup {
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Unlike enableEdgeToEdge, this leaves the light or dark look of the bar icons as it is.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
