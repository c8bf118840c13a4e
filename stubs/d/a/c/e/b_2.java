// Stand-in for the 2D engine: Mesh (obfuscated d.a.c.e.b_2).
package d.a.c.e;

public class b_2 extends d.a.c.Shape {
    /** Default layout: x, y and a packed colour per vertex. */
    public static final org.andengine.opengl.d.VertexBufferObjectAttributes S =
            new org.andengine.opengl.d.VertexBufferObjectAttributes(3);

    private final int mVertexCount;
    private final a_2 mDrawMode;
    private final d.a.c.e.d.a_2 mVertexBuffer;

    public b_2(float x, float y, int vertexCount, a_2 drawMode, d.a.c.e.d.a_2 vertexBuffer) {
        super(x, y, 0, 0);
        mVertexCount = vertexCount;
        mDrawMode = drawMode;
        mVertexBuffer = vertexBuffer;
    }

    /** onUpdateVertices: sizes the mesh to the largest x and y of its vertices. */
    public void J() {
        float[] data = mVertexBuffer.getBufferData();
        int stride = mVertexBuffer.getAttributes().getFloatsPerVertex();
        float width = 0, height = 0;
        for (int v = 0; v < mVertexCount && v * stride + 1 < data.length; v++) {
            width = Math.max(width, data[v * stride]);
            height = Math.max(height, data[v * stride + 1]);
        }
        setShapeSize(width, height);
    }
}
