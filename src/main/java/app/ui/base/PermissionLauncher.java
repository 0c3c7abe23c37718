/*
 * Starts PermissionHelperActivity from the given activity, passing the int extra permissionType: 2
 * from the first method and 4 from the second.
 */
package app.ui.base;

import absolutely.kotlin.clean.base.activity.PermissionHelperActivity;

import android.app.Activity;
import android.content.Intent;

public final class PermissionLauncher {

    public static final void launchPermissionTypeTwo(Activity activity) {
        Intent intent = new Intent(activity, PermissionHelperActivity.class);
        intent.putExtra("permissionType", 2);
        activity.startActivity(intent);
    }

    public static final void launchPermissionTypeFour(Activity activity) {
        Intent intent = new Intent(activity, PermissionHelperActivity.class);
        intent.putExtra("permissionType", 4);
        activity.startActivity(intent);
    }

}
