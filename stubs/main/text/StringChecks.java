// Stand-in for Kotlin's isBlank (kotlin.text); hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class StringChecks {
    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }
}
