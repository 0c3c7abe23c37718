/*
 * Orders AppBean entries by appName through Kotlin's compareValues, which places a null name
 * before any non-null one. The mode only picks which branch runs, and the elements must be AppBean
 * or the casts fail.
 */
package app.message.ui;

import app.storage.bean.AppBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AppSortComparator<T> implements Comparator<T> {
    public final int mode;

    public AppSortComparator(int mode) {
        this.mode = mode;
    }

    // both known modes sort by app name
    @Override
    public final int compare(T t, T t2) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                // A mode other than 0 or 1 is accepted by the constructor but throws a
                // NullPointerException on the first comparison.
                throw null;
            }
            return ComparisonsKt.compareValues(((AppBean) t).appName, ((AppBean) t2).appName);
        }
        return ComparisonsKt.compareValues(((AppBean) t).appName, ((AppBean) t2).appName);
    }
}
