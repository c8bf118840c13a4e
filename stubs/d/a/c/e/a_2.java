// Stand-in for the 2D engine: DrawMode (obfuscated d.a.c.e.a_2).
package d.a.c.e;

public enum a_2 {
    TRIANGLES
}
