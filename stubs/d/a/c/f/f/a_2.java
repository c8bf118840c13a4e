// Stand-in for the 2D engine: Background, a plain colour (obfuscated d.a.c.f.f.a_2).
package d.a.c.f.f;

public class a_2 {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public a_2(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }
}
