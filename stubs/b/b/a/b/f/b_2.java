// Stand-in for the Google Play services task's completion listener, under the name the code calls.
package b.b.a.b.f;

public interface b_2<T> {
    void a(d<T> task);
}
