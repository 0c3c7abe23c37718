/*
 * Settings screen that shows the current language, temperature unit, junk-scan reminder,
 * low-battery reminder and app-lock reminder, and routes taps to SettingClickListener by index.
 * Values are read from SettingsStore and LanguageManager every time the screen resumes. Selection
 * dialogs refresh the three text labels once an item is picked. The language captured in onResume
 * is compared with the current one when request 101 returns, and the activity is recreated if it
 * changed. On destroy, the chosen settings are logged as one analytics event with readable labels.
 * View lookups go through findCachedView.
 */
package absolutely.kotlin.clean.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import absolutely.kotlin.clean.R;

import app.analytics.AnalyticsHelper;
import app.ui.base.BaseActivity;
import app.device.PreferenceDelegate;
import app.language.LanguageManager;
import app.settings.OptionDialog;
import app.settings.SettingsStore;
import app.settings.option.OptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.SettingClickListener;

public final class DetailSettingActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before findCachedView is called, because findViewById searches the
    // content view.
    setContentView(2131361827);

    ((LinearLayout) findCachedView(R.id.ll_language)).setOnClickListener(new SettingClickListener(0, this));
    ((LinearLayout) findCachedView(R.id.ll_temp)).setOnClickListener(new SettingClickListener(1, this));
    ((LinearLayout) findCachedView(R.id.ll_junk_remind)).setOnClickListener(new SettingClickListener(2, this));
    ((LinearLayout) findCachedView(R.id.ll_low_battery)).setOnClickListener(new SettingClickListener(3, this));
    ((ImageView) findCachedView(R.id.img_applock_reminder)).setOnClickListener(new SettingClickListener(4, this));
    ((LinearLayout) findCachedView(R.id.ll_boost_shortcut)).setOnClickListener(new SettingClickListener(5, this));
    ((ImageView) findCachedView(R.id.view_back)).setOnClickListener(new SettingClickListener(6, this));

  }


  public final PreferenceDelegate firstInBoostResultFlag = new PreferenceDelegate(
          this, "key_first_in_boost_result", true);

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stored codes are turned into fixed Chinese labels before logging. Temperature codes are 0
    // Fahrenheit and 1 Celsius. Junk codes are 0 daily, 1 to 3 every 3, 5 or 7 days, and 4 none.
    // Battery codes are 0 20%, 1 15%, 2 10% and 3 none, matching the thresholds in MainService.
    // Any other code is logged as the error label.
    int tempUnit = SettingsStore.INSTANCE.getTempUnit();
    String temp = tempUnit == 0 ? "华氏温度" : (tempUnit == 1 ? "摄氏温度" : "错误");
    int junkReminder = SettingsStore.INSTANCE.getJunkScanRemind();
    String junkRemind = junkReminder == 0 ? "每天" : (junkReminder == 1 ? "每3天" : (junkReminder == 2 ? "每5天" : (junkReminder == 3 ? "每7天" : (junkReminder == 4 ? "不提醒" : "错误"))));
    int batteryReminder = SettingsStore.INSTANCE.getLowBatteryRemind();
    String battery = batteryReminder == 0 ? "20%" : (batteryReminder == 1 ? "15%" : (batteryReminder == 2 ? "10%" : (batteryReminder == 3 ? "不提醒" : "错误")));
    String language = LanguageManager.INSTANCE.getLastLanguage();
    boolean isNew = SettingsStore.INSTANCE.getAppInstall();
    AnalyticsHelper.startSession(this);
    // LinkedHashMap keeps the parameters in the order they were put.
    Map<String, String> params = new LinkedHashMap<>();
    params.put("language", language);
    params.put("tempUnit", temp);
    params.put("junkRemind", junkRemind);
    params.put("lowBatteryRemind", battery);
    params.put("newAppRemind", isNew ? "close" : "open");
    AnalyticsHelper.logEventWithParams("设置配置", params);
    AnalyticsHelper.endSession(this);
  }

  public HashMap _$_findViewCache;

  /**
   * The view map is created lazily on first use. A lookup that finds no view stores null, which
   * counts as a miss, so findViewById runs again on the next call.
   */
  public View findCachedView(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  public List<OptionItem> items = new ArrayList<>();
  /**
   * Holds the language seen at the last onResume and serves as the baseline for the check in
   * onActivityResult.
   */
  public String language = LanguageManager.INSTANCE.getLastLanguage();

  /**
   * The dialog is closed and the three text labels are re-read from SettingsStore after a pick.
   * The language text and the app-lock icon are not refreshed here.
   */
  public final void showSelectionDialog(int title, List<OptionItem> itemList) {
    OptionDialog dialog = new OptionDialog(this, title, itemList);
    dialog.listener = new OptionDialog.OptionListener() {
      @Override
      public void onItemSelected(OptionItem item) {
        dialog.dismiss();
        updateTempUnitText();
        updateJunkReminderText();
        updateBatteryReminderText();
      }
    };
    dialog.show();
  }

  /**
   * Static entry point that lets code holding only an activity reference refresh the icon.
   */
  public static final void refreshAppLockIcon(DetailSettingActivity activity) {
    activity.updateAppLockIcon();
  }

  public final void updateTempUnitText() {
    TextView textView;
    Resources resources;
    // Code 0 picks one string, and any other value falls to the second.
    if (SettingsStore.INSTANCE.getTempUnit() == 0) {
      textView = (TextView)this.findCachedView(R.id.tv_temperature);
      resources = this.getResources();
      textView.setText(resources.getString(2131493025));
    } else {
      textView = (TextView)this.findCachedView(R.id.tv_temperature);
      resources = this.getResources();
      textView.setText(resources.getString(2131493024));
    }

  }

  public final void updateJunkReminderText() {
    TextView textView;
    Resources resources;
    // Codes outside 0–4 leave the label unchanged.
    switch(SettingsStore.INSTANCE.getJunkScanRemind()) {
      case 0:
        textView = (TextView)this.findCachedView(R.id.tv_junk_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493044));
        break;
      case 1:
        textView = (TextView)this.findCachedView(R.id.tv_junk_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493368));
        break;
      case 2:
        textView = (TextView)this.findCachedView(R.id.tv_junk_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493049));
        break;
      case 3:
        textView = (TextView)this.findCachedView(R.id.tv_junk_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493351));
        break;
      case 4:
        textView = (TextView)this.findCachedView(R.id.tv_junk_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493276));
      default:
    }

  }

  public final void updateBatteryReminderText() {
    TextView textView;
    Resources resources;
    // Codes outside 0–3 leave the label unchanged. Code 3 shows the same string as junk code 4.
    switch(SettingsStore.INSTANCE.getLowBatteryRemind()) {
      case 0:
        textView = (TextView)this.findCachedView(R.id.tv_battery_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493252));
        break;
      case 1:
        textView = (TextView)this.findCachedView(R.id.tv_battery_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493251));
        break;
      case 2:
        textView = (TextView)this.findCachedView(R.id.tv_battery_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493250));
        break;
      case 3:
        textView = (TextView)this.findCachedView(R.id.tv_battery_reminder);
        resources = this.getResources();
        textView.setText(resources.getString(2131493276));
      default:
    }

  }

  public final void updateAppLockIcon() {
    if (SettingsStore.INSTANCE.getAppInstall()) {
      ((ImageView)this.findCachedView(R.id.img_applock_reminder)).setImageResource(2131099893);
    } else {
      ((ImageView)this.findCachedView(R.id.img_applock_reminder)).setImageResource(2131099892);
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 101 triggers the language check. When the language differs from the one
    // captured at the last onResume, the activity is recreated.
    if (requestCode == 101) {
      if (!Objects.equals(this.language, LanguageManager.INSTANCE.getLastLanguage())) {
        this.recreate();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The language is re-read before the labels are refreshed, so both the shown text and the
    // baseline used by onActivityResult match the current setting.
    this.language = LanguageManager.INSTANCE.getLastLanguage();


    TextView textView = (TextView)this.findCachedView(R.id.tv_language);
    textView.setText(this.language);
    this.updateTempUnitText();
    this.updateJunkReminderText();
    this.updateBatteryReminderText();
    this.updateAppLockIcon();
  }
}
