// Stand-in for the 2D engine: IEntityModifier (obfuscated d.a.c.d.f) with its listener a_2.
package d.a.c.d;

public interface f extends d.a.g.m.e<d.a.c.b_2> {

    /** IEntityModifierListener: a = finished, b = started. */
    interface a_2 {
        void a(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item);
        void b(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item);
    }
}
