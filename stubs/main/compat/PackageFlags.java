// Stand-in for the app's renamed helper that builds PackageManager.PackageInfoFlags (API 33+) asking for the requested permissions.
package compat;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags permissionsFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
