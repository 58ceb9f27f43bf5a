/* Stand-in for TedPermission 2.x, which is not served: hands on to TedPermission 3, which does the work. */
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission {
    public static com.gun0912.tedpermission.normal.TedPermission.Builder with(Context context) {
        return com.gun0912.tedpermission.normal.TedPermission.create();
    }

    public static boolean isGranted(Context context, String... permissions) {
        return TedPermissionUtil.isGranted(permissions);
    }
}
