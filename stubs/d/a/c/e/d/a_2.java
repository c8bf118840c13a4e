// Stand-in for the 2D engine: HighPerformanceMeshVertexBufferObject (obfuscated d.a.c.e.d.a_2), holding the vertex data.
package d.a.c.e.d;

public class a_2 {
    private final float[] mData;
    private final int mVertexCount;
    private final org.andengine.opengl.d.VertexBufferObjectAttributes mAttributes;

    /**
     * Manager, draw type and auto-dispose flag are ignored here; the engine's class backs an
     * OpenGL buffer.
     */
    public a_2(org.andengine.opengl.d.e vbom, float[] bufferData, int vertexCount,
            org.andengine.opengl.d.a_2 drawType, boolean autoDispose,
            org.andengine.opengl.d.VertexBufferObjectAttributes attributes) {
        mData = bufferData;
        mVertexCount = vertexCount;
        mAttributes = attributes;
    }

    public float[] getBufferData() { return mData; }
    public int getVertexCount() { return mVertexCount; }
    public org.andengine.opengl.d.VertexBufferObjectAttributes getAttributes() { return mAttributes; }
}
