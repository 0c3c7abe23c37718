/*
 * Scans shared storage through the MediaStore files table for three kinds of reclaimable files:
 * APK packages, files of at least 200 MiB, and log files. Results go into the DeepSection entries
 * of a caller-supplied map keyed by ItemType. Each scan runs its queries on the IO dispatcher and
 * hops to the main thread for every row to report the current path and a size figure through
 * DeepScanCallback. Sections are mutated in place, so passing the same map to each scan
 * accumulates results, and sumSizes over that map gives the combined total. A scan whose section
 * is missing from the map returns without querying.
 */
package app.clean.deep.list

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.ad.config.SizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.R
import kotlinx.coroutines.withContext
import java.util.Calendar

class DeepScanManager {

    /**
     * MainScope uses the main dispatcher, so coroutines launched here start on the UI thread, and
     * each scan function moves its own work to IO. scope exposes this same instance, so cancelling
     * either one cancels every job launched from start.
     */
    val mainScope = MainScope()
    val scope get() = mainScope

    fun start(context: Context, callback: DeepScanCallback) {
        // The manager passes itself, the callback and the context to ScanStartCoroutine, and start
        // returns at once without waiting for the launched job.
        mainScope.launch { ScanStartCoroutine(this@DeepScanManager, callback, context).run() }
    }

    /**
     * Adds the current size of every section, and an empty map gives 0. With APK at 10 and BIG at
     * 200, the result is 210.
     */
    fun sumSizes(sizes: Map<ItemType, DeepSection>): Long {
        return sizes.entries.map { it.value.size }.sum()
    }

    suspend fun scanApks(context: Context, callback: DeepScanCallback, sizes: Map<ItemType, DeepSection>) {
        withContext(Dispatchers.IO) {
            // Without an APK section there is nowhere to store results, so the scan ends before
            // any query is made.
            val section = sizes[ItemType.APK] ?: return@withContext
            // Matches rows on external storage whose path ends in .apk, ordered smallest first; a
            // null cursor ends the scan without error.
            val cursor =
                context. contentResolver. query(MediaStore.Files.getContentUri("external"),
                    arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE),
                    MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'",
                    null,
                    MediaStore.Files.FileColumns.SIZE + " asc") ?: return@withContext
            try {
                val pm = context.packageManager
                while (cursor.moveToNext()) {
                    val path = cursor. getString(cursor. getColumnIndex(MediaStore.Files.FileColumns.DATA))
                    // Each path is posted to the main thread before it is validated, so the
                    // callback also sees files that are then skipped. The loop suspends until that
                    // post completes.
                    withContext(Dispatchers.Main) {
                        callback.onNameChanged(path)
                    }
                    if (!SizeFormatter.isValidFile(path)) {
                        continue
                    }
                    val size = cursor. getLong(cursor. getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    // Tries the app label read through the package manager, then the file name,
                    // then the localized unknown string, and stops at the first non-null value.
                    val name = SizeFormatter.getAppName(path, pm)
                            ?: SizeFormatter.getFileName(path)
                            ?: context.getString(R.string.unknown)
                    val apkItem = ApkItem(
                            name,
                            path
                    )
                    // Zero-size entries are dropped after the item is built, so they neither count
                    // toward the section total nor appear in its list.
                    if (size == 0L) continue
                    apkItem.size = size
                    // Section size and items are updated together, which keeps the section total
                    // in step with the items listed in it.
                    section. size = section. size + size
                    section. items.add(apkItem)
                    // The reported value is the total across all sections in the map, not the APK
                    // section alone.
                    withContext(Dispatchers.Main) {
                        callback.onTypeSizeChanged(ItemType.APK, sumSizes(sizes))
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading rows is printed and ends the loop, leaving the items
                // collected so far in the section; the finally block closes the cursor in both
                // cases.
                e. printStackTrace()
            } finally {
                cursor.close()
            }
        }
    }

    suspend fun scanBigFiles(context: Context, callback: DeepScanCallback, sizes: Map<ItemType, DeepSection>) {
        withContext(Dispatchers.IO) {
            val section = sizes[ItemType.BIG] ?: return@withContext
            // The threshold is 200 × 1024 × 1024 = 209,715,200 bytes, sent as a string bind
            // argument, with results ordered from smallest to largest.
            val cursor =
                context. contentResolver. query(MediaStore.Files.getContentUri("external"),
                    arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE),
                    MediaStore.Files.FileColumns.SIZE + " >= ?", arrayOf("" + 200 * 1024 * 1024),
                    MediaStore.Files.FileColumns.SIZE + " asc") ?: return@withContext
            try {
                while (cursor.moveToNext()) {
                    val path = cursor. getString(cursor. getColumnIndex(MediaStore.Files.FileColumns.DATA))
                    withContext(Dispatchers.Main) {
                        callback.onNameChanged(path)
                    }
                    if (!SizeFormatter.isValidFile(path)) {
                        continue
                    }
                    val size = cursor. getLong(cursor. getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    // Big files are named only by their file name, with the unknown string as the
                    // fallback.
                    val name = SizeFormatter.getFileName(path)
                            ?: context.getString(R.string.unknown)
                    val bigFileItem = BigFileItem(
                            name,
                            path
                    )
                    bigFileItem.size = size
                    section. size = section. size + size
                    section. items.add(bigFileItem)
                    withContext(Dispatchers.Main) {
                        callback.onTypeSizeChanged(ItemType.BIG, sumSizes(sizes))
                    }
                }
            } catch (e: Exception) {
                e. printStackTrace()
            } finally {
                cursor.close()
            }
        }
    }

    /**
     * Groups log files into three LogItem buckets by modification time: today, the seven days
     * before today, and anything older. Each non-empty bucket is added to the LOG section in that
     * order.
     */
    suspend fun scanLogs(context: Context, callback: DeepScanCallback, sizeNow: Map<ItemType, DeepSection>) {
        withContext(Dispatchers.IO) {
            val section = sizeNow[ItemType.LOG] ?: return@withContext
            try {
                val contentResolver = context.contentResolver
                val contentUri = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE)
                var logSize = sumSizes(sizeNow)
                // Midnight of the current day
                val zeroToday = Calendar.getInstance()
                zeroToday.set(Calendar.HOUR_OF_DAY, 0)
                zeroToday.set(Calendar.MINUTE, 0)
                zeroToday.set(Calendar.SECOND, 0)
                zeroToday.set(Calendar.MILLISECOND, 0)
                // date_modified is stored in seconds while this value is in milliseconds, so every
                // bound below is divided by 1000.
                val zeroTime = zeroToday.timeInMillis
                // Matches paths ending in .log, or paths containing log and ending in .txt. Each
                // window includes its start and excludes its end.
                val logSelection = "(_data like '%.log' OR _data like '%log%.txt') AND date_modified >= ? AND date_modified < ? "
                val today = LogItem(context.getString(R.string.today))
                // Today's window runs from midnight to midnight plus 86,400,000 ms. For a midnight
                // of 1,700,000,000,000 ms, the arguments are 1700000000 and 1700086400.
                var cursor: Cursor? = contentResolver.query(contentUri,
                    projection,
                    logSelection,
                    arrayOf("" + zeroTime / 1000, "" + (zeroTime + 24 * 60 * 60 * 1000) / 1000),
                    MediaStore.MediaColumns.DATA + " asc")
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        val string = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                        withContext(Dispatchers.Main) {
                            callback.onNameChanged(string)
                        }
                        if (!SizeFormatter.isValidFile(string)) {
                            continue
                        }
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                        // Each bucket keeps its valid paths and its own total, while the section
                        // total grows across all three buckets.
                        today.paths.add(string)
                        today.size = today.size + size
                        section.size = section.size + size
                        withContext(Dispatchers.Main) {
                            callback.onTypeSizeChanged(ItemType.LOG, logSize)
                        }
                    }
                    cursor.close()
                    // Each bucket is marked checked, but only a bucket with a positive total is
                    // added, so an empty period leaves no entry in the section.
                    today.checked = true
                    if (today.size > 0) section.items.add(today)
                }
                val sevenDaysAgo = LogItem(context. getString(R.string.last_7days))
                // This window reaches 7 × 86,400,000 = 604,800,000 ms back and ends at today's
                // midnight, exactly where today's window begins, so no file falls into both.
                cursor = contentResolver.query(contentUri,
                    projection,
                    logSelection,
                    arrayOf("" + (zeroTime - 7 * 24 * 60 * 60 * 1000) / 1000, "" + zeroTime / 1000),
                    MediaStore.MediaColumns.DATA + " asc")
                logSize = sumSizes(sizeNow)
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        val string = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                        withContext(Dispatchers.Main) {
                            callback.onNameChanged(string)
                        }
                        if (!SizeFormatter.isValidFile(string)) {
                            continue
                        }
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                        sevenDaysAgo.paths.add(string)
                        sevenDaysAgo.size = sevenDaysAgo.size + size
                        section.size = section.size + size
                        withContext(Dispatchers.Main) {
                            callback.onTypeSizeChanged(ItemType.LOG, logSize)
                        }
                    }
                    cursor.close()
                    sevenDaysAgo.checked = true
                    if (sevenDaysAgo.size > 0) section.items.add(sevenDaysAgo)
                }
                val earlier = LogItem(context.getString(R.string.earlier))
                // Older files use one upper bound equal to the start of the seven-day window, so
                // together the three buckets cover every modification time before tomorrow's
                // midnight.
                cursor = contentResolver.query(contentUri,
                    projection,
                    "(_data like '%.log' OR _data like '%log%.txt') AND date_modified < ?",
                    arrayOf("" + (zeroTime - 7 * 24 * 60 * 60 * 1000) / 1000),
                    MediaStore.MediaColumns.DATA + " asc")
                logSize = sumSizes(sizeNow)
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        val string = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                        withContext(Dispatchers.Main) {
                            callback.onNameChanged(string)
                        }
                        if (!SizeFormatter.isValidFile(string)) {
                            continue
                        }
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                        earlier.paths.add(string)
                        earlier.size = earlier.size + size
                        section.size = section.size + size
                        withContext(Dispatchers.Main) {
                            callback.onTypeSizeChanged(ItemType.LOG, logSize)
                        }
                    }
                    cursor.close()
                    earlier.checked = true
                    if (earlier.size > 0) section.items.add(earlier)
                }
            } catch (e: Exception) {
                // An exception in any bucket skips the buckets after it, while buckets already
                // added stay in the section.
                e.printStackTrace()
            }
        }
    }
}
