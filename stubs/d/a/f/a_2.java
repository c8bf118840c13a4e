// Stand-in for the 2D engine: IGameInterface (obfuscated d.a.f.a_2) with its three callbacks.
package d.a.f;

public interface a_2 {

    /** OnCreateResourcesCallback. */
    interface a_3 {
        void a();
    }

    /** OnCreateSceneCallback. */
    interface b_2 {
        void a(d.a.c.f.e scene);
    }

    /** OnPopulateSceneCallback. */
    interface c_2 {
        void a();
    }

    /** onCreateResources. */
    void a(a_3 callback);

    /** onCreateScene. */
    void a(b_2 callback);

    /** onPopulateScene. */
    void a(d.a.c.f.e scene, c_2 callback);
}
