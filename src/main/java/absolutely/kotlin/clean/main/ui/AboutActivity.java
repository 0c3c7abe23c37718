/*
 * About screen: it sets the title, shows the version text as V followed by 1.1.3, and draws
 * tv_call_me underlined and anti-aliased. Clicks on tv_call_me and on the back view both go to
 * AboutClickListener, told apart by the integer 0 or 1 passed along with this activity.
 */
package absolutely.kotlin.clean.main.ui;

import absolutely.kotlin.clean.R;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import b0.s.c.i;

import java.util.HashMap;

import unnamed.AboutClickListener;

public final class AboutActivity extends BaseActivity {
    /**
     * Lazily built map from view id to View, used by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361820);
        ((TextView) _$_findCachedViewById(R.id.tv_title)).setText(2131492864);
        TextView tvVersion = (TextView) _$_findCachedViewById(R.id.tvVersion);
        i.a((Object) tvVersion, "tvVersion");
        tvVersion.setText("V" + "1.1.3");
        TextView tv_call_me = (TextView) _$_findCachedViewById(R.id.tv_call_me);
        i.a((Object) tv_call_me, "tv_call_me");
        TextPaint tv_call_me2 = tv_call_me.getPaint();
        i.a((Object) tv_call_me2, "tv_call_me.paint");
        // setFlags replaces every paint flag with the underline flag alone, clearing
        // anti-aliasing, so setAntiAlias(true) has to come after it.
        tv_call_me2.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView tv_call_me3 = (TextView) _$_findCachedViewById(R.id.tv_call_me);
        i.a((Object) tv_call_me3, "tv_call_me");
        TextPaint tv_call_me4 = tv_call_me3.getPaint();
        i.a((Object) tv_call_me4, "tv_call_me.paint");
        tv_call_me4.setAntiAlias(true);
        ((TextView) _$_findCachedViewById(R.id.tv_call_me)).setOnClickListener(new AboutClickListener(0, this));
        ((ImageView) _$_findCachedViewById(R.id.view_back)).setOnClickListener(new AboutClickListener(1, this));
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
