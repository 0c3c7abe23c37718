/*
 * Casts both arguments to JunkItem, so sorting any other element type throws a ClassCastException.
 */
package app.junk;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// orders junk items by ascending size
public final class JunkItemSizeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Long.valueOf(((JunkItem) first).size), Long.valueOf(((JunkItem) second).size));
    }
}
