// Shim: shrunk name of the merged kotlin.collections CollectionsKt/MapsKt helpers; hands on to the Kotlin stdlib.
package b0.o;

import b0.h;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class b {
    private b() {
    }

    /** listOf(vararg) */
    public static <T> List<T> a(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mapOf(vararg pairs) */
    public static <K, V> Map<K, V> a(h[] pairs) {
        Pair[] converted = new Pair[pairs.length];
        for (int n = 0; n < pairs.length; n++) {
            converted[n] = new Pair<>(pairs[n].first, pairs[n].second);
        }
        return MapsKt.mapOf(converted);
    }

    /** sortedWith */
    public static <T> List<T> a(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** toMutableList */
    public static <T> List<T> a(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    /** throwIndexOverflow */
    public static void b() {
        CollectionsKt.throwIndexOverflow();
    }

    /** toMutableSet */
    public static <T> Set<T> c(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }
}
