// Stand-in for Kotlin's function type with one argument (kotlin.jvm.functions.Function1), renamed.
package E1;

import F1.g_2;

public interface l_2 extends g_2 {
	void d(Object x);
}
