/*
 * Reacts only to scroll progress. onPageScrolled fades the header icon and name out toward the
 * middle of a swipe and back in, and switches their content at the midpoint, using the activity's
 * cached views, package name and app name. onPageSelected and onPageScrollStateChanged do nothing.
 */
package app.lock.header;

import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.applock.activity.AppLockActivity;
import app.ViewIds;
import app.ad.config.SizeFormatter;
import app.device.ScreenUtils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b0.s.c.i;

/**
 * Swaps the header between the lock prompt and the locked app's icon and name as the pager
 * scrolls. appShown is true while the app is shown; it starts false.
 */
public final class LockPageChangeListener implements ViewPager.OnPageChangeListener {
    public boolean appShown;
    public final AppLockActivity activity;

    public LockPageChangeListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float alpha;
        if (positionOffset == 0.0f) {
            alpha = 1.0f;
        } else {
            // Alpha is twice the distance from the midpoint: offset 0.25 gives 0.5, 0.5 gives 0,
            // and 0.9 gives 0.8. The header is therefore invisible at the moment its content
            // switches.
            alpha = positionOffset > 0.5f ? positionOffset - 0.5f : 0.5f - positionOffset;
            alpha *= 2.0f;
        }
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.tv_name);
        i.a(textView, "tv_name");
        textView.setAlpha(alpha);
        ImageView imageView = (ImageView) this.activity.findCachedView(ViewIds.iv_icon);
        i.a(imageView, "iv_icon");
        imageView.setAlpha(alpha);
        // The app view is chosen past the midpoint of a scroll, or whenever the pager sits on page
        // 1; otherwise the lock prompt is shown.
        boolean showApp = positionOffset > 0.5f || position == 1;
        if (showApp) {
            // The flag makes the switch run once per crossing rather than on every scroll frame.
            if (!this.appShown) {
                this.appShown = true;
                ImageView imageView2 = (ImageView) this.activity.findCachedView(ViewIds.iv_icon);
                ScreenUtils.Companion companion = ScreenUtils.Companion;
                imageView2.setPadding(companion.dpToPx(0.0f), companion.dpToPx(0.0f), companion.dpToPx(0.0f), companion.dpToPx(0.0f));
                // The icon is loaded only while the activity is not finishing; the name is set
                // either way. A null packageName ends in a throw.
                if (!this.activity.isFinishing()) {
                    ImageView imageView3 = (ImageView) this.activity.findCachedView(ViewIds.iv_icon);
                    AppLockActivity appLockActivity = this.activity;
                    String str = appLockActivity.packageName;
                    if (str != null) {
                        imageView3.setImageDrawable(SizeFormatter.getAppIcon(appLockActivity, str));
                    } else {
                        i.c("pkgName");
                        throw null;
                    }
                }
                TextView textView2 = (TextView) this.activity.findCachedView(ViewIds.tv_name);
                i.a(textView2, "tv_name");
                textView2.setAllCaps(false);
                TextView textView3 = (TextView) this.activity.findCachedView(ViewIds.tv_name);
                i.a(textView3, "tv_name");
                textView3.setText(this.activity.appName);
            }
        } else if (this.appShown) {
            // The prompt state restores 4dp padding around the lock icon and an upper-case
            // enter-password label, reversing the changes above.
            this.appShown = false;
            ImageView imageView4 = (ImageView) this.activity.findCachedView(ViewIds.iv_icon);
            ScreenUtils.Companion companion2 = ScreenUtils.Companion;
            imageView4.setPadding(companion2.dpToPx(4.0f), companion2.dpToPx(4.0f), companion2.dpToPx(4.0f), companion2.dpToPx(4.0f));
            ((ImageView) this.activity.findCachedView(ViewIds.iv_icon)).setImageResource(R.mipmap.icon_lock);
            TextView textView4 = (TextView) this.activity.findCachedView(ViewIds.tv_name);
            i.a(textView4, "tv_name");
            textView4.setAllCaps(true);
            ((TextView) this.activity.findCachedView(ViewIds.tv_name)).setText(R.string.enter_password);
        }
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
