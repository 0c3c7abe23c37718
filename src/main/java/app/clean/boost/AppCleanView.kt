/*
 * Shows one app at a time being cleaned. showAppIcon updates the count texts and starts an
 * explosion on the app icon, reporting to explosionListener, and stopExplosion halts it.
 * Construction inflates the layout and casts the context to Activity, so it needs an Activity
 * context. A click on the handled view goes through the listener's activity and posts
 * ShowResultTask.
 */
package app.clean.boost

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.battery.view.BatteryCleanView
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.battery.stop.ActivityHolder
import app.battery.stop.ShowResultTask
import app.battery.stop.explosion.ExplosionView

class AppCleanView(var mContext: Context) : ConstraintLayout(mContext), View.OnClickListener {
    interface AppCleanListener {
    }

    lateinit var explosionView: ExplosionView
    /**
     * Must be assigned before any click. onClick casts it to ActivityHolder, so the object must
     * implement both types.
     */
    lateinit var listener: AppCleanListener

    var explosionListener: ExplosionView.ExplosionListener = ServiceCallback(this)

    init {
        LayoutInflater.from(this.mContext).inflate(R.layout.layout_app_clean, this)
        this.explosionView = ExplosionView.create(this, mContext as Activity)
        val batteryCleanView = findViewById<BatteryCleanView>(R.id.clean_view)
        batteryCleanView.setDuration(4000)
        findViewById<ImageView>(R.id.view_back).setOnClickListener(this)
    }

    /**
     * With appCount 3 and totalCount 12 the texts show "3" and "/12". The icon's old animation is
     * cleared before the new drawable starts exploding.
     */
    fun showAppIcon(drawable: Drawable, appCount: Int, totalCount: Int) {
        findViewById<TextView>(R.id.tv_app_number).text = appCount.toString()
        findViewById<TextView>(R.id.tv_app_total_number).text = "/" + totalCount.toString()
        val ivAppIcon = findViewById<ImageView>(R.id.iv_app_icon)
        ivAppIcon.visibility = View.VISIBLE
        ivAppIcon.clearAnimation()
        ivAppIcon.setImageDrawable(drawable)
        this.explosionView.startExplosion(ivAppIcon, this.explosionListener)
    }

    override fun onClick(v: View) {
        // Only a click whose view id equals this literal acts. The activity started with request
        // code 1024 is then finished, and the task is queued on the activity's handler.
        if (v.id == 2131165748) {
            val holder = listener as ActivityHolder
            holder.activity.finishActivity(1024)
            // exiting is set before ShowResultTask is posted 500 ms later.
            holder.activity.setExiting(true)
            holder.activity.getHandler()
                .postDelayed(ShowResultTask(holder), 500)
        }
    }

    fun stopExplosion() {
        findViewById<ImageView>(R.id.iv_app_icon).clearAnimation()
        this.explosionView.stop()
    }
}
