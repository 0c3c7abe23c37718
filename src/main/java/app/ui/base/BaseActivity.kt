/*
 * Base for the app's activities: on creation it paints a white status bar with dark icons, locks
 * the screen to portrait and reapplies the saved language. It opens an analytics session in
 * onStart and closes it in onStop. On Android 8.0 it also drops orientation requests from
 * translucent or floating windows.
 */
package app.ui.base

import absolutely.kotlin.clean.MyApp
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import app.analytics.AnalyticsHelper
import app.device.PreferenceDelegate
import app.language.LanguageManager
import app.ad.config.SizeFormatter
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    /**
     * The preference "sp_last_language" defaults to empty, which onCreate treats as no chosen
     * language and leaves the locale alone.
     */
    private val lastLanguage: String by PreferenceDelegate(
        MyApp.instance().applicationContext,
        "sp_last_language", ""
    )

    @SuppressLint("PrivateApi") // 解决Android 8.0 Only fullscreen opaque activities can request orientation
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Only API 26 is checked; on every other version the request goes straight to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            try {
                // Reflection reads the hidden Window styleable and calls
                // ActivityInfo.isTranslucentOrFloating on the theme's attributes. If any lookup
                // fails, the flag stays false and the request goes through.
                val styleableRes =
                    Class.forName("com.android.internal.R\$styleable").getField("Window")
                        .get(null) as IntArray
                val ta = obtainStyledAttributes(styleableRes)
                val m = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                ta.recycle()
                m.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isTranslucentOrFloating) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //        设置状态栏背景色
        SizeFormatter.setStatusBarColor(this, android.graphics.Color.WHITE)
        //        设置状态栏文字黑色
        SizeFormatter.setLightStatusBar(this, true)
        // This goes through the override above, so on 8.0 a translucent or floating activity is
        // not locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        if (!TextUtils.isEmpty(lastLanguage)) {
            LanguageManager.applyLanguage(lastLanguage, this)
        }
    }

    open fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    open fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // Paired with endSession in onStop, so every session started here is ended when the
        // activity stops.
        AnalyticsHelper.startSession(this)
    }

    override fun onStop() {
        super.onStop()
        AnalyticsHelper.endSession(this)
    }

}
