// Stand-in for Kotlin's Array.toList (kotlin.collections); hands on to kotlin-stdlib.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayConversions {
    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }
}
