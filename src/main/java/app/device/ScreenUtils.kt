/*
 * Process-wide screen metrics and view-capture helpers held in a companion object.
 * initDisplayMetrics, or its alias initialize, must run first: until then density, width, height
 * and status-bar height stay 0, so the size getters and dpToPx return 0. captureView draws a view
 * into a fresh bitmap through one shared Canvas guarded by a lock, and createBitmapSafely retries
 * after garbage collection on OutOfMemoryError.
 */
package app.device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

class ScreenUtils {
    companion object {
        private var density = 0f
        // 控制抓取屏幕使用的临时Canvas
        private val sharedCanvas = Canvas()

        private var screenHeight = 0
        private var screenWidth = 0
        private var statusBarHeight = 0

        /**
         * 将指定的View抓取成Bitmap
         *
         * @param view 需要抓取的View
         */
        fun captureView(view: View): Bitmap? {
            // 先判断view是否直接是ImageView
            if (view is ImageView) {
                val drawable = view.drawable
                if (drawable != null && drawable is BitmapDrawable) {
                    // Returns the drawable's own bitmap without drawing, so its size follows the
                    // image rather than the view's width and height.
                    return drawable.bitmap
                }
            }
            var result: Bitmap? = null
            view.clearFocus()
            result = createBitmapSafely(view.width, view.height,
                Bitmap.Config.ARGB_8888, 1)
            if (result != null) {
                synchronized(sharedCanvas) {
                    sharedCanvas.setBitmap(result)
                    view.draw(sharedCanvas)
                    // Detaching the bitmap keeps the shared canvas from holding on to the returned
                    // result.
                    sharedCanvas.setBitmap(null)
                }
            }
            return result
        }

        /**
         * 获取屏幕的宽度
         */
        fun getScreenWidth(): Int {
            return screenWidth
        }

        /**
         * 初始化度量标准
         *
         * @param context 应用程序上下文
         */
        fun initDisplayMetrics(context: Context?) {
            if (context == null || context.resources == null) {
                return
            }
            val dm = context.resources.displayMetrics
            ScreenUtils.density = dm.density
            ScreenUtils.screenWidth = dm.widthPixels
            ScreenUtils.screenHeight = dm.heightPixels
            // The status-bar height is computed only while the cached value is 0, so a later init
            // keeps the first non-zero height.
            ScreenUtils.statusBarHeight = getStatusBarHeight(context)
        }

        /**
         * 安全创建Bitmap
         *
         * @param width         宽度
         * @param height        高度
         * @param config        config
         * @param retryMaxTimes 重试次数
         */
        fun createBitmapSafely(
            width: Int, height: Int, config: Bitmap.Config,
            retryMaxTimes: Int,
        ): Bitmap? {
            try {
                return Bitmap.createBitmap(width, height, config)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // Each OutOfMemoryError spends one retry: with retryMaxTimes 1 that makes two
                // attempts, and 0 or less gives up after the first.
                if (retryMaxTimes > 0) {
                    System.gc()
                    return createBitmapSafely(width, height, config,
                        retryMaxTimes - 1)
                }
                return null
            }
        }

        /**
         * 根据（由位于每英寸160点的显示的密度）给定的单位值，计算相应的 像素
         *
         * @param dp 表示与密度无关的单位值
         */
        fun dpToPx(dp: Float): Int {
            // Adding 0.5 rounds to the nearest integer: at density 2.75, 16dp gives 44 + 0.5,
            // which truncates to 44, and 3dp gives 8.25 + 0.5, which truncates to 8.
            return (density * dp + 0.5f).toInt()
        }

        /**
         * 获取屏幕的高度
         */
        fun getScreenHeight(): Int {
            return screenHeight
        }

        /**
         * 获取状态栏高度
         *
         * @param context 应用上下文
         */
        fun getStatusBarHeight(context: Context): Int {
            if (statusBarHeight == 0) {
                try {
                    // Reads the framework's internal status_bar_height dimension id by reflection;
                    // on any failure the value stays 0 and the lookup repeats on the next call.
                    val c = Class.forName("com.android.internal.R\$dimen")
                    val o = c.newInstance()
                    val field = c.getField("status_bar_height")
                    val x = field[o] as Int
                    statusBarHeight = context.resources
                        .getDimensionPixelSize(x)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return statusBarHeight
        }


        fun initialize(context: Context?) = initDisplayMetrics(context)

        fun dp(dp: Float): Int = dpToPx(dp)

        fun dp2px(dp: Float): Int = dpToPx(dp)

        fun toPx(dp: Float): Int = dpToPx(dp)

        fun screenWidthPx(): Int = screenWidth

        fun getDialogWidth(): Int = screenWidth

        // The same 160dp wave as HomeBigCircle.
        fun wavelengthPx(): Float = dpToPx(160f).toFloat()

        /**
         * 根据（由位于每英寸160点的显示的密度）给定的单位值，计算相应的密度无关的单位
         *
         * @param pxValue 带单位的像素值
         */
        fun pxToDp(pxValue: Float): Int {
            // Rounds to the nearest integer: 100px at density 2.75 is 36.36, and adding 0.5
            // truncates to 36.
            return (pxValue / density + 0.5f).toInt()
        }
    }
}
