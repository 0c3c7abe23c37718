/*
 * Runs the pattern-lock screen in one of two modes, chosen in onCreate from the static doMode and
 * LockSettings.getOpenLock(). With the lock already on and doMode not 1, a drawn pattern is
 * checked against the stored password; a match either opens LockAppListActivity (doMode 2) or just
 * closes the screen. Otherwise the pattern must be drawn twice: firstPattern holds the first entry
 * until the second matches it, and then the password is saved. A new lock goes on to
 * SettingQuestionActivity for request 101, while a reset closes after a short delay.
 * onActivityResult reads the result codes that SettingQuestionActivity sets, so both activities
 * must agree on 1 and 101.
 */
package absolutely.kotlin.clean.applock.activity;

import absolutely.kotlin.clean.applock.view.cell.PatternView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.clean.main.R;
import app.ViewIds;
import app.analytics.AnalyticsHelper;
import app.ui.base.BaseActivity;
import app.device.ScreenUtils;
import app.applock.data.LockSettings;
import app.lock.header.KeyboardClickListener;
import app.lock.header.KeyboardFinishRunnable;
import app.lock.menu.ItemPopupMenu;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 图案锁页面:设置、修改或校验应用锁图案
 */
public final class KeyboardActivity extends BaseActivity implements PatternView.OnPatternListener, View.OnClickListener {

    /**
     * The Companion returns the same literals as the static getters below, so callers in other
     * activities can use either form.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Read from the "do" extra in onCreate and -1 when it is absent. A value of 1 skips the unlock
     * check and records a new pattern, and 2 opens the app list after a correct pattern. It is
     * static, so every instance shares it, and the Companion reset methods set it back to -1.
     */
    public static int doMode = -1;
    public static boolean listOpened;

    public static final String getAppFromKey() {
        return "APP_FROM";
    }
    public static final String getDoKey() {
        return "do";
    }
    public static final int getDoModeReset() {
        return 1;
    }
    public static final int getDoModeOpenList() {
        return 2;
    }
    public static final String getFromPattern() {
        return "FROM_PATTERN";
    }
    /**
     * getBackResult and getBackResultCode both return 1, the result set on a back press.
     * getRequestCode returns 101, which is both the request sent to SettingQuestionActivity and
     * the result it returns after saving.
     */
    public static final int getBackResult() {
        return 1;
    }
    public static final int getBackResultCode() {
        return 1;
    }
    public static final int getRequestCode() {
        return 101;
    }
    /**
     * Assigned only in onCreate, and only under the same condition that makes iv_setting visible,
     * so the iv_setting click finds it already built.
     */
    public PopupWindow popupWindow;
    public boolean patternChanged;
    /**
     * Empty or null while the first entry is awaited; TextUtils.isEmpty treats both the same. Set
     * after a first pattern of at least 4 cells, and cleared by resetPattern.
     */
    public String firstPattern;
    public int appFrom = -1;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_setting:
                PopupWindow window = this.popupWindow;
                View contentView = window.getContentView();
                // A negative x offset equal to the popup's measured width, together with
                // Gravity.RIGHT, places the menu beside the settings icon. The icon is 4 dp away
                // after conversion to pixels.
                int xoff = -contentView.getMeasuredWidthAndState();
                int yoff = ScreenUtils.Companion.toPx(4.0F);
                window.showAsDropDown(v, xoff, yoff, Gravity.RIGHT);
                break;
            case R.id.tv_reset:
                this.resetPattern();
                break;
            case R.id.view_back:
                onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_pattern);
        Intent doIntent = this.getIntent();
        doMode = doIntent.getIntExtra(getDoKey(), -1);
        Intent fromIntent = this.getIntent();
        // Falls back to defaultFrom (0) when the caller sends no APP_FROM extra.
        appFrom = fromIntent.getIntExtra(getAppFromKey(), defaultFrom);
        View backView = this.findViewById(R.id.view_back);
        backView.setOnClickListener(this);
        ((TextView) this.findViewCached(ViewIds.tv_title)).setText(R.string.set_password);
        ((TextView) this.findViewCached(ViewIds.tv_reset)).setOnClickListener(this);
        ((PatternView) this.findViewCached(ViewIds.patternView)).setOnPatternListener(this);
        // Unlock mode. The hint line is blanked, and the overflow icon is shown with a single
        // "forgot password" item. The reset mode (1) never gets the icon or the popup.
        if(LockSettings.INSTANCE.getOpenLock() && doMode!=getDoModeReset()){
            TextView note_b = (TextView) this.findViewCached(ViewIds.tv_note_b);
            note_b.setText("");
            ImageView iv_setting = (ImageView) this.findViewCached(ViewIds.iv_setting);
            iv_setting.setVisibility(View.VISIBLE);
            ((ImageView) this.findViewCached(ViewIds.iv_setting)).setOnClickListener(this);
            ItemPopupMenu mPopupMenu = new ItemPopupMenu(this);
            String string = getString(R.string.forgot_password);
            mPopupMenu.addItem(string, new KeyboardClickListener(this));
            mPopupMenu.getContentView().setBackgroundResource(2131099979);
            mPopupMenu.setBackgroundDrawable(getResources().getDrawable(2131099979));
            mPopupMenu.sizeToContent();
            popupWindow = mPopupMenu;
        }

        // In reset mode the same set-twice flow runs, and only the first prompt text differs.
        if(doMode == getDoModeReset()){
            TextView note_a = (TextView) this.findViewCached(ViewIds.tv_note_a);
            note_a.setText(R.string.pattern_modify_old);
        }
    }

    /**
     * Dismisses the popup, which exists only in unlock mode, the only mode whose menu item leads
     * here. Finishing afterwards means pressing back in AnswerActivity does not return to this
     * screen.
     */
    public final void openAnswerActivity() {
        Intent intent = new Intent(this, AnswerActivity.class);
        this.startActivity(intent);
        PopupWindow window = this.popupWindow;
        window.dismiss();
        this.finish();
    }

    /**
     * Restarts the set flow. Clearing firstPattern makes the next onPatternComplete treat the
     * drawing as a first entry, and the reset link is hidden until a new first entry is accepted.
     */
    public final void resetPattern() {
        TextView note_a = (TextView) this.findViewCached(ViewIds.tv_note_a);
        note_a.setText(R.string.pattern_set);
        TextView note_b = (TextView) this.findViewCached(ViewIds.tv_note_b);
        note_b.setText(R.string.pattern_set_hint_too_less);
        TextView reset = (TextView) this.findViewCached(ViewIds.tv_reset);
        reset.setVisibility(View.INVISIBLE);
        this.firstPattern=null;
    }

    @Override
    public void onPatternStarted() {
    }

    @Override
    public void onPatternComplete(PatternView patternView) {
        // Unlock check when a lock exists and we are not resetting; otherwise the drawing belongs
        // to setting or changing the pattern.
        if(LockSettings.INSTANCE.getOpenLock()
                && doMode!=getDoModeReset()){//如果打开过应用锁了,即解锁模式,、除去输入旧密码模式
            String pattern = patternView.patternToString();

            // The stored password goes through String.valueOf before it is compared with the drawn
            // pattern string.
            if(!Intrinsics.areEqual(pattern, String.valueOf(LockSettings.INSTANCE.getPassword()))) {
                TextView textView = (TextView) this.findViewCached(ViewIds.tv_note_a);
                textView.setText(R.string.pattern_wrong);
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                // On a wrong pattern the cells are marked wrong and cleared after 800 ms, and the
                // screen stays open for another try.
                patternView.postReset(800L);
            } else {
                // Only mode 2 opens the list, and that list is told it came from here. In every
                // matching case this screen then closes without a transition.
                if (doMode==getDoModeOpenList()) {
                    Intent intent = new Intent(this, LockAppListActivity.class);
                    intent.putExtra("FROM", getFromPattern());
                    this.overridePendingTransition(0, 0);
                    this.startActivity(intent);
                }
                this.overridePendingTransition(0, 0);
                this.finish();
            }
        }else {//设置或修改密码
            if(TextUtils.isEmpty(this.firstPattern)){
                int pattenCount=patternView.getLockNum();
                // Patterns shorter than 4 cells are rejected without a message change. For
                // example, 3 cells are shown as wrong and cleared, and firstPattern stays empty,
                // so the next drawing is again a first entry.
                if(pattenCount<4){
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    patternView.postReset(800L);
                }else{
                    TextView textView = (TextView) this.findViewCached(ViewIds.tv_note_a);
                    textView.setText(R.string.reinput);

                    TextView textView2 = (TextView) this.findViewCached(ViewIds.tv_note_b);
                    textView2.setText(R.string.reinput_tip);

                    TextView resetTextView = (TextView) this.findViewCached(ViewIds.tv_reset);
                    resetTextView.setVisibility(View.VISIBLE);

                    // Saved before clearAndNotify empties the view for the confirmation drawing.
                    this.firstPattern = patternView.patternToString();
                    patternView.clearAndNotify();
                }
            }else{
                String pattern = patternView.patternToString();

                if(Intrinsics.areEqual(this.firstPattern, pattern)) {
                    // The password is stored as soon as both drawings match, before any question
                    // is set.
                    LockSettings.INSTANCE.setPassword(firstPattern);
                    if(!(doMode==getDoModeReset())) {
                        Intent intent = new Intent(this, SettingQuestionActivity.class);
                        // A new lock continues to the security question. onActivityResult handles
                        // result 1 (user backed out) and 101 (answer saved).
                        this.startActivityForResult(intent,getRequestCode());
                    }else{
                        TextView textView = (TextView) this.findViewCached(ViewIds.tv_note_a);
                        textView.setText(R.string.pattern_modify_new);
                        textView = (TextView) this.findViewCached(ViewIds.tv_note_b);
                        textView.setText(R.string.pattern_success_hint);
                        // Reset mode shows the success text and leaves after 500 ms through the
                        // posted runnable.
                        new Handler().postDelayed((new KeyboardFinishRunnable(this)), 500L);
                    }
                } else {
                    String wrongText = this.getResources().getString(R.string.pattern_wrong);
                    TextView textView = (TextView) this.findViewCached(ViewIds.tv_note_b);
                    // Two mismatches in a row start over. On the first, tv_note_b does not yet
                    // show the wrong text, so it is set. On the second, it already matches, so
                    // resetPattern drops firstPattern and the user must draw a new first pattern.
                    if (Intrinsics.areEqual(textView.getText(), wrongText)) {
                        this.resetPattern();
                    } else {
                        TextView textView2 = (TextView) this.findViewCached(ViewIds.tv_note_b);
                        textView2.setText(wrongText);
                    }

                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    patternView.postReset(800L);
                }
            }
        }

    }

    @Override
    public void onPatternCellAdded() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onBackPressed() {
        // Result 1 tells LockAppListActivity (request 1) and this class's own onActivityResult
        // that the user backed out.
        int resultCode = getBackResultCode();
        this.setResult(resultCode);
        LockSettings.INSTANCE.getOpenLock();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==getRequestCode()){
            if(resultCode==getBackResult()){
                // The question screen was left with back. recreate rebuilds the activity through
                // onCreate, and the flag is set on this instance after the call.
                this.recreate();
                patternChanged=true;
            }else if(resultCode==101){
                this.setResult(getRequestCode());
                this.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches leave patternChanged false after every resume.
        if(!LockSettings.INSTANCE.isFirstOpen() || patternChanged){
            patternChanged=false;
        }
        AnalyticsHelper.logEvent("图案锁页面展示");
    }

    /**
     * Each getter calls its matching static getter, discards the result and returns the same
     * literal, so a changed value must be edited in both places.
     */
    public static final class Companion {
        public final String getDoKeyValue() {
            KeyboardActivity.getDoKey();
            return "do";
        }

        public final int getDoModeValueReset() {
            KeyboardActivity.getDoModeReset();
            return 1;
        }

        public final int getDoModeValueOpenList() {
            KeyboardActivity.getDoModeOpenList();
            return 2;
        }

        public final String getAppFromKeyValue() {
            KeyboardActivity.getAppFromKey();
            return "APP_FROM";
        }

        public final String getFromPatternValue() {
            KeyboardActivity.getFromPattern();
            return "FROM_PATTERN";
        }

        public final int getBackResultValue() {
            KeyboardActivity.getBackResult();
            return 1;
        }

        public final int getBackResultCodeValue() {
            KeyboardActivity.getBackResultCode();
            return 1;
        }

        public final int getRequestCodeValue() {
            KeyboardActivity.getRequestCode();
            return 101;
        }

        /** APP_FROM value when the reset comes from the lock screen: the keyboard then only finishes. */
        public final int getAppFromValue() {
            return 1;
        }

        /**
         * resetDoKey and resetDoMode do the same thing: both put doMode back to -1.
         */
        public final void resetDoKey() {
            KeyboardActivity.doMode = -1;
        }

        public final void resetDoMode() {
            KeyboardActivity.doMode = -1;
        }

        /**
         * listOpened is a static flag set and cleared only through these two methods.
         */
        public final void clearListOpened() {
            KeyboardActivity.listOpened = false;
        }

        public final void setListOpened() {
            KeyboardActivity.listOpened = true;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }


    public static final void goToAnswer(KeyboardActivity activity) {
        activity.openAnswerActivity();
    }

    /**
     * Default for appFrom when the intent has no APP_FROM extra.
     */
    public static final int defaultFrom = 0;

    public final int getAppFrom() {
        return appFrom;
    }

    public HashMap viewCache;

    /**
     * Memoises findViewById by id in a lazily created map. A missing view is stored as null but
     * looked up again on every call, because get then returns null.
     */
    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
