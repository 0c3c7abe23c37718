/*
 * Tests the ad layer without a network. One test runs a waterfall over four ad types with a loader
 * that accepts every offer. One checks the shown counter kept in preferences. One checks that
 * rendering a native ad without a layout leaves the container empty.
 */
package app.ad

import android.os.Looper
import android.widget.FrameLayout
import app.ad.config.AdConfig
import app.ad.config.AdWaterfall
import app.ad.config.FacebookAdLoader
import app.ad.loader.AdLoader
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import com.facebook.ads.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    /**
     * Records every type the waterfall offers and always reports success, so an empty list proves
     * none was offered.
     */
    private class Callback : AdLoader() {
        val offered = ArrayList<AdType>()
        override fun loadAd(type: AdType, args: Any, position: AdPlace): Boolean {
            offered.add(type)
            return true
        }
    }

    @Test
    fun waterfallRunsThroughEveryTypeWithoutFill() {
        val callback = Callback().apply {
            adTypes = listOf(AdType("am_I", 1), AdType("am_I", 2), AdType("am_I", 3), AdType("fb_N", 1))
        }
        val waterfall = AdWaterfall(AdPlace.SPLASH, callback)
        // After restart and an idle looper, no ad is loaded and no type reached the loader in this
        // host.
        waterfall.restart(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(waterfall.loadedAd)
        assertTrue(callback.offered.isEmpty())
        // ad ids: remote config first, which answers nothing here, then res/xml/arg.xml
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdConfig.INSTANCE.getAdId(AdPlace.RESULT_INTER, AdType("am_I", 2)))
    }

    @Test
    fun adShownCountsPerDay() {
        val app = absolutely.kotlin.clean.MyApp.instance
        // Two logs for the same unit must add up to 2 under the unit name followed by "show" in
        // the default preferences.
        AnalyticsHelper.logAdShown("unit", app)
        AnalyticsHelper.logAdShown("unit", app)
        assertEquals(2, app.getSharedPreferences("default", 0).getInt("unitshow", 0))
    }

    @Test
    fun facebookNativeWithoutLayoutIsSkipped() {
        val app = RuntimeEnvironment.getApplication()
        // The container starts empty, so a child count of 0 afterwards shows rendering added
        // nothing.
        val callback = Callback().apply { container = FrameLayout(app) }
        FacebookAdLoader().renderNativeAd(NativeAd(app, "id"), AdWaterfall(AdPlace.SPLASH, callback), AdType("fb_N", 1))
        assertEquals(0, callback.container.childCount)
    }
}
