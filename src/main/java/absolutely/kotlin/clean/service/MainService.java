/*
 * Long-running service that keeps a persistent notification up and reacts to system broadcasts
 * with reminder notifications. onCreate posts the notification, registers four receivers of its
 * own plus one held by NotificationHelper, and starts the lock service when needed; onDestroy
 * unregisters the same set. Each receiver works only through the NotificationHelper and
 * SettingsStore singletons. Those singletons hold the shared state the receivers read and write:
 * the last battery level, the time the guide was last shown, the first-launch time and the user's
 * reminder settings. onStartCommand re-posts the notification on every start request.
 */
package absolutely.kotlin.clean.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import absolutely.kotlin.clean.R;

import app.analytics.AnalyticsHelper;
import app.applock.data.LockSettings;
import app.notification.NotificationHelper;
import app.core.modules.NotificationCleanManager;
import app.settings.SettingsStore;

public final class MainService extends Service {
    /**
     * On a locale change the persistent notification is removed from the foreground and then
     * posted again, so it is rebuilt after the change.
     */
    public final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
                NotificationHelper.INSTANCE.removeForeground(MainService.this);
                NotificationHelper.INSTANCE.showPersistentNotification(MainService.this);
            }
        }
    };
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()) ||  "android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
                // The name stays empty when the intent carries no data URI, because the null
                // dereference is caught below. notifyAppLock is still called with that empty name.
                String pkgName = "";
                try {
                    pkgName = intent.getData().getSchemeSpecificPart();
                } catch (Exception ignored) {
                }
                // The app-lock prompt for a new package depends on the stored getAppInstall
                // setting.
                if (SettingsStore.INSTANCE.getAppInstall()) {
                    NotificationHelper.INSTANCE.notifyAppLock(MainService.this, pkgName);
                }
            }
        }
    };
    public final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                // The junk-clean notification is attempted on every screen-on, separately from the
                // guide timing below.
                NotificationHelper.INSTANCE.notifyJunkClean(MainService.this);
                NotificationHelper helper = NotificationHelper.INSTANCE;
                Service service = MainService.this;
                long guideShownTime = helper.getCleanGuideShownTime();
                long now = System.currentTimeMillis();
                // The first guide waits two days, later ones three days since the last guide;
                // never within 30 minutes of the last notification
                boolean due = guideShownTime == 0L
                        ? now - helper.getFirstLauncher() > 172800000L
                        : now - helper.getCleanGuideShownTime() > 259200000L;
                // All three conditions must hold: the guide is due, the last message notification
                // is older than 30 minutes, and notification cleaning is off.
                if (due && System.currentTimeMillis() - helper.getMessageNotifyShowTimes() > 1800000L
                        && !NotificationCleanManager.isEnabled()) {
                    AnalyticsHelper.startSession(service);
                    AnalyticsHelper.logEvent("NotificationClean引导通知展示");
                    AnalyticsHelper.endSession(service);
                    // The show time is stored before posting, so the next screen-on measures its
                    // three-day wait from this moment.
                    long shownTime = System.currentTimeMillis();
                    helper.setCleanGuideShownTime(shownTime);
                    String message = service.getString(R.string.bar_guide_message);
                    String note = service.getString(R.string.bar_guide_message_note);
                    String button = service.getString(R.string.bar_guide_open_btn);
                    helper.showGuideNotification(service, null, "notify_to_notifyclean", message, note, button,
                            2131099936, 9999);
                }
            }
        }
    };
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // A level higher than the last stored one means the battery is rising. The new
                // level is stored and no reminder is checked. A stored value of -1 means no
                // earlier reading exists, so the first reading always goes on to the check.
                if (NotificationHelper.INSTANCE.getLastBatteryExtraLevel()!=-1&&NotificationHelper.INSTANCE.getLastBatteryExtraLevel()<level){
                    NotificationHelper.INSTANCE.setLastBatteryExtraLevel(level);
                    return;
                }
                NotificationHelper.INSTANCE.setLastBatteryExtraLevel(level);
                int reminderSetting = SettingsStore.INSTANCE.getLowBatteryRemind();
                boolean remind = false;
                // Each setting code maps to a fraction of the scale, and the reminder fires only
                // when the level hits that exact value. For example, with scale 100 and setting 1,
                // (int)(100 * 0.15) gives 15, so only level 15 triggers. Any other code, such as
                // 3, leaves remind false.
                switch (reminderSetting){
                    case  0:
                        remind = level == (int) (scale * 0.2);
                        break;
                    case  1:
                        remind = level == (int) (scale * 0.15);
                        break;
                    case  2:
                        remind = level == (int) (scale * 0.1);
                        break;
                }
                if (remind) {
                    NotificationHelper.INSTANCE.notifyBatterySaver(MainService.this);
                }

            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The persistent notification is posted before any receiver is registered.
        NotificationHelper.INSTANCE.showPersistentNotification(this);
        NotificationHelper.INSTANCE.notifyMessages();
        // A restart after onDestroy's releaseReceiver registers the summary receiver again.
        NotificationHelper.INSTANCE.registerReceiver();

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Each receiver gets its own filter so that onDestroy can unregister every one of them
        // individually.
        registerReceiver(localeReceiver,localeFilter);

        IntentFilter batteryFilter= new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the
        // current battery state at once.
        registerReceiver(batteryReceiver,batteryFilter);

        IntentFilter screenOnFilter= new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver,screenOnFilter);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // The "package" data scheme is required for package broadcasts to match this filter, since
        // their intents carry a package: URI.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver,packageFilter);

        LockSettings.INSTANCE.startLockServiceIfNeeded(this);

    }

    @Override
    public void onDestroy() {
        // These four calls mirror the four registrations in onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(localeReceiver);
        unregisterReceiver(packageReceiver);
        unregisterReceiver(screenOnReceiver);
        unregisterReceiver(batteryReceiver);
        NotificationHelper.INSTANCE.releaseReceiver();

        super.onDestroy();
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.INSTANCE.showPersistentNotification(this);
        NotificationHelper.INSTANCE.notifyMessages();
        // The base class's return value decides how the system restarts the service after it is
        // killed.
        return super.onStartCommand(intent, flags, startId);

    }

}
