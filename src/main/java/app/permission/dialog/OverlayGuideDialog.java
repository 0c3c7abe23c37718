/*
 * Shows a transparent, full-width dialog at the bottom of the screen that loops an animation of
 * one image view while swapping another view's image. The constructor picks the window type.
 * onCreate lays out the content, registers a receiver for the system close-dialogs broadcast,
 * makes a tap on the root view dismiss, and starts the first cycle. Each cycle posts
 * repeatAnimationTask on the handler 800 ms after it ends. dismiss unregisters the receiver and
 * removes that pending task before closing.
 */
package app.permission.dialog;

import absolutely.kotlin.clean.MyApp;
import absolutely.kotlin.clean.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.device.PermissionUtilsKt;
import app.device.ScreenUtils;

import androidx.appcompat.app.AppCompatDialog;

public final class OverlayGuideDialog extends AppCompatDialog {

    /**
     * Close dialog when pressing Home key
     */
    public CloseDialogReceiver closeReceiver;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog.
     */
    public final Handler handler = new Handler();
    /**
     * The isShowing check matters because a cycle still running at dismiss ends later and posts
     * this task again; the check stops the loop there.
     */
    public final Runnable repeatAnimationTask = new Runnable() {
        @Override
        public final void run() {
            if (isShowing()) {
                runAnimationLoop();
            }
        }
    };

    /**
     * Theme id 0 lets AppCompatDialog use the dialog theme from the context. The type is set here,
     * before any show, because a window's type must be fixed before it is added.
     */
    public OverlayGuideDialog(Context context) {
        super(context, 0);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The window type depends on API level. The API 26 check runs last and overrides the API
        // 23 choice. Without overlay permission, TYPE_TOAST is used on 23 to 25 and, on 26 and
        // up, an application window over the host activity.
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(MyApp.Companion.getAppContext())) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Worked cases: API 22 keeps TYPE_SYSTEM_ERROR; API 24 without the permission gets
        // TYPE_TOAST; API 30 gets TYPE_APPLICATION_OVERLAY with the permission and
        // TYPE_APPLICATION without.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = PermissionUtilsKt.hasOverlayPermission(context)
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        getWindow().setType(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs from the first show, before the window is added, so editing the attributes
        // object in place is enough for the gravity and width to apply.
        setContentView(R.layout.dialog_overlay_guide);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ScreenUtils.Companion.getScreenWidth();

        closeReceiver = new CloseDialogReceiver();

        Context context = getContext();
        if (context != null) {
            context.registerReceiver(
                    closeReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            );
        }

        ((ConstraintLayout) findViewById(ViewIds.root_layout)).setOnClickListener(new DismissClickListener(this));

        startAnimation();
    }

    private void runAnimationLoop() {
        startAnimation();
    }

    /**
     * Builds new animators on every call. The hand view moves up from 0 to minus half of 40 dp in
     * 500 ms, shrinks to 0.7 on both axes and back in 800 ms, then returns to 0 in 500 ms, about
     * 1800 ms in all.
     */
    public final void startAnimation() {
        ((ImageView) findViewById(ViewIds.sw_show)).setImageResource(R.drawable.fun_img_def_func_switch_on);
        ObjectAnimator handScaleToSmallAnimator = ObjectAnimator.ofFloat(
                (ImageView) findViewById(ViewIds.iv_hand),
                "scaleX",
                1F, 0.7F, 1F
        ).setDuration(800L);

        ObjectAnimator handScaleToBigAnimator = ObjectAnimator.ofFloat(
                (ImageView) findViewById(ViewIds.iv_hand),
                "scaleY",
                1F, 0.7F, 1F
        ).setDuration(800L);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator handTranslateToTopAnimator = ObjectAnimator.ofFloat(
                (ImageView) findViewById(ViewIds.iv_hand),
                "translationY",
                -ScreenUtils.Companion.dpToPx(40f) / 2f,
                0f
        ).setDuration(500L);

        // scaleX and scaleY run together so the view shrinks evenly; the return move waits for
        // both.
        scaleAnimatorSet.play(handScaleToSmallAnimator).with(handScaleToBigAnimator)
                .before(handTranslateToTopAnimator);

        AnimatorSet autoPressButtonAnimatorSet = new AnimatorSet();

        ObjectAnimator dragPositionBottomAnimator = ObjectAnimator.ofFloat(
                (ImageView) findViewById(ViewIds.iv_hand),
                "translationY",
                0F,
                -ScreenUtils.Companion.dpToPx(40f) / 2f
        ).setDuration(500L);

        autoPressButtonAnimatorSet.play(dragPositionBottomAnimator).before(scaleAnimatorSet);

        autoPressButtonAnimatorSet.start();
        // Added after start, yet onAnimationEnd still fires because the set finishes on later
        // frames; with the 800 ms pause one loop takes about 2600 ms.
        autoPressButtonAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ImageView) findViewById(ViewIds.sw_show)).setImageResource(R.drawable.fun_img_def_func_switch_off);
                // restart the animation after a short pause
                handler.postDelayed(repeatAnimationTask, 800L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    @Override
    public void dismiss() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as on a second dismiss; the catch logs it so closing goes on.
        try {
            if (closeReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(closeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacks(repeatAnimationTask);

        super.dismiss();
    }

    /**
     * Inner class so it can reach the enclosing dialog; the isShowing check keeps a broadcast that
     * arrives while hidden from dismissing again.
     */
    public final class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
