package app.battery.stop;

/**
 * One running app as listed by the boost and battery screens.
 */
public class AppInfo {
    private final String packageName;
    private final String appName;
    public boolean selected;

    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
