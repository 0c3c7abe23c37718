/*
 * Shows a full-screen, transparent guide window in which a hand icon plays a press animation over
 * and over. playHandAnimation runs one pass. When a pass ends, it posts repeatAnimationTask on the
 * handler, and that task starts the next pass, so the handler and the task form the loop. Tapping
 * the root layout sends a broadcast through the app instance and closes the activity without an
 * exit transition. A close-system-dialogs broadcast closes it without sending anything, and
 * onDestroy unregisters that receiver and drops the pending replay.
 */
package absolutely.kotlin.clean.base.util.permission;

import absolutely.kotlin.clean.MyApp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b0.s.c.i;

import app.device.PermissionUtilsKt;
import app.device.ScreenUtils;

import app.ViewIds;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

public final class GuideSingleActivity extends AppCompatActivity {
    /**
     * Built when the activity is constructed, on the main thread, so posted tasks run on the
     * thread that may touch views.
     */
    public final Handler handler = new Handler();
    /**
     * Created and registered in onCreate; unregistered in onDestroy.
     */
    public CloseDialogReceiver receiver;
    // Replays the hand animation after a short pause.
    public final Runnable repeatAnimationTask = new Runnable() {
        @Override
        public final void run() {
            // This check is what ends the replay loop, also for a post from a pass that was
            // still running when onDestroy removed the pending one.
            if (!GuideSingleActivity.this.isFinishing() && !GuideSingleActivity.this.isDestroyed()) {
                startHandAnimation(GuideSingleActivity.this);
            }
        }
    };
    /**
     * Created on first use by _$_findCachedViewById; maps a view id to the view found for it.
     */
    public HashMap viewCache;

    /**
     * Static bridge used by the root layout's click listener.
     */
    public static final void closeFromClick(GuideSingleActivity activity) {
        activity.sendCloseBroadcast();
    }

    /**
     * Static bridge used by repeatAnimationTask to start the next pass.
     */
    public static final void startHandAnimation(GuideSingleActivity activity) {
        activity.playHandAnimation();
    }

    /**
     * Looks each id up at most once while it is found. A null result is stored too, but a null hit
     * counts as a miss, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * One pass lifts the hand, presses it, and lowers it, for 500 + 800 + 500 = 1800 ms in total.
     * Then the end listener waits 800 ms before the next pass, so a full cycle lasts about 2600
     * ms. For example, if dpToPx(40) returns 120, the hand rises to translationY -60 and comes
     * back to 0.
     */
    public final void playHandAnimation() {
        ((ImageView) _$_findCachedViewById(ViewIds.sw_show)).setImageResource(2131099892);
        AnimatorSet animatorSet = new AnimatorSet();
        // The press runs scaleX and scaleY together through 1 to 0.7 to 1, and only after that
        // does the hand drop back from the lifted offset to 0.
        animatorSet.play(ObjectAnimator.ofFloat((ImageView) _$_findCachedViewById(ViewIds.iv_hand), "scaleX", new float[]{1.0f, 0.7f, 1.0f}).setDuration(800)).with(ObjectAnimator.ofFloat((ImageView) _$_findCachedViewById(ViewIds.iv_hand), "scaleY", new float[]{1.0f, 0.7f, 1.0f}).setDuration(800)).before(ObjectAnimator.ofFloat((ImageView) _$_findCachedViewById(ViewIds.iv_hand), "translationY", new float[]{((float) (-ScreenUtils.Companion.dpToPx(40.0f))) / 2.0f, 0.0f}).setDuration(500));
        AnimatorSet animatorSet2 = new AnimatorSet();
        // The outer set plays the lift first and then all of the inner set, which gives the lift,
        // press, drop order.
        animatorSet2.play(ObjectAnimator.ofFloat((ImageView) _$_findCachedViewById(ViewIds.iv_hand), "translationY", new float[]{0.0f, ((float) (-ScreenUtils.Companion.dpToPx(40.0f))) / 2.0f}).setDuration(500)).before(animatorSet);
        animatorSet2.start();
        // The listener is attached after start(), which still works because the set ends on a
        // later frame, not inside start().
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
                ((ImageView) GuideSingleActivity.this._$_findCachedViewById(ViewIds.sw_show)).setImageResource(2131099893);
                // Each end schedules the next pass, so the animation repeats until the activity is
                // finishing or destroyed.
                GuideSingleActivity.this.handler.postDelayed(GuideSingleActivity.this.repeatAnimationTask, 800);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }
        });
    }

    /**
     * finish() comes before overridePendingTransition(0, 0), which then removes the closing
     * animation. The broadcast goes out through the application instance, not this activity.
     */
    public final void sendCloseBroadcast() {
        Intent intent = new Intent();

        intent.setAction(PermissionUtilsKt.getGuideBackAction(this));
        MyApp.Companion.getInstance().sendBroadcast(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window gets a transparent background and is sized to the full screen width and
        // height reported by ScreenUtils.
        setContentView(2131361864);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = getWindow();
        i.a(window, "window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.Companion.getScreenWidth();
        attributes.height = ScreenUtils.Companion.getScreenHeight();
        attributes.gravity = 80;
        Window window2 = getWindow();
        i.a(window2, "window");
        window2.setAttributes(attributes);
        this.receiver = new CloseDialogReceiver();
        // Unlike a tap, this receiver only finishes the activity and sends no back broadcast.
        registerReceiver(this.receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.root_layout)).setBackgroundColor(getResources().getColor(2130968736));
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.root_layout)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        closeFromClick(GuideSingleActivity.this);
                    }
                }
        );
        // Starts the first pass; every later pass comes from the end listener.
        playHandAnimation();
    }

    @Override
    public void onDestroy() {
        // The catch lets the handler cleanup and super.onDestroy still run if unregistering fails.
        try {
            unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a replay that is waiting in the queue, so no new pass is scheduled from it after
        // destroy.
        this.handler.removeCallbacks(this.repeatAnimationTask);
        super.onDestroy();
    }

    // Closes the guide when system dialogs are dismissed (e.g. home or recents pressed).
    public final class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                i.a("context");
                throw null;
            }
            if (intent == null) {
                i.a("intent");
                throw null;
            }
            // Skips finish() when a tap has already started closing the activity.
            if (!GuideSingleActivity.this.isFinishing()) {
                GuideSingleActivity.this.finish();
            }
        }
    }
}
