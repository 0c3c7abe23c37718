/*
 * Filters an ad-type priority list by whether certain Facebook-family packages are installed, and
 * loads Facebook native and interstitial ads for an AdWaterfall. A loaded native ad goes to
 * tryStoreAd first and is rendered into helper.obtainContainerView() only when that returns false;
 * interstitial events go to FacebookInterstitialListener. While helper.isActive(context) holds,
 * errors pass on to helper.showNextWithDelay. Clicks and impressions are recorded per type and ad
 * id. Remote config chooses, per waterfall position, how much of a rendered native ad responds to
 * taps.
 */
package app.ad.config

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.model.AdType
import app.device.ScreenUtils
import app.remoteconfig.RemoteConfigManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import java.util.ArrayList

class FacebookAdLoader {

    /**
     * Returns a new list in the input order. When none of the five listed packages is reported
     * installed, types named fb_I or fb_N are dropped, so [fb_N, X, fb_I] becomes [X]. Otherwise,
     * including when a check throws, every type is copied.
     */
    fun filterAdTypes(priorities: List<AdType>): List<AdType> {
        val supports = ArrayList<AdType>()
        var noFacebook = false
        try {
            noFacebook = (!SizeFormatter.isPackageInstalled("com.facebook.katana")
                    && !SizeFormatter.isPackageInstalled("com.facebook.lite")
                    && !SizeFormatter.isPackageInstalled("com.instagram.android")
                    && !SizeFormatter.isPackageInstalled("com.facebook.orca")
                    && !SizeFormatter.isPackageInstalled("com.facebook.mlite"))
        } catch (e: Exception) {
            // a failed check counts as an installed Facebook app
        }

        if (noFacebook) {
            for (t in priorities) {
                if (!("fb_I" == t.typeName || "fb_N" == t.typeName)) {
                    supports.add(t)
                }
            }
        } else {
            supports.addAll(priorities)
        }
        return supports
    }

    fun loadFacebookNative(context: Context, type: AdType, adId: String, helper: AdWaterfall) {
        val nativeAd = NativeAd(context, adId)
        // Error and load events are dropped when isActive(context) is false; clicks and
        // impressions are recorded with no such check.
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}

            override fun onError(ad: Ad, adError: AdError) {
                if (!helper.isActive(context)) return
                helper.showNextWithDelay(context)
            }

            override fun onAdLoaded(ad: Ad) {
                if (!helper.isActive(context)) return
                // Rendering happens only when tryStoreAd returns false.
                if (!helper.tryStoreAd(type, ad, adId)) {
                    renderNativeAd(ad as NativeAd, helper, type)
                }
            }

            override fun onAdClicked(ad: Ad) {
                helper.recordClick(type, adId)
            }

            override fun onLoggingImpression(ad: Ad) {
                helper.recordImpression(type, adId)
            }
        })
        nativeAd.loadAd()
    }

    fun loadFacebookInterstitial(context: Context, type: AdType, adId: String, helper: AdWaterfall) {
        val interstitialAd = InterstitialAd(context, adId)
        interstitialAd.setAdListener(FacebookInterstitialListener(helper, type, adId, context))
        interstitialAd.loadAd()
    }


    fun renderNativeAd(ad: NativeAd, helper: AdWaterfall, type: AdType) {
        val layoutId = helper.callback.getLayoutIdForType(type)
        // As in the AdMob native path, zero means there is no layout for this type and nothing is
        // shown.
        if (layoutId == 0) return

        val container = helper.obtainContainerView()
        val inflater = LayoutInflater.from(container.context)
        val adView = inflater.inflate(layoutId, container, false) as ViewGroup
        val nativeAdLayout = NativeAdLayout(container.context)
        val adLayoutType = RemoteConfigManager.INSTANCE.getFbNaClickType(helper.position)
        // Clears any earlier view registration of this ad before it is registered with the newly
        // inflated layout.
        ad.unregisterView()

        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val adChoicesContainer = adView.findViewById<FrameLayout>(R.id.ad_choices_container)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        nativeAdCallToAction.text = ad.adCallToAction
        nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        // The safe call lets a layout without native_ad_sponsored_label still render. Title, body,
        // call-to-action and ad_choices_container are used without null checks.
        nativeAdSponsoredLabel?.text = ad.sponsoredTranslation

        val adOptionsView = AdOptionsView(adView.context, ad, nativeAdLayout)
        // The AdChoices view is a fixed 24 dp square pinned to the top end of its container. It is
        // given nativeAdLayout, the wrapper that is added to the container at the end.
        val adOptionsParams = FrameLayout.LayoutParams(ScreenUtils.dpToPx(24f), ScreenUtils.dpToPx(24f))
        adOptionsParams.gravity = Gravity.END or Gravity.TOP

        adChoicesContainer.addView(adOptionsView, adOptionsParams)
        // Value 0 makes only the call-to-action clickable. Value 1 adds title and body, plus icon
        // and media when present. Value 2 uses the two-argument registration with no clickable
        // list. Any other value registers nothing.
        when (adLayoutType) {
            0 -> {
                val clickableViews: MutableList<View> =  ArrayList()
                clickableViews.add(nativeAdCallToAction)
                ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
            }
            1 -> {
                val clickableViews: MutableList<View> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                clickableViews.add(nativeAdBody)
                if (nativeAdIcon != null) clickableViews.add(nativeAdIcon)
                if (nativeAdMedia != null) clickableViews.add(nativeAdMedia)
                ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
            }
            2 -> {
                ad.registerViewForInteraction(adView, nativeAdMedia)
            }
        }

        // The inflated layout sits inside the NativeAdLayout, and the container receives that
        // wrapper, not adView.
        nativeAdLayout.addView(adView)
        container.addView(nativeAdLayout)
    }
}
