/*
 * Shows a cleaning result screen with the caller's title, description and amount, then runs a
 * three-second animator from 1 to 0. That animator passes each frame to CleanAnimatorListener and
 * its end to CleanEndListener, and both get the starting amount. Companion.start packs the extras,
 * and INTENT_TYPE 4 marks the amount as a plain int count instead of a size, a split that showSize
 * follows too. View lookups go through an id-to-view cache that is built the first time it is
 * needed.
 */
package absolutely.kotlin.clean.clean.junk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewIds;
import app.junk.clean.CleanAnimatorListener;
import app.junk.clean.CleanEndListener;
import app.ui.base.BaseActivity;
import app.ad.config.SizeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import b0.s.c.i;

import java.util.HashMap;

public final class CleanActivity extends BaseActivity {
        public static final CleanActivity.Companion Companion = new CleanActivity.Companion(null);

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(2131361825);

                // Title and description are optional; when an extra is absent the layout's own
                // text stays.
                String title = this.getIntent().getStringExtra("INTENT_TITLE");
                if (title != null) {
                        TextView titleView = (TextView) this.findView(ViewIds.tv_title);
                        i.a(titleView, "tv_title");
                        titleView.setText(title);
                }

                TextView titleText = (TextView) this.findView(ViewIds.tv_title);
                titleText.setTextColor(this.getResources().getColor(2130968738));
                Intent intent = this.getIntent();
                // For type 4 Companion.start stores an int, and getLongExtra returns its default
                // for an extra of another type, so size is 0 here and the listeners receive 0
                // while showSize reads the int itself.
                long size = intent.getLongExtra("INTENT_VALUE", 0L);
                ImageView backView = (ImageView) this.findView(ViewIds.view_back);
                backView.setImageResource(2131099814);
                showSize(size);

                String desc = this.getIntent().getStringExtra("INTENT_DESC");
                if (desc != null) {
                        TextView describeView = (TextView) this.findView(ViewIds.tv_describe);
                        i.a(describeView, "tv_describe");
                        describeView.setText(desc);
                }

                ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                sizeAnimator.setDuration(3000L);
                sizeAnimator.addUpdateListener(new CleanAnimatorListener(this, size));
                // Everything after the three seconds is up to CleanEndListener, which receives the
                // same size, desc and title read above.
                sizeAnimator.addListener(new CleanEndListener(this, size, desc, title));
                sizeAnimator.start();
        }

        /**
         * Left empty and without a super call, so Back does nothing while this screen is shown.
         */
        @Override
        public void onBackPressed() {
        }

        /**
         * For other types the size is formatted into one string by SizeFormatter.formatSize, and
         * valuePart and unitPart split it between tvSize and tvSizeUnit; for type 4 a missing
         * extra shows -1.
         */
        public final void showSize(long size) {
                // type 4 shows a plain count instead of a file size
                if (this.getIntent().getIntExtra("INTENT_TYPE", -1) == 4) {
                        TextView sizeView = (TextView) this.findView(ViewIds.tvSize);
                        sizeView.setText(String.valueOf(this.getIntent().getIntExtra("INTENT_VALUE", -1)));
                        sizeView = (TextView) this.findView(ViewIds.tvSizeUnit);
                        sizeView.setText("");
                } else {
                        String formatted = SizeFormatter.formatSize(this, size);
                        TextView sizeView = (TextView) this.findView(ViewIds.tvSize);
                        i.a(sizeView, "tvSize");
                        sizeView.setText(SizeFormatter.valuePart(formatted));
                        sizeView = (TextView) this.findView(ViewIds.tvSizeUnit);
                        i.a(sizeView, "tvSizeUnit");
                        sizeView.setText(SizeFormatter.unitPart(formatted));
                }
        }


        /**
         * The first lookup of an id goes to findViewById and stores the result; a stored null
         * counts as a miss, so an id with no view is looked up again on every call.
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

        public static final class Companion {
                /**
                 * A null context, title or desc is rejected before any intent is built; because
                 * size is an int, the long branch cannot carry more than Integer.MAX_VALUE.
                 */
                public final void start(int size, Context context, String title, String desc,int type) {
                        if (context == null) {
                                i.a("context");
                                throw null;
                        }

                        if (title == null) {
                                i.a("title");
                                throw null;
                        }

                        if (desc == null) {
                                i.a("desc");
                                throw null;
                        }
                        Intent intent = new Intent(context, CleanActivity.class);
                        intent.putExtra("INTENT_TITLE", title);
                        // type 4 reads the value back as an int, every other type as a long
                        if (type == 4) {
                                intent.putExtra("INTENT_VALUE", size);
                        } else {
                                intent.putExtra("INTENT_VALUE", (long) size);
                        }
                        intent.putExtra("INTENT_DESC", desc);
                        intent.putExtra("INTENT_TYPE", type);
                        context.startActivity(intent);
                }

                private Companion() {
                }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
}
