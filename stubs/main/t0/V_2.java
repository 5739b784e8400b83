// Stand-in for Kotlin's setOf (kotlin.collections), renamed; hands on to kotlin-stdlib.
package t0;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class V_2 {
	public static <T> Set<T> v(T[] prvky) {
		return SetsKt.setOf(prvky);
	}
}
