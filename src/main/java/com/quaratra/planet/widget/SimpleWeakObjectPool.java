/*
 * Fixed-capacity stack of weak references. put pushes onto the slot after curPointer and get pops
 * from it, so the last object added comes back first, or null if it was collected.
 */
package com.quaratra.planet.widget;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 简单的缓存对象(如Bitmap)池, 在内存低的情况下系统会自动回收缓存对象
 */
public final class SimpleWeakObjectPool<T> {

    //缓存池
    @SuppressWarnings({"unchecked", "varargs"})
    private WeakReference<T>[] objsPool;
    private int size;
    //当前对象指针
    private int curPointer = -1;

    /**
     * @param size 指定缓存池的大小
     */
    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    /**
     * 默认缓存池大小为5张图片
     */
    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 获取对象
     */
    public synchronized T get() {
        //缓存池为空
        if (curPointer == -1 || curPointer > objsPool.length)
            return null;
        // The reference may already have been cleared, so the popped value can be null even when
        // the pool was not empty.
        T obj = objsPool[curPointer].get();

        objsPool[curPointer] = null;

        curPointer--;

        return obj;
    }

    /**
     * 把对象添加到缓存池
     *
     * @param obj 指定对象
     */
    public synchronized boolean put(T obj) {
        // The pool is full once curPointer reaches the last index, e.g. 4 for size 5; the object
        // is then refused and false is returned.
        if (curPointer != -1 && curPointer >= objsPool.length - 1)
            return false;
        objsPool[++curPointer] = new WeakReference<T>(obj);
        return true;
    }

    /**
     * 清理缓存池
     */
    @SuppressWarnings("unused")
    public synchronized void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null)
                objsPool[i].clear();
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * 获取缓存池的长度
     *
     * @return 缓存池的长度
     */
    public int size() {
        // Reports capacity, not how many objects are held.
        return objsPool == null ? 0 : objsPool.length;
    }
}
