/*
 * Forwards native-ad load failures and clicks from the AdMob SDK to the waterfall. Successful
 * loads are handled by the loader's own loaded listener, and a finishing Activity context stops
 * the move to the next source.
 */
package app.ad.config

import android.app.Activity
import android.content.Context
import app.ad.model.AdType
import com.google.android.gms.ads.AdListener

class AdmobNativeListener(
    private val context: Context,
    private val helper: AdWaterfall,
    private val type: AdType,
    private val adUnitId: String
) : AdListener() {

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
