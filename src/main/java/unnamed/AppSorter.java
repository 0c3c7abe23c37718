/*
 * Sort key that maps an app to its checked flag; as a Boolean, false orders before true.
 */
package unnamed;

import app.storage.bean.AppBean;

import kotlin.jvm.functions.Function1;

/**
 * First sort key of the lock list: whether the app is locked. The list is reversed after sorting,
 * so locked apps come first.
 */
public final class AppSorter implements Function1<AppBean, Comparable<?>> {
    /**
     * These are two separate instances that behave the same way.
     */
    public static final AppSorter PRIVATE_APPS = new AppSorter();
    public static final AppSorter NORMAL_APPS = new AppSorter();

    @Override
    public Comparable<?> invoke(AppBean app) {
        return app.checked;
    }
}
