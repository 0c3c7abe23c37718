/*
 * Collects a security question and its answer after a new lock pattern has been confirmed in
 * KeyboardActivity. The question list comes from LockSettings into a spinner, the answer field
 * gets focus, and the save button starts disabled. Saving trims the answer, stores it with
 * questionIndex, saves the lock list, opens LockAppListActivity marked FROM_SECURITY_QUESTION so
 * it skips the pattern check, and finishes with result 101, which closes KeyboardActivity too.
 * Back returns result 1 instead, and KeyboardActivity then recreates itself.
 */
package absolutely.kotlin.clean.applock.activity;

import absolutely.kotlin.clean.applock.view.QuestionSpiner;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.clean.main.R;
import app.ViewIds;
import app.ui.base.BaseActivity;
import app.device.GlobalLayoutListener;
import app.device.KeyboardLayoutHelper;
import app.applock.data.AppLockDataManager;
import app.applock.data.LockSettings;
import app.lock.header.QuestionSpinnerListener;
import app.lock.header.SettingQuestionListener;
import app.lock.header.SettingQuestionTextWatcher;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingQuestionActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Sent as the FROM extra so that LockAppListActivity clears skipLaunch and does not ask for
     * the pattern again at once.
     */
    public static final String getFromSecurityQuestion() {
        return "FROM_SECURITY_QUESTION";
    }

    /**
     * Position of the chosen question, passed to setQuestionAndAnswer on save; this class only
     * reads it.
     */
    public int questionIndex;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu item clicks unhandled here.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_question);
        ((ImageView) this.findViewCached(ViewIds.view_back)).setOnClickListener(this);
        ((TextView) this.findViewCached(ViewIds.bottom_button)).setOnClickListener(this);
        QuestionSpiner spinner = (QuestionSpiner) this.findViewCached(ViewIds.bt_choose);
        // The spinner's rows and drop-down rows share one layout resource, and the items come from
        // LockSettings.getSecurityQuestions.
        ArrayAdapter questionAdapter = new ArrayAdapter(this, 2131361949, LockSettings.INSTANCE.getSecurityQuestions(this));
        questionAdapter.setDropDownViewResource(2131361949);
        spinner.setAdapter(questionAdapter);
        spinner.setOnItemClickLisner(new QuestionSpinnerListener(this));
        EditText answerText = (EditText) this.findViewCached(ViewIds.et_answer);
        answerText.setFocusable(true);
        ((EditText) this.findViewCached(ViewIds.et_answer)).requestFocus();
        ((EditText) this.findViewCached(ViewIds.et_answer)).addTextChangedListener(new SettingQuestionTextWatcher(this));
        KeyboardLayoutHelper layoutHelper = new KeyboardLayoutHelper(this);
        SettingQuestionListener layoutListener = new SettingQuestionListener(this);
        // A global layout listener on the root view lets KeyboardLayoutHelper and
        // SettingQuestionListener react whenever the layout changes, such as when the soft
        // keyboard appears.
        layoutHelper.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(layoutHelper, layoutListener));
        TextView bottomButton = (TextView) this.findViewCached(ViewIds.bottom_button);
        // The save button stays disabled until something else enables it, so a click cannot save
        // before the answer field has been touched.
        bottomButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Result 1 makes KeyboardActivity recreate itself instead of closing.
        int resultCode = KeyboardActivity.Companion.getBackResultCodeValue();
        this.setResult(resultCode);
        LockSettings.INSTANCE.getOpenLock();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bottom_button:
                LockSettings settings = LockSettings.INSTANCE;
                int index = this.questionIndex;
                EditText answerText = (EditText) this.findViewCached(ViewIds.et_answer);
                CharSequence answer = answerText.getText().toString();
                // 去掉答案首尾的空白字符
                int end = answer.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Trims characters at or below a space from both ends. For "  cat \n", start moves
                // from 0 to 2, then end moves from 6 to 4, and subSequence(2, 5) gives "cat". An
                // all-blank answer ends with start past end, giving an empty string.
                while (start <= end) {
                    boolean blank = answer.charAt(startFound ? end : start) <= ' ';
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!blank) {
                        break;
                    }
                    end--;
                }

                settings.setQuestionAndAnswer(index, answer.subSequence(start, end + 1).toString());
                Intent intent = new Intent(this, LockAppListActivity.class);
                // Marks the list as opened right after verification, so its first onStart does not
                // launch KeyboardActivity.
                intent.putExtra("FROM", getFromSecurityQuestion());
                this.startActivity(intent);
                AppLockDataManager.INSTANCE.saveLockList();
                // Result 101 tells KeyboardActivity the answer was saved, so it passes 101 to its
                // own caller and finishes.
                int resultCode = KeyboardActivity.Companion.getRequestCodeValue();
                this.setResult(resultCode);
                this.finish();
                break;
            case R.id.view_back:
                this.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LockSettings.INSTANCE.isFirstOpen();
    }


    /**
     * getFromSecurityKeyValue calls the static getter, discards its result and returns the same
     * literal; change both together.
     */
    public static final class Companion {
        public final String getFromSecurityKeyValue() {
            SettingQuestionActivity.getFromSecurityQuestion();
            return "FROM_SECURITY_QUESTION";
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public HashMap viewCache;

    /**
     * Memoises findViewById by id in a lazily created map. A null result is stored but looked up
     * again on every call.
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
