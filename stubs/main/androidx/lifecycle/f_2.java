// Stand-in for androidx.lifecycle's DefaultLifecycleObserver, renamed: a on resume, d on pause, f on destroy.
package androidx.lifecycle;

public interface f_2 {
    void a(u_2 owner);

    void d(u_2 owner);

    void f(u_2 owner);
}
