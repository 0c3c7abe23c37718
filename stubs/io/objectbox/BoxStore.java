// Stand-in for ObjectBox (its native library is not served for this machine): the store, one box per entity, kept in the store's directory.
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import a0.a.c;

/**
 * ObjectBox refuses a second open store on one directory, but here two stores each load their own
 * copy of the same files.
 */
public final class BoxStore {
    private final File directory;
    private final Map<Class<?>, c<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    public BoxStore(a0.a.b builder) {
        directory = builder.b;
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new RuntimeException("Could not create the store directory " + directory);
        }
        for (c<?> info : builder.m) entities.put(info.c(), info);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            c<T> info = (c<T>) entities.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            box = new Box<>(info, directory);
            boxes.put(entityClass, box);
        }
        return box;
    }
}
