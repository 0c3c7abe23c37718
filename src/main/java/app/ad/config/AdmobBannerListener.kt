package app.ad.config

import android.app.Activity
import android.content.Context
import app.ad.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/**
 * Used for interstitial loads. A loaded ad is only handed to tryStoreAd and never shown here;
 * closing the ad reports to the callback through release().
 */
class AdmobBannerListener(
    private val context: Context,
    private val helper: AdWaterfall,
    private val type: AdType,
    private val interstitialAd: InterstitialAd,
    private val adUnitId: String
) : AdListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        helper.callback.release()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // A finishing Activity neither stores the ad nor advances the waterfall.
        if (context is Activity && (context as Activity).isFinishing) return
        helper.tryStoreAd(type, interstitialAd, adUnitId)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        if (context is Activity && (context as Activity).isFinishing) return
        helper.showNextWithDelay(context)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        helper.recordClick(type, adUnitId)
    }
}
