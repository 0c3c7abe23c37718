// Stands in for the platform MediaStore provider (authority "media"), which the Robolectric host lacks.
// Each call indexes the files under external storage into an in-memory SQLite table and runs the
// caller's own selection on it. Register it as the host would:
//   Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
package app.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import java.io.File
import java.net.URLConnection

/**
 * Each query or delete reindexes external storage, so row ids change between calls, unlike the
 * platform provider's stable ids; media kinds are filtered by a mime prefix guessed from the file
 * name.
 */
class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT, " +
            "_display_name TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER)")
        return true
    }

    @Synchronized
    private fun index() {
        db.delete("files", null, null)
        Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }.forEach {
            db.insert("files", null, ContentValues().apply {
                put("_data", it.absolutePath); put("_size", it.length()); put("title", it.nameWithoutExtension)
                put("_display_name", it.name); put("mime_type", URLConnection.guessContentTypeFromName(it.name))
                put("date_added", it.lastModified() / 1000); put("date_modified", it.lastModified() / 1000)
            })
        }
    }

    /** The media tables (images, audio, video) narrow the files table by mime type. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val kind = listOf("images" to "image/", "audio" to "audio/", "video" to "video/")
            .firstOrNull { uri.pathSegments.contains(it.first) } ?: return selection to args
        val byType = "mime_type LIKE ?"
        return (if (selection.isNullOrEmpty()) byType else "($selection) AND $byType") to ((args ?: emptyArray()) + "${kind.second}%")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        index()
        val (sel, args) = where(uri, selection, selectionArgs)
        return db.query("files", projection, sel, args, null, null, sortOrder)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        index()
        val (sel, args) = where(uri, selection, selectionArgs)
        db.query("files", arrayOf("_data"), sel, args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", sel, args)
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Inserting and updating do nothing here, while the platform provider returns a new row or a
     * count.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
