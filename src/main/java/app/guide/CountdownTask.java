/*
 * A timer task that counts ResultActivity.temp down by one on each run and posts handler messages
 * for every tick and for reaching zero.
 */
package app.guide;

import absolutely.kotlin.clean.result.ResultActivity;

import android.os.Handler;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final ResultActivity activity;

    @Override
    public void run() {
        ResultActivity resultActivity = this.activity;
        resultActivity.temp--;
        Handler handler = resultActivity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(ResultActivity.tempTickMessageWhat);
        }
        // The cooldown message is sent only on the run that makes temp exactly 0. Starting from 1,
        // one run sends the tick message and then the cooldown message.
        if (this.activity.temp == 0) {
            handler = this.activity.handler;
            if (handler != null) {
                handler.sendEmptyMessage(ResultActivity.coolDownMessageWhat);
            }
        }
    }

    public CountdownTask(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }
}
