// Stand-in for Kotlin's function type with no argument (kotlin.jvm.functions.Function0), renamed.
package E1;

import F1.g_2;

public interface a_2 extends g_2 {
	void a();
}
