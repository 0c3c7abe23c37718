/*
 * Sort key that wraps an app's name in an object whose ordering is the reverse of case-insensitive
 * text order.
 */
package unnamed;

import app.storage.bean.AppBean;

import kotlin.jvm.functions.Function1;

/**
 * Second sort key of the lock list: the app name in reverse order, so that after the list is
 * reversed the names within each group run from A to Z.
 */
public final class AppSorterReverse implements Function1<AppBean, Comparable<?>> {
    public static final AppSorterReverse PRIVATE_APPS = new AppSorterReverse();
    public static final AppSorterReverse NORMAL_APPS = new AppSorterReverse();

    @Override
    public Comparable<?> invoke(AppBean app) {
        return new ReversedName(app.appName);
    }

    static final class ReversedName implements Comparable<ReversedName> {
        final String name;

        ReversedName(String name) {
            // A null name counts as empty. Empty sorts after every other name here, so it comes
            // first once the list is reversed.
            this.name = name == null ? "" : name;
        }

        @Override
        public int compareTo(ReversedName other) {
            // The arguments are swapped: comparing Alpha to Beta gives a positive value, so Alpha
            // sorts after Beta. Names that differ only in case tie.
            return other.name.compareToIgnoreCase(name);
        }
    }
}
