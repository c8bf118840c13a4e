// Stand-in for the 2D engine: GenericPool (the code never names it).
package d.a.g;

import java.util.ArrayList;

public abstract class GenericPool<T> {
    private final ArrayList<T> mAvailable = new ArrayList<T>();

    protected abstract T onAllocatePoolItem();

    /** A recycled item when there is one, else a new one. */
    public synchronized T obtainPoolItem() {
        T item = mAvailable.isEmpty() ? onAllocatePoolItem() : mAvailable.remove(mAvailable.size() - 1);
        onHandleObtainItem(item);
        return item;
    }

    /** recyclePoolItem; an item already in the pool is not added twice. */
    public synchronized void c(T item) {
        if (item == null) throw new IllegalArgumentException("Cannot recycle null item");
        for (T available : mAvailable) {
            if (available == item) return;
        }
        onHandleRecycleItem(item);
        mAvailable.add(item);
    }

    protected void onHandleObtainItem(T item) {
    }

    protected void onHandleRecycleItem(T item) {
    }
}
