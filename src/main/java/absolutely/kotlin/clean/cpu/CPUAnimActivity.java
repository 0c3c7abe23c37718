/*
 * Runs the CPU cooling screen: it shows the temperature passed in CPU_TEM_VALUE, starts the
 * falling-view and clean-view effects, and after a three-second pause counts the number down by
 * tempDrop over three seconds. The ObjectAnimator drives the count by calling setTemperature, and
 * this activity listens for its end to open ResultActivity one second later with tempDrop as the
 * result. The FallingView follows the lifecycle: it is resumed in onResume, paused in onPause and
 * stopped in onDestroy, where the countdown is also detached and cancelled.
 */
package absolutely.kotlin.clean.cpu;

import absolutely.kotlin.clean.base.view.FallingView;
import absolutely.kotlin.clean.battery.view.BatteryCleanView;
import absolutely.kotlin.clean.result.ResultActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.ViewIds;
import app.settings.SettingsStore;

import app.ui.base.BaseActivity;
import app.ad.config.SizeFormatter;

import b0.s.c.i;
import kotlin.random.Random;

import java.util.HashMap;

public final class CPUAnimActivity extends BaseActivity implements Animator.AnimatorListener {
        @Keep
        public final void setTemperature(int tem) {
                TextView valueView = (TextView) this.findView(ViewIds.tv_value);
                i.a(valueView, "tv_value");
                valueView.setText("" + tem);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(2131361904);
                Intent intent = this.getIntent();
                // A missing extra shows 0, which then counts down to a negative value such as -2.
                int temperature = intent.getIntExtra("CPU_TEM_VALUE", 0);
                TextView textView = (TextView) this.findView(ViewIds.tv_value);
                i.a(textView, "tv_value");
                textView.setText(String.valueOf(temperature));
                textView = (TextView) this.findView(ViewIds.tv_title);
                i.a(textView, "tv_title");
                textView.setText(this.getResources().getString(2131492872));
                ((FallingView) this.findView(ViewIds.fallingView)).tick();
                ((FallingView) this.findView(ViewIds.fallingView)).setOrientation(FallingView.Orientation.DOWN);
                View cleanView = this.findView(ViewIds.cleanView);
                ((BatteryCleanView) cleanView).setDuration(4000L);
                // drop the shown temperature by 1 to 3 degrees
                this.tempDrop = Random.Default.nextInt(3) + 1;
                // Example: 45 with tempDrop 2 holds for 3000 ms, then runs from 45 down to 43 over
                // 3000 ms, and the result screen opens about one second after that.
                ObjectAnimator animator = ObjectAnimator.ofInt(this, "temperature", new int[]{temperature, temperature - this.tempDrop});
                i.a(animator, "animator");
                this.countdown = animator;
                animator.setStartDelay(3000L);
                animator.setDuration(3000L);
                animator.start();
                // The listener is attached after start(), but the 3000 ms start delay means the
                // end cannot arrive before it is registered.
                animator.addListener(this);
                // Only unit setting 1 replaces the unit label; any other value keeps the layout's
                // text.
                int tempUnit = SettingsStore.getTempUnit();
                if (tempUnit == 1) {
                        TextView unitView = (TextView) this.findView(ViewIds.tv_cpu_unit);
                        i.a(unitView, "tv_cpu_unit");
                        unitView.setText(this.getResources().getString(2131493024));
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                ((FallingView) this.findView(ViewIds.fallingView)).stopTicking();
                // Leaving during the countdown must not open the result screen later, and the
                // animator must not keep this activity.
                this.countdown.removeListener(this);
                this.countdown.cancel();
        }

        @Override
        public void onResume() {
                // Resuming here and pausing in onPause keep the falling animation from running
                // while the screen is hidden.
                super.onResume();
                ((FallingView) this.findView(ViewIds.fallingView)).resumeAnimations();
        }

        @Override
        public void onPause() {
                super.onPause();
                ((FallingView) this.findView(ViewIds.fallingView)).pauseAnimations();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        /**
         * One second after the countdown ends, this opens the result screen with tempDrop as the
         * value and result type 5, unless the screen is being left. It then finishes, so Back does
         * not return here.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
                (new Handler()).postDelayed(new Runnable() {

                        @Override
                        public final void run() {
                                if (CPUAnimActivity.this.isFinishing()) return;
                                Intent intent = new Intent(CPUAnimActivity.this, ResultActivity.class);
                                // The drop, 1 to 3, is turned into a string and split by
                                // SizeFormatter.valuePart and unitPart into the result_value and
                                // result_unit extras.
                                intent.putExtra("result_value", SizeFormatter.valuePart(String.valueOf(CPUAnimActivity.this.tempDrop)));
                                intent.putExtra("result_unit", SizeFormatter.unitPart(String.valueOf(CPUAnimActivity.this.tempDrop)));
                                intent.putExtra("result_desc", CPUAnimActivity.this.getResources().getString(2131493293));
                                intent.putExtra("result_title", CPUAnimActivity.this.getResources().getString(2131492872));
                                intent.putExtra("result_type", 5);
                                CPUAnimActivity.this.startActivity(intent);
                                CPUAnimActivity.this.finish();
                        }
                }, 1000L);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * Chosen once in onCreate and used both as the animator's end offset and as the result
         * value, so the two always agree.
         */
        public int tempDrop;

        /**
         * The temperature countdown; cancelled in onDestroy.
         */
        public ObjectAnimator countdown;

        /**
         * The first lookup of an id goes to findViewById and stores the result; a stored null
         * counts as a miss, so an absent id is searched again on each call.
         */
        public android.view.View findView(int id) {
                HashMap cache = this.viewCache;
                if (cache == null) {
                        this.viewCache = new HashMap();
                        cache = this.viewCache;
                }

                android.view.View cached = (android.view.View) cache.get(id);
                android.view.View found;
                if (cached == null) {
                        found = this.findViewById(id);
                        cache.put(id, found);
                        cached = found;
                }

                return cached;
        }

        public HashMap viewCache;
}
