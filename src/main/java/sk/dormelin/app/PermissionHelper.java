/*
 * Answers two permission questions for a Context: whether every listed permission is currently
 * granted, and whether the app's manifest requests a given permission. The first asks
 * ContextCompat about each entry in turn. The second reads the package's requested permissions
 * from PackageManager.
 */
package sk.dormelin.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {

    /**
     * An empty array returns true because the loop never runs.
     */
    public static boolean areAllGranted(Context context, String[] entries) {
        for (String entry : entries) {
            // The context is checked only inside the loop, so a null context with an empty array
            // is not rejected.
            Intrinsics.checkNotNull(context);
            // Any result other than PERMISSION_GRANTED counts as not granted, and stops at the first one.
            if (ContextCompat.checkSelfPermission(context, entry) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRequestedPermission(Context context, String entry) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] strArr = null;
        // Any failure while looking up the package info, such as NameNotFoundException, leaves
        // strArr null, so the method returns false.
        try {
            PackageManager packageManager = context.getPackageManager();
            // Android 13 (TIRAMISU) and later take the flags wrapped in PackageInfoFlags. Older
            // versions take the plain int flag.
            PackageInfo packageInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS)) : packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                strArr = packageInfo.requestedPermissions;
            }
        } catch (Exception unused) {
        }
        if (strArr == null || strArr.length == 0) {
            return false;
        }
        // This is an exact, case-sensitive match against the manifest entries.
        if (ArraysKt.toList(strArr).contains(entry)) {
            return true;
        }
        return false;
    }
}
