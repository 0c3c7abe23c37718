/*
 * Deep-clean entry for an APK, holding its name and path; flags 6 set bits 2 and 4, forcing size 0
 * and unchecked.
 */
package app.clean.deep.list;

public final class ApkItem extends CleanItem {
    public final String apkName;
    public final String apkPath;

    @Override
    public String getName() {
        return apkName;
    }

    public ApkItem(String name, String path) {
        super(name, 0, false, ItemType.APK, 6);

        this.apkName = name;
        this.apkPath = path;
    }
}
