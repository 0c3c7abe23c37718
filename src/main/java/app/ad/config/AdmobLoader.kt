/*
 * Loads AdMob banners, interstitials and unified native ads for an AdWaterfall, and puts banners
 * and native ads into the container the waterfall supplies. Each load method builds a request and
 * installs listeners. On success the ad first goes to helper.tryStoreAd, and only when that
 * returns false is it attached by attachBanner or inflated by populateNativeAd into
 * helper.obtainContainerView(). Load failures call helper.showNextWithDelay unless the context is
 * a finishing Activity, and clicks go to helper.recordClick. Interstitials are never attached
 * here, because their listener receives the load result.
 */
package app.ad.config

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class AdmobLoader {

    /**
     * Holds the banner made by the latest loadBanner call; the banner listener reads this field
     * rather than a local when it destroys or attaches the view.
     */
    var adView: AdView? = null

    fun loadBanner(context: Context, type: AdType, adId: String, helper: AdWaterfall) {
        adView = AdView(context)
        adView?.let {
            // Remote config overrides the callback's size only when it returns a non-empty string;
            // null or empty keeps callback.adSize. The match is exact, so "LARGE_BANNER" gives
            // LARGE_BANNER but "large_banner" or any other unknown string gives BANNER.
            var adSize = helper.callback.adSize
            val rcAdSize = RemoteConfigManager.INSTANCE.getAdmobBannerSize(helper.position)
            if (!rcAdSize.isNullOrEmpty()) {
                adSize = when (rcAdSize) {
                    "BANNER" -> AdSize.BANNER
                    "LARGE_BANNER" -> AdSize.LARGE_BANNER
                    "MEDIUM_RECTANGLE" -> AdSize.MEDIUM_RECTANGLE
                    "SMART_BANNER" -> AdSize.SMART_BANNER
                    else -> AdSize.BANNER
                }
            }
            it.adSize = adSize
            it.adUnitId = adId
            it.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    try {
                        // The failed banner is destroyed before the finishing check, so it is
                        // released even when no fallback follows; exceptions from either step are
                        // only printed.
                        adView?.destroy()
                        if (context is Activity && (context as Activity).isFinishing) return
                        helper.showNextWithDelay(context)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (context is Activity && (context as Activity).isFinishing) return
                    val banner = adView
                    // The banner is attached right away only when tryStoreAd returns false.
                    if (banner != null && !helper.tryStoreAd(type, banner, adId)) attachBanner(helper, banner)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    helper.recordClick(type, adId)
                }
            }
            val adRequest = AdRequest.Builder().build()
            it.loadAd(adRequest)
        }
    }


    fun loadInterstitial(context: Context, type: AdType, adId: String, helper: AdWaterfall) {
        val interstitialAd = InterstitialAd(context)
        interstitialAd.adUnitId = adId
        // AdmobBannerListener receives the load, failure, click and close events; nothing in this
        // method shows the interstitial.
        interstitialAd.adListener = AdmobBannerListener(context, helper, type, interstitialAd, adId)
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }


    fun loadNativeAd(context: Context, type: AdType, adId: String, helper: AdWaterfall) {
        val builder = AdLoader.Builder(context, adId)
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    if (context is Activity && (context as Activity).isFinishing) return
                    if (!helper.tryStoreAd(type, ad, adId)) {
                        populateNativeAd(ad, helper, type, adId)
                    }
                }
            })
            .withAdListener(AdmobNativeListener(context, helper, type, adId))
        // A value of -1 from getAdChoicesPlacement selects the top-right corner; any other value
        // is passed to the SDK as given.
        val mNativeOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(if (helper.callback.getAdChoicesPlacement() == -1) NativeAdOptions.ADCHOICES_TOP_RIGHT else helper.callback.getAdChoicesPlacement())
            .build()
        val adLoader = builder.withNativeAdOptions(mNativeOptions).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun attachBanner(helper: AdWaterfall, admobBanner: AdView) {
        val adUnitId = admobBanner.adUnitId
        AnalyticsHelper.logAdShown(adUnitId, MyApp.getInstance())
        val parent = admobBanner.parent
        // A View can have only one parent, and addView throws if the banner is still attached
        // elsewhere, so it is detached first.
        if (parent != null) {
            (parent as ViewGroup).removeView(admobBanner)
        }
        val container = helper.obtainContainerView()
        container.addView(admobBanner)
    }

    fun populateNativeAd(ad: UnifiedNativeAd, helper: AdWaterfall, type: AdType, adUnitId: String?) {
        if (adUnitId != null) {
            AnalyticsHelper.logAdShown(adUnitId, MyApp.getInstance())
        }
        val container = helper.obtainContainerView()
        val layoutId = helper.callback.getLayoutIdForType(type)
        // Zero means there is no layout for this type, so the method returns without adding a
        // view, after the shown event above has already been logged.
        if (layoutId == 0) return
        val adView = LayoutInflater.from(container.context).inflate(layoutId, container, false) as UnifiedNativeAdView
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        val callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)
        // Each optional asset has its own try, so a layout that lacks that view (findViewById
        // giving null) skips only that asset. The headline is set outside any try, so every layout
        // used here needs ad_headline.
        try {
            adView.mediaView = mediaView
            mediaView.setOnHierarchyChangeListener(ImageAdjustListener())
        } catch (ignore: Exception) {
        }
        headlineView.text = ad.headline
        adView.headlineView = headlineView
        try {
            // A null body hides the view as INVISIBLE, which keeps its space, and leaves bodyView
            // unregistered.
            if (ad.body != null) {
                bodyView.text = ad.body
                adView.bodyView = bodyView
                bodyView.visibility = View.VISIBLE
            } else bodyView.visibility = View.INVISIBLE
        } catch (ignore: Exception) {
        }
        try {
            val icon = ad.icon
            // A missing icon uses GONE instead, which collapses the space, yet iconView is still
            // registered with adView.
            if (icon == null) iconView.visibility = View.GONE else {
                iconView.setImageDrawable(icon.drawable)
                iconView.visibility = View.VISIBLE
            }
            adView.iconView = iconView
        } catch (ignore: Exception) {
        }
        try {
            callToActionView.text = ad.callToAction
            adView.callToActionView = callToActionView
        } catch (ignore: Exception) {
        }
        // Called after all asset views have been assigned to adView.
        adView.setNativeAd(ad)
        val vc = ad.videoController
        // Video lifecycle callbacks are set only when the ad carries video content.
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = EmptyAdListener()
        }
        container.addView(adView)
    }
}
