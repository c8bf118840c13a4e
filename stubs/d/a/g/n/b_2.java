// Stand-in for the 2D engine: ProgressCallable (obfuscated d.a.g.n.b_2).
package d.a.g.n;

public interface b_2<T> {
    T a(a_2 progressListener) throws Exception;
}
