// Stand-in for the 2D engine: IProgressListener (obfuscated d.a.g.n.a_2).
package d.a.g.n;

public interface a_2 {
    /** onProgressChanged, 0..100. */
    void a(int progress);
}
