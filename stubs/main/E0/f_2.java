// Stand-in for Kotlin's coerceIn (kotlin.ranges), renamed; hands on to kotlin-stdlib.
package E0;

import kotlin.ranges.RangesKt;

public final class f_2 {
	public static float l(float hodnota, float min, float max) {
		return RangesKt.coerceIn(hodnota, min, max);
	}
}
