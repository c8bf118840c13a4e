/*
 * Builds a filled mesh from parallel x and y coordinate arrays. The points become Vector2s and are
 * passed to a shared static triangulator object. The returned points are packed three floats per
 * vertex into the buffer handed to the superclass in TRIANGLES mode. The first constructor fixes
 * the draw type to STATIC, the second also keeps the outline arrays, and the third takes an
 * already packed array directly.
 */
package com.tallevel.connect4baviux.graphics;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PolygonMesh extends d.a.c.e.b_2 {
	/**
	 * Static, so every mesh built through the coordinate constructors uses this same instance.
	 */
	protected static d.a.d.b.a.f.b.a_2 triangulator = new d.a.d.b.a.f.b.a_2();
	
	protected float[] xs, ys;
	
	public PolygonMesh(float pX, float pY, float[] xs, float[] ys, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(pX, pY, xs, ys, vertexBufferObjectManager, org.andengine.opengl.d.a_2.STATIC);
	}
		
	/**
	 * Pairs ax[i] with ay[i]: ay must be at least as long as ax, and any extra ay entries are
	 * ignored.
	 */
	protected static List<Vector2> toVectors(float[] ax, float[] ay) {
		List<Vector2> result = new ArrayList<Vector2>(ax.length);
		for(int i = 0; i < ax.length; ++i) {
			result.add(new Vector2(ax[i], ay[i]));
		}
		return result;
	}
	
	public PolygonMesh(float pX, float pY, float[] xs, float[] ys, org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.opengl.d.a_2 drawType) {
		this(pX, pY, toFloatArray(triangulator.a(toVectors(xs, ys))), 1f, 
				vertexBufferObjectManager, drawType);
		// Assigned only after the delegating constructor returns, so both are null while the
		// superclass constructor runs. They stay null for meshes built directly with the
		// packed-array constructor.
		this.xs = xs;
		this.ys = ys;
	}
	
	public PolygonMesh(float pX, float pY, float[] triangulatedXs,
			float factor, org.andengine.opengl.d.e vertexBufferObjectManager, org.andengine.opengl.d.a_2 drawType) {
		// The vertex count is the packed length divided by 3 in integer arithmetic, times factor,
		// then truncated. For example, 18 floats with factor 1 give 6 vertices, and with factor
		// 0.5 give 3.
		super(pX, pY, (int)(triangulatedXs.length / 3 * factor), d.a.c.e.a_2.TRIANGLES,
				new d.a.c.e.d.a_2(vertexBufferObjectManager, triangulatedXs, (int)(triangulatedXs.length / 3 * factor), drawType, true, d.a.c.e.b_2.S));
		
		this.J();
	}
	
	protected static float[] toFloatArray(List<Vector2> triangulated) {
		float[] result = new float[triangulated.size() * 3];
		copyToArray(triangulated, result);
		return result;
	}
	
	protected static void copyToArray(List<Vector2> triangulated, final float[] pTriangleVertices)
	{
		int index = 0;
		for (Vector2 vec : triangulated) {
		    // Each vertex occupies three slots, but only x and y are written, so the third slot
		    // keeps the array's initial 0.
		    final int baseIndex = index * 3;
		    pTriangleVertices[baseIndex + 0] = vec.x;
		    pTriangleVertices[baseIndex + 1] = vec.y;
		    index++;
		}
	}	
}
