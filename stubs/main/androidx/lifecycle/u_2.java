// Stand-in for androidx.lifecycle's LifecycleOwner, renamed.
package androidx.lifecycle;

public interface u_2 {
}
