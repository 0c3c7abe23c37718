// Stand-in for ObjectBox (its native library is not served for this machine): the base of the cursor generated per entity,
// which moves an entity to and from a row of its properties.
package io.objectbox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are JSON objects here, not ObjectBox's native property buffers.
 */
public abstract class Cursor<T> {
    protected abstract JSONObject write(T entity) throws JSONException;

    protected abstract T read(JSONObject row) throws JSONException;

    /** Gives a newly put entity the id the box assigned. */
    protected abstract void attachId(T entity, long id);
}
