// Stand-in for ObjectBox (its native library is not served for this machine): the box of one entity: its rows by id, written
// through to a file in the store's directory.
package io.objectbox;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import a0.a.c;

/**
 * Rows live in memory in id order, and every put, remove or removeAll rewrites the whole JSON
 * file. ObjectBox commits each call in a native transaction, but here a failed write is only
 * logged while the memory copy keeps the change.
 */
public final class Box<T> {
    private final Cursor<T> cursor;
    private final a0.a.h.b<T> idGetter;
    private final File file;
    private final TreeMap<Long, JSONObject> rows = new TreeMap<>();
    private long lastId;

    Box(c<T> info, File directory) {
        cursor = info.b().createCursor();
        idGetter = info.d();
        file = new File(directory, info.c().getSimpleName() + ".json");
        load();
    }

    /** Stores the entities; one with id 0 is new and gets the next id. */
    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) putRow(entity);
        save();
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(rows.size());
        for (JSONObject row : rows.values()) all.add(read(row));
        return all;
    }

    public synchronized boolean remove(T entity) {
        boolean removed = rows.remove(idGetter.a(entity)) != null;
        if (removed) save();
        return removed;
    }

    public synchronized void removeAll() {
        rows.clear();
        save();
    }

    private void putRow(T entity) {
        long id = idGetter.a(entity);
        if (id == 0) {
            id = ++lastId;
            cursor.attachId(entity, id);
        } else {
            lastId = Math.max(lastId, id);
        }
        try {
            rows.put(id, cursor.write(entity));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private T read(JSONObject row) {
        try {
            return cursor.read(row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        if (!file.isFile()) return;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            JSONObject all = new JSONObject(new String(bytes, 0, n, StandardCharsets.UTF_8));
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                long id = Long.parseLong(key);
                rows.put(id, all.getJSONObject(key));
                lastId = Math.max(lastId, id);
            }
        } catch (IOException | JSONException | NumberFormatException e) {
            // An unreadable or malformed file is logged, and the box keeps only the rows read
            // before the error.
            Log.w("Box", "Could not read " + file, e);
        }
    }

    private void save() {
        JSONObject all = new JSONObject();
        try {
            for (Map.Entry<Long, JSONObject> row : rows.entrySet()) all.put(String.valueOf(row.getKey()), row.getValue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("Box", "Could not write " + file, e);
        }
    }
}
