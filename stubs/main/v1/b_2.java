// Stand-in for Kotlin's Pair (kotlin.Pair), renamed: i is the first value, j the second.
package v1;

public final class b_2 {
	public final Object i;
	public final Object j;

	public b_2(Object i, Object j) {
		this.i = i;
		this.j = j;
	}
}
