// Stand-in for Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under their renamed name; hands on to kotlin-stdlib.
package F1;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {
	public static void g(String nazov) {
		Intrinsics.throwUninitializedPropertyAccessException(nazov);
	}

	public static void e(String nazov, Object hodnota) {
		Intrinsics.checkNotNullParameter(hodnota, nazov);
	}

	public static void d(String vyraz, Object hodnota) {
		Intrinsics.checkNotNullExpressionValue(hodnota, vyraz);
	}
}
