// Stand-in for the 2D engine: HorizontalAlign (obfuscated d.a.g.b_2).
package d.a.g;

public enum b_2 {
    LEFT, CENTER, RIGHT
}
