/*
 * Holds one installed app's identity and metadata together with the UI flags locked, checked,
 * marked and selected. Identity fields are final, while sizes and times are mutable and start at
 * -1. setSelected also edits the locked-package set held by AppLockDataManager.
 */
package app.storage.bean;

import java.util.Set;
import java.util.UUID;

import app.applock.data.AppLockDataManager;

public class AppBean {

    public boolean locked;
    public boolean checked;
    public boolean marked;
    /** A privacy app: it goes to the lock list's private group (not the same as checked, which is locked). */
    public boolean selected;
    public final String packageName;
    public final String appName;
    public final boolean system;
    public final String versionName;
    public final long versionCode;
    public final String sourceDir;
    public final int flags;
    public final UUID uuid;
    public long cacheSize;
    public long dataSize;
    public long installTime;
    public long updateTime;
    public long lastUsedTime;

    public AppBean(String packageName, String appName, boolean system, String versionName, long versionCode, long size, String sourceDir, int flags, UUID uuid) {
        this.packageName = packageName;
        this.appName = appName;
        this.system = system;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.sourceDir = sourceDir;
        this.flags = flags;
        this.uuid = uuid;
        // The value -1 marks size and time fields that have not been filled in yet.
        cacheSize = -1L;
        dataSize = -1L;
        installTime = -1L;
        updateTime = -1L;
        lastUsedTime = -1L;
    }

    public AppBean() {
        // 511 is 0x1FF, with all nine mask bits set, so every parameter takes its default: empty
        // package name, Unkown name, version -1, zero version code and size, empty source dir,
        // flags -1 and a null uuid.
        this(null, null, false, null, 0L, 0L, null, 0, null, 511);
    }

    // Each bit of defaultMask selects the default value for the matching parameter
    public AppBean(String packageName, String appName, boolean system, String versionName, long versionCode, long size, String sourceDir, int flags, UUID uuid, int defaultMask) {
        // Bits 1 up to 0x100 match the nine parameters in order, and a set bit replaces that
        // argument. For example, mask 3 defaults only the package and app names.
        this((defaultMask & 1) != 0 ? "" : packageName, (defaultMask & 2) != 0 ? "Unkown" : appName, (defaultMask & 4) != 0 ? false : system,
                (defaultMask & 8) != 0 ? "-1" : versionName, (defaultMask & 0x10) != 0 ? 0L : versionCode, (defaultMask & 0x20) == 0 ? size : 0L,
                (defaultMask & 0x40) == 0 ? sourceDir : "", (defaultMask & 0x80) != 0 ? -1 : flags, (defaultMask & 0x100) != 0 ? null : uuid);
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean isChecked) {
        // Adds or removes packageName in the set returned by getLockedPackages, and then writes
        // checked; the selected field is not changed here. Adding a name that is already present
        // leaves the set as it was.
        Set<String> set = AppLockDataManager.INSTANCE.getLockedPackages();
        String name = packageName;
        if (isChecked) {
            set.add(name);
        } else {
            set.remove(name);
        }
        this.checked = isChecked;
    }
}
