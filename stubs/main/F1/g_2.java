// Stand-in for Kotlin's lambda base type (every renamed function type is one); a kotlin.Function.
package F1;

public interface g_2 extends kotlin.Function<Object> {
}
