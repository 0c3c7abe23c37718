/*
 * A click listener that passes a tap to the result activity's onBackPressed, so the tap acts like
 * the system back key.
 */
package app.guide;

import absolutely.kotlin.clean.result.ResultActivity;

import android.view.View;

public final class ResultBackClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultBackClickListener(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
