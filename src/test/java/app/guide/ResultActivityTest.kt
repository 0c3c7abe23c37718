/*
 * Drives ResultActivity under Robolectric and checks what it shows for each result type: the
 * header row, the order of the guide cards, the interstitial gate, the CPU countdown, the
 * back-press dialog and a card's button. Most tests read getItems only after pump(3500).
 * ResultsCompleteView is drawn on its own on a recording Canvas.
 */
package app.guide

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.ResultsCompleteView
import absolutely.kotlin.clean.result.ResultActivity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdWaterfall
import app.ad.config.AdmobBannerListener
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.clean.prefs.GuideMole
import app.model.result.ResultDataBean
import app.pump
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * setup creates, starts and resumes the activity before it is returned. The type goes in
     * result_type, and value defaults to "12".
     */
    private fun start(type: Int, value: String = "12") = Robolectric.buildActivity(ResultActivity::class.java,
        Intent(ctx, ResultActivity::class.java).putExtra("result_title", "Done").putExtra("result_value", value)
            .putExtra("result_unit", "MB").putExtra("result_desc", "freed").putExtra("result_type", type)).setup().get()

    @Test
    fun everyTypeShowsItsHeaderThenItsCards() {
        // Each type maps to the full order its cards may take. The assertion filters that order
        // down to the cards actually shown, so an absent card passes but two swapped cards fail.
        // For example, if type 1 shows boost and notify, the expected list is notify then boost.
        val orders = mapOf(1 to listOf("deep_clean", "notify", "file_manager", "app_manager", "boost", "battery", "cup_cool", "APPLock"),
            2 to listOf("battery", "cup_cool", "boost", "notify", "junk_clean", "deep_clean", "app_manager", "file_manager", "APPLock"),
            3 to listOf("battery", "cup_cool", "junk_clean", "boost", "notify", "deep_clean", "app_manager", "file_manager", "APPLock"),
            4 to listOf("junk_clean", "boost", "battery", "notify", "deep_clean", "app_manager", "file_manager", "cup_cool", "APPLock"))
        for ((type, order) in orders) {
            val a = start(type)
            assertEquals("Done", a.findViewById<TextView>(R.id.tv_title).text.toString())
            pump(3500)
            // The header bean must come first, ahead of every GuideMole card.
            assertTrue(a.getItems()[0] is ResultDataBean)
            val cards = a.getItems().filterIsInstance<GuideMole>().map { it.type }
            assertTrue(cards.contains("notify"))
            assertEquals(order.filter { it in cards }, cards)
            // The adapter's count must equal getItems, so the list and the RecyclerView stay in
            // step.
            assertEquals(a.getItems().size, a.findViewById<RecyclerView>(R.id.rv_guide_list).adapter!!.itemCount)
        }
    }

    @Test
    fun aLoadedInterstitialHoldsTheCardsUntilItCloses() {
        // A waterfall whose listener has reported a loaded ad is put in AdHolder before the
        // activity starts.
        val waterfall = AdWaterfall(AdPlace.RESULT_INTER, ResultAdAdapter())
        val listener = AdmobBannerListener(ctx, waterfall, AdType("am_I", 1), InterstitialAd(ctx), "id")
        listener.onAdLoaded()
        AdHolder.adController = waterfall
        val a = start(1)
        pump(3500)
        // While that ad is pending, the list stays empty even after pump. Only onAdClosed lets the
        // header and cards fill in.
        assertTrue(a.getItems().isEmpty())
        listener.onAdClosed()
        pump(3500)
        assertTrue(a.getItems()[0] is ResultDataBean)
    }

    @Test
    fun cpuResultCountsDown() {
        // Type 5 with value "3" runs the countdown for 30 ticks, each pairing 100 ms of real sleep
        // with 100 ms of looper time.
        val a = start(5, "3")
        for (i in 0 until 30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val text = a.findViewById<TextView>(R.id.tvDes).text.toString()
        // After those ticks, the text must show a °C reading that no longer contains 30, the
        // starting temp.
        assertTrue(text, text.contains("°C") && !text.contains("30"))
    }

    @Test
    fun cpuCountdownStopsWithThePage() {
        val controller = Robolectric.buildActivity(ResultActivity::class.java, Intent(ctx, ResultActivity::class.java)
            .putExtra("result_value", "3").putExtra("result_type", 5)).setup()
        // Destroying the page right after setup must stop the countdown, so temp is still 30 after
        // 2.8 s.
        controller.pause().stop().destroy()
        Thread.sleep(2800)
        assertEquals(30, controller.get().temp)
    }

    @Test
    fun completeCircleKeepsItsColorOnEveryFrame() {
        val view = ResultsCompleteView(ctx)
        val colors = ArrayList<Int>()
        // Records the paint color of every circle and ignores paths, so onDraw runs with no real
        // surface.
        val canvas = object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { colors.add(paint.color) }
            override fun drawPath(path: Path, paint: Paint) {}
        }
        view.onDraw(canvas)
        view.onDraw(canvas)
        // Both frames must use view.color, so drawing must not leave the paint changed.
        assertEquals(listOf(view.color, view.color), colors)
    }

    @Test
    fun firstBackAfterBoostOffersTheShortcutThenBackCloses() {
        // For type 3, the first back press shows a dialog instead of closing. Once it is
        // dismissed, a second press finishes the page.
        val a = start(3)
        a.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun cardButtonStartsItsFeatureAndCloses() {
        val a = start(1)
        pump(3500)
        val rv = a.findViewById<RecyclerView>(R.id.rv_guide_list)
        // The list has no window, so it is measured and laid out by hand before the holder at
        // position 1, the first card after the header, exists.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<AppCompatButton>(R.id.btn_guide_go).performClick()
        assertNotNull(shadowOf(a).nextStartedActivity)
        assertTrue(a.isFinishing)
    }
}
