// Stand-in for androidx.core's ContextCompat.checkSelfPermission, renamed; hands on to the real androidx.core.
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionChecks {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
