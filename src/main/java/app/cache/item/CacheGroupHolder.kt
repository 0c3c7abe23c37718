package app.cache.item

import android.content.Context
import app.R

/**
 * The junk rule tables, read once from res/raw/junk_rules.txt: app caches by package, residual
 * folders by path and common junk by path.
 */
object CacheGroupHolder {
    private val cacheGroups = mutableMapOf<String, MutableList<CacheItem>>()
    private val residualGroups = mutableMapOf<String, MutableList<ResidualItem>>()
    private val systemCacheGroups = mutableMapOf<String, CommonItem>()
    private var loaded = false

    @Synchronized
    fun load(context: Context) {
        if (loaded) return
        context.resources.openRawResource(R.raw.junk_rules).bufferedReader().useLines { lines ->
            for (line in lines) {
                if (line.isBlank() || line.startsWith("#")) continue
                val f = line.split("\t")
                when (f[0]) {
                    "C" -> cacheGroups.getOrPut(f[1]) { mutableListOf() }
                        .add(CacheItem(f[2], f[1], f[3], f[4], f[5].toInt(), f[6].toInt()))
                    "R" -> residualGroups.getOrPut(f[1]) { mutableListOf() }.add(ResidualItem(f[3], f[2], f[1]))
                    "S" -> systemCacheGroups[f[1]] = CommonItem(f[1], f[2])
                }
            }
        }
        loaded = true
    }

    fun getCacheGroups(): Map<String, List<CacheItem>> = cacheGroups

    fun getResidualGroups(): Map<String, List<ResidualItem>> = residualGroups

    fun getSystemCacheGroups(): Map<String, CommonItem> = systemCacheGroups
}
