/*
 * Finds installed non-system apps, other than this app itself, that appear to be running, and asks
 * the system to kill the background processes of given packages. scanCooler reads the
 * installed-app map on an IO coroutine and checks each entry with isProcessRunning and
 * isOwnPackage. It then hands the result to a listener on the main thread. isProcessRunning reads
 * the package's stopped flag on Android 7.0 and later, and searches a ps listing on older
 * versions. A single shared instance comes from getInstance.
 */
package app.cpu.manager

import absolutely.kotlin.clean.MyApp
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import app.launch.AppManager
import app.storage.bean.AppBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

class TallaRixManager private constructor() {

    private val activityManager = MyApp.instance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val packageManager = MyApp.instance().packageManager


    private val command = "ps"
    private val whitespacePattern = "\\s+"


    /**
     * Each package is handled on its own: a failure for one is printed and the loop moves on to
     * the next.
     */
    fun killProcesses(pkgSet: List<String>) {
        for (pkg in pkgSet) {
            try {
                activityManager.killBackgroundProcesses(pkg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every exception here is swallowed, so an unknown package or a failed step gives false,
     * meaning not running.
     */
    private fun isProcessRunning(pkg: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Running means installed and not in the stopped state
            var isStopped = true
            try {
                val ai = packageManager.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES)
                // The infix `and` binds tighter than `<=`, so this checks that the FLAG_STOPPED
                // bit is clear. An app with that bit set stays stopped.
                if (ai != null && ai.flags and ApplicationInfo.FLAG_STOPPED <= 0) {
                    isStopped = false
                }
            } catch (e0: Exception) {
            }

            if (!isStopped) {
                return true
            }
        } else {
            // Look for the package among the processes listed by ps
            val matchingLines = ArrayList<String>()
            val pids = ArrayList<Int>()
            var process: Process? = null
            var os: DataOutputStream? = null
            var indat: BufferedReader? = null
            try {
                // The output of ps is read to its end before waiting for the command to exit, so
                // a listing larger than the pipe buffer cannot block it.
                process = Runtime.getRuntime().exec(command)
                os = DataOutputStream(process!!.outputStream)
                indat = BufferedReader(InputStreamReader(process.inputStream))
                os.flush()
            } catch (e0: Exception) {
            }

            try {
                os?.close()
                indat?.use { indat ->
                    var line = indat.readLine()
                    while (line != null) {
                        // The process name is the last column: the package itself or one of
                        // its "package:name" processes.
                        val name = line.trim().split(Regex(whitespacePattern)).last()
                        // For pkg "com.a", the names "com.a" and "com.a:push" match, but "com.ab"
                        // does not.
                        if (name == pkg || name.startsWith("$pkg:")) {
                            matchingLines.add(line)
                        }
                        line = indat.readLine()
                    }
                }
                process!!.waitFor()
                process.destroy()
            } catch (e0: Exception) {
            }

            try {
                // The second column of a ps line is the process id
                for (item in matchingLines) {
                    val w = Pattern.compile(whitespacePattern)
                    val m = w.matcher(item)
                    // Runs of whitespace are collapsed to single spaces, so "u0_a1   1234  1 ..."
                    // splits into ["u0_a1", "1234", ...] and index 1 gives 1234. A non-numeric
                    // field throws and ends the loop, keeping the pids already gathered.
                    pids.add(Integer.valueOf(m.replaceAll(" ").split(" ").dropLastWhile { it.isEmpty() }[1]))
                }

            } catch (e0: Exception) {
            }


            // The pids are used only to tell whether at least one matching line had a numeric
            // second column.
            return pids.isNotEmpty()
        }
        return false
    }

    fun isOwnPackage(pkg: String): Boolean {
        return MyApp.instance().packageName == pkg
    }

    companion object {
        /**
         * Created on the first getInstance call and then reused for the life of the process.
         */
        private var instance: TallaRixManager? = null

        fun getInstance(): TallaRixManager {
            if (instance == null) {
                instance = TallaRixManager()
            }
            return instance!!
        }
    }

    interface ScanListener{
        fun onScanResult(result: Map<String, AppBean>)
    }

    /**
     * The coroutine runs on GlobalScope, so it is not tied to any lifecycle. The listener gets a
     * map keyed by package name, which is empty when nothing matches.
     */
    fun scanCooler(listener:ScanListener){
        GlobalScope.launch(Dispatchers.IO) {
            val apps = AppManager.getInstallApps()
            val appMap = mutableMapOf<String, AppBean>()
            for(entry in apps.entries){
                // These conditions short-circuit, so a system app never reaches the process check.
                if (!entry.value.system && isProcessRunning(
                        entry.key
                    ) && !isOwnPackage(entry.key)
                ) {
                    appMap[entry.key] = entry.value
                }
            }
            withContext(Dispatchers.Main){
                listener.onScanResult(appMap)
            }
        }
    }

}
