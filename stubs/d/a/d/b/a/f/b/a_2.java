// Stand-in for the 2D engine: EarClippingTriangulator (obfuscated d.a.d.b.a.f.b.a_2).
package d.a.d.b.a.f.b;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** computeTriangles: the polygon (either winding) cut into triangles, three vertices each. */
    public List<Vector2> a(List<Vector2> vertices) {
        List<Vector2> triangles = new ArrayList<Vector2>();
        List<Vector2> polygon = new ArrayList<Vector2>(vertices);
        if (polygon.size() < 3) return triangles;
        boolean counterClockwise = signedArea(polygon) > 0;
        while (polygon.size() > 3) {
            int size = polygon.size();
            int ear = -1;
            for (int i = 0; i < size && ear < 0; i++) {
                if (isEar(polygon, i, counterClockwise)) ear = i;
            }
            // A degenerate polygon may have no proper ear left; cut the first corner then.
            if (ear < 0) ear = 0;
            triangles.add(polygon.get((ear + size - 1) % size));
            triangles.add(polygon.get(ear));
            triangles.add(polygon.get((ear + 1) % size));
            polygon.remove(ear);
        }
        triangles.addAll(polygon);
        return triangles;
    }

    private static float signedArea(List<Vector2> polygon) {
        float area = 0;
        for (int i = 0, n = polygon.size(); i < n; i++) {
            Vector2 p = polygon.get(i), q = polygon.get((i + 1) % n);
            area += p.x * q.y - q.x * p.y;
        }
        return area * 0.5f;
    }

    private static float cross(Vector2 a, Vector2 b, Vector2 c) {
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
    }

    private static boolean isEar(List<Vector2> polygon, int i, boolean counterClockwise) {
        int size = polygon.size();
        Vector2 prev = polygon.get((i + size - 1) % size);
        Vector2 cur = polygon.get(i);
        Vector2 next = polygon.get((i + 1) % size);
        float turn = cross(prev, cur, next);
        if (counterClockwise ? turn <= 0 : turn >= 0) return false;
        for (Vector2 p : polygon) {
            if (p == prev || p == cur || p == next) continue;
            if (inTriangle(p, prev, cur, next)) return false;
        }
        return true;
    }

    private static boolean inTriangle(Vector2 p, Vector2 a, Vector2 b, Vector2 c) {
        float d1 = cross(a, b, p), d2 = cross(b, c, p), d3 = cross(c, a, p);
        boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(negative && positive);
    }
}
