/*
 * Walks the items in order and passes each log path, APK path or big-file path to
 * FileDeleter.delete.
 */
package app.clean.deep.list

class ClearJunkTask(private val junkItems: List<CleanItem>) {

    fun run() {
        for (item in junkItems) {
            when (item) {
                is LogItem -> item.paths.forEach(FileDeleter::delete)
                is ApkItem -> FileDeleter.delete(item.apkPath)
                is BigFileItem -> FileDeleter.delete(item.bigPath)
            }
        }
    }
}
