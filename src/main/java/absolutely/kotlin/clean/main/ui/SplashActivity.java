/*
 * Launch screen that plays a progress animation while an ad waterfall loads, then moves on to
 * MainActivity in one of several ways. onCreate may start a junk scan, increments the launch
 * counter, starts the progress animation with an end listener, then builds an AdWaterfall for the
 * splash place over four ad types starting at index 0 and restarts it at once. When the animation
 * ends, an unready waterfall goes straight to MainActivity. A j or NativeAd is shown in place with
 * a skip button and an 800 ms transition that moves the logo and title onto anchor views, and a
 * y.e.b.b.a.i or InterstitialAd opens MainActivity and then shows. onDestroy releases the
 * waterfall, and back presses do nothing.
 */
package absolutely.kotlin.clean.main.ui;

import absolutely.kotlin.clean.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.config.AdWaterfall;
import app.ad.config.SizeFormatter;
import app.ad.loader.AdLoader;
import app.ad.model.AdPlace;
import app.ad.model.AdType;
import app.analytics.AnalyticsHelper;
import app.device.PermissionUtilsKt;
import app.device.ScreenUtils;
import app.home.ui.SplashAdAdapter;
import app.home.ui.ShowTextAnimListener;
import app.home.ui.SplashClickListener;
import app.home.ui.SplashRunnable;
import app.home.ui.ViewSwitchAnimListener;
import app.junk.JunkScanManager;
import app.junk.ScanListener;
import app.launch.LaunchCounter;
import app.remoteconfig.RemoteConfigManager;
import app.ui.base.BaseActivity;

import b0.s.c.i;
import kotlin.jvm.internal.Ref;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.util.HashMap;

import y.e.b.b.a.n.j;

public final class SplashActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    /**
     * Assigned near the end of onCreate; the animation-end listener and onDestroy both end in a
     * throw if it is still null.
     */
    public AdWaterfall adManager;

    /**
     * Forwards to startMainActivity on the given instance.
     */
    public static final void navigateToMainFromActivity(SplashActivity splashActivity) {
        splashActivity.startMainActivity();
    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, and finish
        // then removes this splash, so back from MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * An empty body ignores back presses, so the splash can only be left through its own
     * navigation.
     */
    public void onBackPressed() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SizeFormatter.setStatusBarColor(this, getResources().getColor(2130968719));
        SizeFormatter.setLightStatusBar(this, false);
        setContentView(2131361844);
        // The scan starts only when both checks pass, and it gets a null listener, so this
        // activity never waits on its result.
        if (PermissionUtilsKt.hasStoragePermission(this) && PermissionUtilsKt.canScanStorage(this)) {
            JunkScanManager.INSTANCE.startScan((Context) this, (ScanListener) null);
        }
        LaunchCounter.INSTANCE.incrementLaunchNumber();
        ((SplashProgressBar) _$_findCachedViewById(R.id.splash_progress)).startProgressAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                AdWaterfall splashAdManager = SplashActivity.this.adManager;
                if (splashAdManager == null) {
                    i.c("adManager");
                    throw null;
                }
                // If the waterfall is not ready when the progress animation ends, no ad is shown,
                // and the outer else goes straight to MainActivity.
                if (splashAdManager.isReady()) {
                    SplashActivity activity = SplashActivity.this;
                    AdWaterfall readyAdManager = activity.adManager;
                    if (readyAdManager == null) {
                        i.c("adManager");
                        throw null;
                    }
                    if (readyAdManager.isReady()) {
                        AdWaterfall loadedAdManager = activity.adManager;
                        if (loadedAdManager == null) {
                            i.c("adManager");
                            throw null;
                        }
                        Object loadedAd = loadedAdManager.loadedAd;
                        // The loaded ad's type picks the path: j or NativeAd is shown on this
                        // screen with the transition, y.e.b.b.a.i or InterstitialAd is shown after
                        // MainActivity starts, and any other type only starts MainActivity.
                        if (!(loadedAd instanceof j) && !(loadedAd instanceof NativeAd)) {
                            if (!(loadedAd instanceof y.e.b.b.a.i) && !(loadedAd instanceof InterstitialAd)) {
                                activity.startMainActivity();
                            } else {
                                // startMainActivity calls finish on this activity before show()
                                // runs on the waterfall.
                                activity.startMainActivity();
                                AdWaterfall showingAdManager = activity.adManager;
                                if (showingAdManager == null) {
                                    i.c("adManager");
                                    throw null;
                                }
                                showingAdManager.show();
                            }
                        } else {
                            AdWaterfall showingAdManager = activity.adManager;
                            if (showingAdManager == null) {
                                i.c("adManager");
                                throw null;
                            }
                            showingAdManager.show();
                            TextView skipView = (TextView) activity._$_findCachedViewById(R.id.skip);
                            i.a((Object) skipView, "skip");
                            skipView.setVisibility(View.VISIBLE);
                            // The delay before SplashRunnable is posted, in milliseconds as
                            // postDelayed expects; a value of 0 or less posts nothing and leaves
                            // only the tap on skip.
                            long skipDelay = RemoteConfigManager.INSTANCE.getSplashNativeAdAutoSkip();
                            if (RemoteConfigManager.INSTANCE.getSplashNativeAdAutoSkip() > 0L) {
                                ((TextView) activity._$_findCachedViewById(R.id.skip)).postDelayed(new SplashRunnable(activity), skipDelay);
                            }
                            ((TextView) activity._$_findCachedViewById(R.id.skip)).setOnClickListener(new SplashClickListener(activity));
                            // Positions and sizes are read from the current layout at this moment,
                            // and every delta below is computed from these values.
                            View adContainer = activity._$_findCachedViewById(R.id.adContainer);
                            i.a((Object) adContainer, "adContainer");
                            View splashProgress = activity._$_findCachedViewById(R.id.splash_progress);
                            i.a((Object) splashProgress, "splash_progress");
                            View layoutAnchor = activity._$_findCachedViewById(R.id.layout_anchor);
                            i.a((Object) layoutAnchor, "layout_anchor");
                            View ivIcon = activity._$_findCachedViewById(R.id.ivIcon);
                            i.a((Object) ivIcon, "ivIcon");
                            View iconAnchor = activity._$_findCachedViewById(R.id.icon_anchor);
                            i.a((Object) iconAnchor, "icon_anchor");
                            TextView tvTitle = (TextView) activity._$_findCachedViewById(R.id.tvTitle);
                            i.a((Object) tvTitle, "tvTitle");
                            TextView nameAnchor = (TextView) activity._$_findCachedViewById(R.id.name_anchor);
                            i.a((Object) nameAnchor, "name_anchor");
                            TextView skipText = (TextView) activity._$_findCachedViewById(R.id.skip);
                            i.a((Object) skipText, "skip");
                            DecelerateInterpolator interpolator = new DecelerateInterpolator();
                            // The anchor gets the title's text so that the two read the same once
                            // the title is moved onto it.
                            nameAnchor.setText(tvTitle.getText());
                            // Moves the progress bar down by its own y over 800 ms; for example, a
                            // bar at y=1500 slides 1500 px lower.
                            TranslateAnimation progressAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, splashProgress.getY());
                            long duration = 800;
                            progressAnimation.setDuration(duration);
                            splashProgress.startAnimation(progressAnimation);
                            // Starts the ad container its y plus its height above its place and
                            // slides it down to rest; for example, y=100 and height=400 start 500
                            // px up.
                            TranslateAnimation adContainerAnimation = new TranslateAnimation(0.0F, 0.0F,
                                    -adContainer.getY() - adContainer.getHeight(), 0.0F);
                            adContainerAnimation.setDuration(duration);
                            adContainer.startAnimation(adContainerAnimation);
                            // Scales the icon to the anchor's size on each axis: an 80 px icon
                            // with a 40 px anchor gives 0.5. An icon of zero width or height makes
                            // the float division give infinity or NaN.
                            ScaleAnimation iconScaleAnimation = new ScaleAnimation(1.0F,
                                    (float) iconAnchor.getWidth() / ivIcon.getWidth(), 1.0F,
                                    (float) iconAnchor.getHeight() / ivIcon.getHeight());
                            // Shifts the icon by the gap to its anchor; for example, an icon at
                            // x=300 and an anchor at x=100 give -200 on x. The y delta also
                            // subtracts layoutAnchor's y.
                            TranslateAnimation iconTranslateAnimation = new TranslateAnimation(0.0F, -(ivIcon.getX() - iconAnchor.getX()),
                                    0.0F, -(ivIcon.getY() - iconAnchor.getY() - layoutAnchor.getY()));
                            // Passing true makes both child animations share the set's decelerate
                            // interpolator, so scale and move run together over 800 ms.
                            AnimationSet iconAnimationSet = new AnimationSet(true);
                            iconAnimationSet.addAnimation(iconScaleAnimation);
                            iconAnimationSet.addAnimation(iconTranslateAnimation);
                            iconAnimationSet.setDuration(duration);
                            iconAnimationSet.setInterpolator(interpolator);
                            ivIcon.startAnimation(iconAnimationSet);
                            // The title gets the same kind of shift as the icon, onto name_anchor,
                            // with the same y adjustment by layoutAnchor.
                            TranslateAnimation titleAnimation = new TranslateAnimation(0.0F, -(tvTitle.getX() - nameAnchor.getX()),
                                    0.0F, -(tvTitle.getY() - nameAnchor.getY() - layoutAnchor.getY()));
                            titleAnimation.setDuration(duration);
                            titleAnimation.setInterpolator(interpolator);
                            tvTitle.startAnimation(titleAnimation);
                            // The AnimatorSet sits in animatorSetRef.element and is handed to
                            // ViewSwitchAnimListener, not started here.
                            Ref.ObjectRef animatorSetRef = new Ref.ObjectRef<>();
                            // Both anchors move left by the icon anchor's x less 24 dp, so the
                            // icon anchor ends 24 dp from its starting origin and the name keeps
                            // its offset from it. The move takes 300 ms and accelerates.
                            animatorSetRef.element = new AnimatorSet();
                            ObjectAnimator nameAnimator = ObjectAnimator.ofFloat(nameAnchor, "translationX",
                                    new float[]{0.0F, -iconAnchor.getX() + ScreenUtils.Companion.dpToPx(24.0F)});
                            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(iconAnchor, "translationX",
                                    new float[]{0.0F, -iconAnchor.getX() + ScreenUtils.Companion.dpToPx(24.0F)});
                            ((AnimatorSet) animatorSetRef.element).play(nameAnimator).with(iconAnimator);
                            ((AnimatorSet) animatorSetRef.element).setDuration(300L);
                            ((AnimatorSet) animatorSetRef.element).setInterpolator(new AccelerateInterpolator());
                            // ViewSwitchAnimListener is attached to the title's 800 ms move and
                            // gets the views and the ref that holds the second-stage animator set.
                            titleAnimation.setAnimationListener(new ViewSwitchAnimListener(tvTitle, splashProgress, ivIcon, layoutAnchor, animatorSetRef));
                            ((AnimatorSet) animatorSetRef.element).addListener(new ShowTextAnimListener(skipText));
                        }
                    }
                } else {
                    SplashActivity.this.startMainActivity();
                }
            }
        });
        AdLoader adLoader = new SplashAdAdapter();
        // Four ad types in order: am_I with 1, 2 and 3, then fb_N with 1; index 0 starts at the
        // first.
        adLoader.adTypes = b0.o.b.a(new AdType[]{new AdType("am_I", 1), new AdType("am_I", 2),
                new AdType("am_I", 3), new AdType("fb_N", 1)});
        adLoader.index = 0;
        // The loader's container is adContainer, the same view that the j or NativeAd branch
        // slides in.
        adLoader.container = (FrameLayout) _$_findCachedViewById(R.id.adContainer);
        // The end listener set above reads this field, so an end callback that fired before this
        // assignment would throw.
        this.adManager = new AdWaterfall(AdPlace.SPLASH, adLoader);
        AdWaterfall adWaterfall = this.adManager;
        if (adWaterfall != null) {
            // restart runs at once with this activity, while the progress animation is still
            // playing.
            adWaterfall.restart(this);
        } else {
            i.c("adManager");
            throw null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        AdWaterfall adWaterfall = this.adManager;
        if (adWaterfall != null) {
            // Runs on every destroy, including the one that follows the finish in
            // startMainActivity.
            adWaterfall.release();
        } else {
            i.c("adManager");
            throw null;
        }
    }

    public void onResume() {
        super.onResume();
        // Logged on every resume, not once per launch.
        AnalyticsHelper.logEvent("Splash页面展示");
    }

    /**
     * Caches each looked-up view by id; an id whose lookup returns null is looked up again on each
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
