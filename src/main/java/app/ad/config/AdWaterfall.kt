/*
 * Tries the ad types of one place one at a time. restart filters the list through
 * FacebookAdLoader, sets the start index and calls loadStep. loadStep looks up the ad id for the
 * current type and passes this waterfall, the type and the id to the AdMob or Facebook loader. A
 * missing id or an unknown type name skips ahead through showNextWithDelay. Delayed steps go
 * through a main-looper handler, so restart and release cancel any that are pending.
 */
package app.ad.config

import absolutely.kotlin.clean.MyApp
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ad.loader.AdLoader
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.facebook.ads.Ad as FacebookAd
import com.facebook.ads.InterstitialAd as FacebookInterstitialAd
import com.facebook.ads.NativeAd as FacebookNativeAd

/**
 * The waterfall of one ad place: tries the callback's ad types in order, from the callback's index,
 * and moves to the next type after each failure until one loads. An ad the callback keeps
 * (loadAd returns true) waits in [loadedAd] until [showLoadedAd].
 */
class AdWaterfall(@JvmField val position: AdPlace, @JvmField val callback: AdLoader) {

    /** The loaded SDK ad: an AdMob InterstitialAd, UnifiedNativeAd or AdView, or a Facebook InterstitialAd or NativeAd. */
    @JvmField
    var loadedAd: Any? = null
    /**
     * Set together with loadedAd and loadedAdId; showLoadedAd returns early unless all three are
     * set.
     */
    private var loadedType: AdType? = null
    private var loadedAdId: String? = null
    /**
     * The filtered list from the last restart; when it is empty, loadStep stops at once.
     */
    private var types: List<AdType> = emptyList()
    /**
     * Index into types of the type being tried; once it passes the end, the waterfall is over.
     */
    private var step = 0
    /**
     * Blocks further steps after release; restart clears it.
     */
    private var released = false
    private val handler = Handler(Looper.getMainLooper())
    private val admobLoader = AdmobLoader()
    private val facebookLoader = FacebookAdLoader()

    fun restart(context: Context) {
        // Cancels steps still waiting from an earlier run, so two runs cannot interleave.
        handler.removeCallbacksAndMessages(null)
        released = false
        types = facebookLoader.filterAdTypes(callback.adTypes ?: emptyList())
        // A negative index from the callback is clamped to 0; an index past the end loads nothing.
        step = maxOf(callback.getIndex(), 0)
        loadStep(context)
    }

    private fun loadStep(context: Context) {
        // Example: with two types, a step of 2 has run past the end and nothing loads.
        if (released || step >= types.size) return
        val type = types[step]
        val adId = AdConfig.INSTANCE.getAdId(position, type)
        // A type with no configured id is skipped in the same way as a failure.
        if (adId.isNullOrEmpty()) {
            showNextWithDelay(context)
            return
        }
        when (type.typeName) {
            "am_B" -> admobLoader.loadBanner(context, type, adId, this)
            "am_I" -> admobLoader.loadInterstitial(context, type, adId, this)
            "am_N" -> admobLoader.loadNativeAd(context, type, adId, this)
            "fb_N" -> facebookLoader.loadFacebookNative(context, type, adId, this)
            "fb_I" -> facebookLoader.loadFacebookInterstitial(context, type, adId, this)
            else -> showNextWithDelay(context)
        }
    }

    /** Goes on to the next ad type after the remote-config delay for this place (none by default). */
    fun showNextWithDelay(context: Context) {
        // The step advances now and the load happens after the delay, so a release in between
        // cancels the load.
        step++
        handler.postDelayed({ loadStep(context) }, RemoteConfigManager.INSTANCE.getLoadNextAdTime(position))
    }

    /** Hands a loaded ad to the callback; true when it keeps the ad for [showLoadedAd]. */
    fun tryStoreAd(type: AdType, ad: Any, adId: String): Boolean {
        // A declined ad is neither stored nor used to advance the waterfall here; the false result
        // goes back to the loader.
        if (!callback.loadAd(type, ad, position)) return false
        loadedAd = ad
        loadedType = type
        loadedAdId = adId
        return true
    }

    fun isReady(): Boolean = loadedAd != null

    fun hasLoadedAd(): Boolean = loadedAd != null

    fun show() = showLoadedAd()

    /** Shows the kept ad: an interstitial full screen, a native ad or banner in the callback's container. */
    fun showLoadedAd() {
        // Nothing is shown until an ad has been kept.
        val ad = loadedAd ?: return
        val type = loadedType ?: return
        val adId = loadedAdId ?: return
        when (ad) {
            is InterstitialAd -> {
                // Of the formats here, only AdMob interstitials are logged as shown; native ads
                // and banners are passed to their loaders.
                recordImpression(type, adId)
                ad.show()
            }
            is FacebookInterstitialAd -> ad.show()
            is UnifiedNativeAd -> admobLoader.populateNativeAd(ad, this, type, adId)
            is FacebookNativeAd -> facebookLoader.renderNativeAd(ad, this, type)
            is AdView -> admobLoader.attachBanner(this, ad)
        }
    }

    fun recordClick(type: AdType, adId: String) {
        // Logs an event named by the ad id, with the type name under "click".
        AnalyticsHelper.logEventWithParams(adId, mapOf("click" to type.typeName))
    }

    fun recordImpression(type: AdType, adId: String) {
        AnalyticsHelper.logAdShown(adId, MyApp.instance)
    }

    /** False once released, or when the screen that asked for the ad is finishing. */
    fun isActive(context: Context): Boolean = !released && !(context is Activity && context.isFinishing)

    /**
     * Throws IllegalStateException, naming the place, when the callback has no container, so
     * native ads and banners need a container set before showLoadedAd.
     */
    fun obtainContainerView(): ViewGroup =
        callback.container ?: throw IllegalStateException("No ad container for $position")

    /** Stops the waterfall and destroys the kept ad. The callback is left alone: its release() calls this. */
    fun release() {
        // Pending steps are dropped first, so no new load starts once the ad is gone.
        handler.removeCallbacksAndMessages(null)
        released = true
        when (val ad = loadedAd) {
            is AdView -> ad.destroy()
            is UnifiedNativeAd -> ad.destroy()
            is FacebookAd -> ad.destroy()
        }
        // Cleared whatever its type, so isReady and hasLoadedAd both report false afterwards.
        loadedAd = null
    }
}
