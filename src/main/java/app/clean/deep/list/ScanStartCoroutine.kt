/*
 * Builds the three result sections and hands them to the UI while empty. It then runs the log,
 * big-file and APK scans one after another into that same map, reporting each finished type and at
 * the end the summed size.
 */
package app.clean.deep.list

import android.content.Context
import app.R
import app.storage.bean.CheckState

class ScanStartCoroutine(private val scanner: DeepScanManager, private val ui: DeepScanCallback, private val context: Context) {

    suspend fun run() {
        // Only the log section starts fully checked. The display order follows this map (LOG, APK,
        // BIG), not the scan order.
        val resultMap = mapOf(
            ItemType.LOG to DeepSection(R.string.junk, R.mipmap.ic_home_junk, 0, CheckState.CHECK_ALL, false, 20),
            ItemType.APK to DeepSection(R.string.apk_file, R.mipmap.icon_apk, 0, null, false, 28),
            ItemType.BIG to DeepSection(R.string.large_file, R.mipmap.heavyg, 0, null, false, 28)
        )
        ui.onItemsChanged(resultMap)
        scanner.scanLogs(context, ui, resultMap)
        ui.onTypeChanged(ItemType.LOG)
        scanner.scanBigFiles(context, ui, resultMap)
        ui.onTypeChanged(ItemType.BIG)
        scanner.scanApks(context, ui, resultMap)
        ui.onTypeChanged(ItemType.APK)
        ui.onSizeChanged(scanner.sumSizes(resultMap))
    }
}
