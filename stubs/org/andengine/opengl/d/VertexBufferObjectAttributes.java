// Stand-in for the 2D engine: VertexBufferObjectAttributes, the vertex layout (not referenced by name in the game).
package org.andengine.opengl.d;

public class VertexBufferObjectAttributes {
    private final int mFloatsPerVertex;

    public VertexBufferObjectAttributes(int floatsPerVertex) {
        mFloatsPerVertex = floatsPerVertex;
    }

    public int getFloatsPerVertex() { return mFloatsPerVertex; }
}
