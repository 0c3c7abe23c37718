/*
 * Callbacks for a package being installed or removed, each given the package name and a Context to
 * act with.
 */
package app.launch;

import android.content.Context;

/**
 * Package added/removed events, as PackageChangeReceiver hands them on.
 */
public interface PackageChangeListener {
    void onPackageAdded(String packageName, Context context);

    void onPackageRemoved(String packageName, Context context);
}
