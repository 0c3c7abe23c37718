/*
 * A process-wide set of selected package names, kept in insertion order.
 */
package app.appmanager.list;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppSelection {
    public static Set<String> selectedPackages = new LinkedHashSet();
}
