/*
 * Leads the user into the notification cleaner. If the cleaner is already on and notification
 * access is granted, it forwards straight to MessageListActivity. Otherwise the guide view plays
 * and the button leads to PermissionFlowCallback. With access already granted it calls onDismiss
 * at once. Without access it opens the access settings first, and onResume calls onDismiss when
 * the user returns.
 */
package absolutely.kotlin.clean.notification.ui

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.MessageGuideView
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.core.modules.NotificationCleanManager
import app.message.ui.CleanAnimationListener
import app.message.ui.PermissionCallback
import app.message.ui.PermissionFlowCallback
import app.ui.base.BaseActivity

/**
 * Intro of the notification cleaner: plays the guide, then "Clean now" asks for notification
 * access and, once it is granted, switches the cleaner on and opens the message list.
 */
class MessagePermissionActivity : BaseActivity() {
    private val permissionFlow = PermissionFlowCallback(this)
    /**
     * Set only when the settings page is opened, so the first onResume after onCreate sees false
     * and does nothing.
     */
    private var askedAccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (NotificationCleanManager.isEnabled() && NotificationCleanManager.isAccessGranted()) {
            startActivity(Intent(this, MessageListActivity::class.java))
            finish()
            // Returning here skips setting the layout on an activity that is already finishing.
            return
        }
        setContentView(R.layout.activity_message_permission)
        findViewById<MessageGuideView>(R.id.messageGuideView).listener = PermissionCallback(this)
        findViewById<View>(R.id.viewBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btCleanNow).setOnClickListener {
            if (NotificationCleanManager.isAccessGranted()) {
                permissionFlow.onDismiss()
            } else {
                askedAccess = true
                permissionFlow.openPermissionSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the access settings, granted or not.
        if (askedAccess) permissionFlow.onDismiss()
    }

    fun findCachedViewById(id: Int): View = findViewById(id)

    companion object {
        /** The guide has played: the button fades in. */
        @JvmStatic
        fun onGuideFinished(activity: MessagePermissionActivity) {
            // Fades btCleanNow from fully transparent to opaque over 500 ms, with
            // CleanAnimationListener attached to the animator.
            ObjectAnimator.ofFloat(activity.findCachedViewById(R.id.btCleanNow), "alpha", 0f, 1f).apply {
                duration = 500
                addListener(CleanAnimationListener(activity))
                start()
            }
        }
    }
}
