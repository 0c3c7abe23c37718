package app.ad.config

import android.content.Context
import app.ad.model.AdType
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

/**
 * Stores a loaded interstitial without showing it. Impressions are counted when it is displayed,
 * not on the logging callback, and dismissal calls the callback's release().
 */
class FacebookInterstitialListener(
    private val helper: AdWaterfall,
    private val type: AdType,
    private val adId: String,
    private val context: Context
) : InterstitialAdListener {

    override fun onError(ad: Ad, adError: AdError) {
        // Results that arrive after the screen is inactive are ignored, so the waterfall does not
        // advance.
        if (!helper.isActive(context)) return
        helper.showNextWithDelay(context)
    }

    override fun onAdLoaded(ad: Ad) {
        if (!helper.isActive(context)) return
        helper.tryStoreAd(type, ad, adId)
    }

    override fun onAdClicked(ad: Ad) {
        helper.recordClick(type, adId)
    }

    override fun onLoggingImpression(ad: Ad) {
        // ignore
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        helper.recordImpression(type, adId)
    }

    override fun onInterstitialDismissed(ad: Ad) {
        helper.callback.release()
    }
}
