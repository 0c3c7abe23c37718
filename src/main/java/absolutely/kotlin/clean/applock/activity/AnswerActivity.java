/*
 * Checks a typed answer to the security question against the stored answer. onCreate reads the
 * question chosen in LockSettings, the stored answer and the caller's source tag, then routes taps
 * on the back and save views to onClick. onClick trims the input and either opens KeyboardActivity
 * in reset mode and finishes, or shows the error view. findCachedView keeps looked-up views in
 * viewCache so later lookups reuse them.
 */
package absolutely.kotlin.clean.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ViewIds;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseActivity;
import app.applock.data.LockSettings;
import app.lock.header.AnswerTextWatcher;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen that asks the stored security question. A matching answer opens KeyboardActivity in the
 * reset mode (do = 1).
 */
public final class AnswerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Exposes the extra key that callers use to pass the source tag into this screen.
	 */
	public static final AnswerKeys keys = new AnswerKeys(null);
	
	public String question;
	public String correctAnswer;
	public EditText answerInput;
	/**
	 * Value of the AnswerActivity_FROM extra; it is null when the caller did not set one.
	 */
	public String sourceTag;
	public View errorView;
	/**
	 * Created on the first findCachedView call and maps a view id to its view.
	 */
	public HashMap viewCache;
	
	@Override
	public void onClick(View v) {
		if (v == null) {
			Intrinsics.throwNpe("v");
		}
		// The back id only leaves the screen; the save id runs the answer check below.
		if (v.getId() == 2131165748) {
			this.onBackPressed();
		} else if (v.getId() == 2131165713) {
			if (this.answerInput == null) {
				Intrinsics.throwNpe();
			}
			CharSequence answer = this.answerInput.getText().toString();
			int start = 0;
			int end = answer.length() - 1;
			boolean startFound = false;
			// strip characters <= ' ' from both ends of the answer
			while (start <= end) {
				// While startFound is false the scan moves start past blanks; after the first
				// non-blank it checks end instead. For "  ab " start stops at 2 and end drops from
				// 4 to 3, giving "ab". An all-blank input ends with start past end, giving an
				// empty string.
				boolean isBlank = answer.charAt(startFound ? end : start) <= ' ';
				if (!startFound) {
					if (!isBlank) {
						startFound = true;
					} else {
						start++;
					}
				} else {
					if (!isBlank) {
						break;
					}
					end--;
				}
			}

            // The match is exact and case-sensitive after trimming; a null stored answer never
            // equals the trimmed text.
            if (Intrinsics.areEqual(answer.subSequence(start, end + 1).toString(), this.correctAnswer)) {
                Intent intent = new Intent(this, KeyboardActivity.class);
                intent.putExtra(KeyboardActivity.Companion.getDoKeyValue(), KeyboardActivity.Companion.getDoModeValueReset());
                // The app-from extra is added only when AppLockActivity opened this screen with
                // its FROM_APP_LOCK tag.
                if (Intrinsics.areEqual(AppLockActivity.keys.getFromAppLockValue(), sourceTag)) {
                    intent.putExtra(KeyboardActivity.Companion.getAppFromKeyValue(), KeyboardActivity.Companion.getAppFromValue());
                }

                intent.setFlags(1082130432);
                this.startActivity(intent);
                // Finishing drops the question screen, so going back from the keyboard does not
                // return here.
                this.finish();
            } else {
                if (this.errorView == null) {
                    Intrinsics.throwNpe();
               }

               // A wrong answer only reveals the error view; the typed text is left in place.
               this.errorView.setVisibility(View.VISIBLE);
			}
		}
   }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(2131361831);
        LockSettings lockSettings = LockSettings.INSTANCE;
        // The stored question index selects an entry from the question array; an index outside the
        // array throws here.
        question = lockSettings.getSecurityQuestions(this)[((Number) LockSettings.question.getValue(lockSettings, LockSettings.PROPERTIES[6])).intValue()];
        correctAnswer = LockSettings.INSTANCE.getSecurityAnswer();
        sourceTag = this.getIntent().getStringExtra("AnswerActivity_FROM");
        this.findViewById(2131165748).setOnClickListener(this);
        this.findCachedView(ViewIds.title_layout_in).setBackgroundColor(this.getResources().getColor(2130968669));
        ((TextView) this.findCachedView(ViewIds.tv_title)).setText(2131493052);
        TextView questionView = (TextView) this.findCachedView(ViewIds.tv_question);
        questionView.setText(question);
        ((TextView) this.findCachedView(ViewIds.tv_save)).setOnClickListener(this);
        this.errorView = this.findViewById(2131165724);
        this.answerInput = (EditText) this.findViewById(2131165358);
        if (this.answerInput == null) {
            Intrinsics.throwNpe();
        }
        this.answerInput.setFocusable(true);

        if (this.answerInput == null) {
            Intrinsics.throwNpe();
        }
        this.answerInput.requestFocus();
        if (this.answerInput == null) {
            Intrinsics.throwNpe();
        }
        // The watcher is given this activity; the save view is disabled just below, and nothing
        // else in this class enables it.
        this.answerInput.addTextChangedListener(new AnswerTextWatcher(this));
        TextView saveView = (TextView) this.findCachedView(ViewIds.tv_save);
        saveView.setEnabled(false);
	}
	
	/**
	 * Same literal that onCreate uses to read the source tag from the intent.
	 */
	public static final String fromExtraKey() {
		return "AnswerActivity_FROM";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// An analytics event is logged on every resume, not only on the first display.
		AnalyticsHelper.logEvent("安全问题页面展示");
	}
	
	/**
	 * A lookup that finds no view stores null, so that id is looked up again on the next call.
	 */
	public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
	}
	
  /**
   * Its getter returns the same literal as the static fromExtraKey.
   */
  public static final class AnswerKeys {
      public AnswerKeys(DefaultConstructorMarker marker) {
      }
   
      public final String getFromExtraKey() {
          AnswerActivity.fromExtraKey();
          return "AnswerActivity_FROM";
      }
  }
}
