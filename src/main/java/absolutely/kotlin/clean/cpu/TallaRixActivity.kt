/*
 * Cools the CPU in steps. The temperature is read once, through a chain of fallbacks, and shown in
 * the chosen unit. The app list needs two things to be in place: scanDone and the scan result in
 * apps. refreshAppList can therefore be called after either one and acts only once both exist. The
 * scan runs only when the last cool-down was more than five minutes ago; otherwise apps stays null
 * and the list never appears. The button stops the selected apps, stamps the cool-down time and
 * hands the temperature to CPUAnimActivity. An empty scan instead sends message 2 to the handler,
 * which opens ResultActivity.
 */
package absolutely.kotlin.clean.cpu

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.GradientBgView
import absolutely.kotlin.clean.battery.view.ScanView
import absolutely.kotlin.clean.result.ResultActivity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.prefs.CleanTimeStore
import app.cpu.manager.TallaRixManager
import app.settings.SettingsStore
import app.storage.bean.AppBean
import app.tallarix.GradientBgListener
import app.tallarix.ScanListener
import app.tallarix.adapter.CpuAppAdapter
import app.tallarix.model.AppItem
import app.tallarix.temperature.TempReader
import app.ui.base.BaseActivity

/**
 * CPU cooler: shows the temperature, scans the running apps that heat the phone and, on "cool
 * down", stops the selected ones and plays the cooling animation.
 */
class TallaRixActivity : BaseActivity() {
    @JvmField var backPressed = false
    /**
     * True when more than COOL_INTERVAL has passed since the last cool-down; false skips the scan.
     */
    @JvmField var resultNeeded = true
    @JvmField var scanDone = false
    /**
     * Main-thread handler. Message 2 opens the cooled result unless the activity is already
     * finishing, so a message that arrives after back or coolDown does nothing. Every message is
     * reported as handled.
     */
    @JvmField var handler: Handler? = Handler(Looper.getMainLooper()) {
        if (it.what == 2 && !isFinishing) showCooledResult()
        true
    }
    /**
     * Null until the scan reports; an empty list means there is nothing to stop.
     */
    private var apps: List<AppItem>? = null
    /**
     * Backing list shared with the adapter: a title row of type 0 followed by the app rows.
     * coolDown only takes rows of type 1.
     */
    private val items = ArrayList<AppItem>()
    private lateinit var adapter: CpuAppAdapter
    /**
     * This is the value shown on screen and the value passed to CPUAnimActivity, so it is in
     * Fahrenheit whenever the unit setting is not 1.
     */
    private var temperature = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talla_rix)
        (findViewCached(R.id.tv_title) as TextView).text = getString(R.string.app_cpu_cooler)
        findViewCached(R.id.view_back).setOnClickListener { onBackPressed() }
        val bg = findViewCached(R.id.gradientBg) as GradientBgView
        bg.setListener(GradientBgListener(this))
        bg.setDuration(6000)
        bg.animateToEndColors()
        // Example: a last cool-down 2 minutes ago gives 120000 ms, which is not above 300000 ms,
        // so resultNeeded is false and no scan starts.
        resultNeeded = System.currentTimeMillis() - CleanTimeStore.getLastCoolDownTime() > COOL_INTERVAL
        temperature = readTemperature()
        // Unit code 1 keeps the Celsius reading; any other code converts it.
        if (SettingsStore.getTempUnit() == 1) {
            (findViewCached(R.id.tv_cpu_unit) as TextView).text = getString(R.string.degree_c)
        } else {
            temperature = TempReader.INSTANCE.celsiusToFahrenheit(temperature)
        }
        (findViewCached(R.id.tv_value) as TextView).text = temperature.toString()
        adapter = CpuAppAdapter(this, items)
        adapter.groupClickListener = CoolerCallback(this)
        val list = findViewCached(R.id.rv_cpu_app) as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewCached(R.id.mBtn).setOnClickListener { coolDown() }
        val scanView = findViewCached(R.id.cpuScanView) as ScanView
        scanView.setColors(Color.parseColor("#80ffffff"), Color.parseColor("#00000000"), Color.parseColor("#80ffffff"))
        scanView.repeatCount = 2
        scanView.listener = ScanListener(this)
        scanView.startAnimation()
        if (resultNeeded) {
            TallaRixManager.getInstance().scanCooler(object : TallaRixManager.ScanListener {
                override fun onScanResult(result: Map<String, AppBean>) {
                    // Every scanned app starts selected.
                    apps = result.values.map { bean ->
                        AppItem().also { it.label = bean.appName; it.pkgName = bean.packageName; it.selected = true }
                    }
                    // Returns at once if the scan animation has not finished yet.
                    refreshAppList()
                }
            })
        }
    }

    /** The remembered sensor first, then the thermal zones, then the battery. In Celsius. */
    private fun readTemperature(): Int {
        val reader = TempReader.INSTANCE
        // Each source is tried only while the reading is still 0 or below.
        var temp = if (reader.getGlobalTempPath() != "none") reader.readTemperatureFromPaths(arrayListOf(reader.getGlobalTempPath())) else 0
        if (temp <= 0) temp = reader.findTemperature("/sys/class/thermal", "thermal_zone", "type", "temp")
        if (temp <= 0) {
            val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // The battery broadcast reports tenths of a degree Celsius, so 312 becomes 31. A
            // missing sticky intent gives 0.
            temp = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10
        }
        return temp
    }

    /** Shows the list once both the scan animation and the app scan are done. */
    fun refreshAppList() {
        val found = apps
        if (!scanDone || found == null) return
        // Nothing heats the phone: straight to the cooled result.
        if (found.isEmpty()) {
            // Message 2 makes the handler open ResultActivity with the value 0.
            handler?.sendEmptyMessage(2)
            return
        }
        findViewCached(R.id.cpuScanView).visibility = View.GONE
        items.clear()
        // The title row goes first, with type 0 and an empty package name, so folding can keep it
        // and coolDown skips it.
        items.add(AppItem().also { it.type = 0; it.pkgName = "" })
        items.addAll(found)
        adapter.updateCheckState()
        adapter.notifyDataSetChanged()
        findViewCached(R.id.rv_cpu_app).visibility = View.VISIBLE
        val button = findViewCached(R.id.mBtn) as AppCompatButton
        button.visibility = View.VISIBLE
        // Enabled when at least one app row is selected.
        button.isEnabled = found.any { it.selected }
    }

    private fun coolDown() {
        // Only the selected rows of type 1 in items are stopped; the title row is never passed on.
        TallaRixManager.getInstance().killProcesses(items.filter { it.type == 1 && it.selected }.map { it.pkgName })
        // Stamping the time makes a screen opened within the next five minutes skip the scan.
        CleanTimeStore.setLastCoolDownTime(System.currentTimeMillis())
        startActivity(Intent(this, CPUAnimActivity::class.java).putExtra("CPU_TEM_VALUE", temperature))
        finish()
    }

    private fun showCooledResult() {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("result_title", getString(R.string.app_cpu_cooler))
        intent.putExtra("result_value", "0")
        intent.putExtra("result_desc", getString(R.string.result_cpu_desc))
        intent.putExtra("result_type", 5)
        startActivity(intent)
        finish()
    }

    fun findViewCached(id: Int): View = findViewById(id)

    override fun onBackPressed() {
        backPressed = true
        super.onBackPressed()
    }

    /** The title row folds the app rows in and out. */
    class CoolerCallback(@JvmField val activity: TallaRixActivity) : CpuAppAdapter.GroupClickListener {
        /**
         * Folds by keeping only the title row, and unfolds by appending the scan results again. It
         * does nothing before the scan has reported.
         */
        fun onGroupClick() {
            val found = activity.apps ?: return
            val items = activity.items
            // Example: a title plus 4 apps gives a size of 5, which is above 1, so the list folds
            // to 1 row. The next click sees a size of 1 and appends the 4 apps again.
            if (items.size > 1) items.retainAll { it.type == 0 } else items.addAll(found)
            activity.adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
         */
        private const val COOL_INTERVAL = 5 * 60 * 1000L
    }
}
