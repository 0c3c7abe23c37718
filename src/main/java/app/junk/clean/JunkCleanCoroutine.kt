/*
 * Deletes the given junk items. A coroutine launched in the caller's scope frees storage while the
 * items are deleted on the calling thread. System cache items are cleared by package name across
 * several cache directories, and other items are deleted whole.
 */
package app.junk.clean

import absolutely.kotlin.clean.MyApp
import app.junk.JunkItem
import app.junk.JunkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class JunkCleanCoroutine(
    private val junkItems: List<JunkItem>,
    private val cacheDataPath: String,
    private val myPkgName: String,
    private val secondaryCachePath: String?,
    private val cacheAndroidPaths: Array<File?>,
    private val externalCachePath: String?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // invoke does not wait for this job, so freeing storage may overlap the deletion loop
        // below.
        coroutineScope.launch {
            FileCleaner.INSTANCE.freeStorage(MyApp.instance)
        }.start()
        // Holding the list's monitor keeps out other code that synchronizes on the same list for
        // the whole loop.
        synchronized(junkItems) {
            for (junkItem in junkItems) {
                if (junkItem.type != JunkType.SYSTEM_CACHE) {
                    FileCleaner.INSTANCE.deleteAll(junkItem)
                } else {
                    // System cache entries are cleared per package in every known cache location
                    val pkgName = junkItem.pkgName ?: continue
                    FileCleaner.INSTANCE.deleteMatching(cacheDataPath, myPkgName, pkgName)
                    if (secondaryCachePath != null) {
                        FileCleaner.INSTANCE.deleteMatching(secondaryCachePath, myPkgName, pkgName)
                    }
                    // Null entries in cacheAndroidPaths are skipped.
                    for (file in cacheAndroidPaths) {
                        val absolutePath = file?.absolutePath
                        if (absolutePath != null) {
                            FileCleaner.INSTANCE.deleteMatching(absolutePath, myPkgName, pkgName)
                        }
                    }
                    if (externalCachePath != null) {
                        FileCleaner.INSTANCE.deleteMatching(externalCachePath, myPkgName, pkgName)
                    }
                }
            }
        }
    }
}
