/*
 * When the clean animation ends, closes CleanActivity without a transition animation and opens
 * ResultActivity with the values to show. The cleaned byte count is formatted by SizeFormatter and
 * split into a number and a unit. An INTENT_TYPE of 4 on the activity's own intent instead shows
 * its INTENT_VALUE, with the description as the unit and a fixed optimize text as the description.
 * The type is forwarded so ResultActivity sees the same case.
 */
package app.junk.clean;

import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.clean.junk.CleanActivity;
import absolutely.kotlin.clean.result.ResultActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import app.ad.config.SizeFormatter;

import org.jetbrains.annotations.NotNull;

public final class CleanEndListener extends AnimatorListenerAdapter {
    public final CleanActivity activity;
    public final long cleanSize;
    public final String description;
    public final String title;

    public CleanEndListener(CleanActivity activity, long cleanSize, String description, String title) {
        this.activity = activity;
        this.cleanSize = cleanSize;
        this.description = description;
        this.title = title;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        super.onAnimationEnd(animation);
        // Zero for both animation resources asks for no transition animation.
        activity.overridePendingTransition(0,0);
        this.activity.finish();
        // Computed for every type but only used in the non-4 branch.
        String totalCleanSize = SizeFormatter.formatSize(activity, this.cleanSize);
        Intent resultActivity = new Intent(activity, ResultActivity.class);
        // A missing INTENT_TYPE reads as 0, which takes the size branch.
        int type = activity.getIntent().getIntExtra("INTENT_TYPE", 0);
        String desc = this.description;
        // Type 4 shows the passed INTENT_VALUE instead of the cleaned size
        if(type == 4){
            // A missing INTENT_VALUE becomes the string "0".
            String value = String.valueOf(activity.getIntent().getIntExtra("INTENT_VALUE",0));
            resultActivity.putExtra("result_value", value);
            resultActivity.putExtra("result_unit", this.description);
            desc = activity.getString(R.string.optimize_result_desc);
        }else {
            resultActivity.putExtra("result_value", SizeFormatter.getSizeValue(totalCleanSize));
            resultActivity.putExtra("result_unit", SizeFormatter.getSizeUnit(totalCleanSize));
        }
        // Outside type 4 this is the description passed in.
        resultActivity.putExtra("result_desc", desc);
        resultActivity.putExtra("result_title", this.title);
        resultActivity.putExtra("result_type", type);

        activity.startActivity(resultActivity);
    }
}
