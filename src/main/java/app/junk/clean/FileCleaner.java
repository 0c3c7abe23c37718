/*
 * Deletes junk files and folders and asks the system to free app caches. deleteAll and
 * deleteMatching send directories to deleteRecursively and plain files to deleteFile, and
 * deleteRecursively removes children before their folder. freeStorage first renames the cache
 * folders of whitelisted packages to cache1, then calls freeStorageAndNotify, and PackageObserver
 * renames them back when the system reports completion. The class keeps no state between calls.
 */
package app.junk.clean;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import app.junk.JunkItem;
import app.junk.JunkPaths;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileCleaner {
    /**
     * Both fields refer to the same single object.
     */
    public static final FileCleaner INSTANCE = new FileCleaner();
    public static final FileCleaner instance = INSTANCE;

    public final void deleteAll(@NotNull JunkItem junkItem) {
        // Paths that no longer exist are skipped without error.
        for (String absolutePath : junkItem.absolutePaths) {
            File file = new File(absolutePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    deleteFile(file);
                }
            }
        }
    }

    // When the file cannot be deleted, its MediaStore file entry is removed instead
    public final boolean deleteFile(@NotNull File file) {
        // Always returns true, whether or not anything was removed. The internal file entry is
        // only removed when the external delete removed at least one row.
        if (!file.delete()) {
            // The path is passed as a selection argument, so its characters are matched literally
            // against the _data column.
            if (MyApp.Companion.getInstance().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data= ?", new String[] {file.getPath()}) > 0) {
                MyApp.Companion.getInstance().getContentResolver().delete(MediaStore.Files.getContentUri("internal"), "_data= ?", new String[] {file.getPath()});
            }
        }
        return true;
    }

    // oldValue is matched ignoring case
    public final void deleteMatching(String path, String oldValue, String newValue) {
        // Pattern.quote makes oldValue literal and quoteReplacement keeps any $ or \ in newValue
        // literal; every match is replaced. Example: path /sdcard/Foo/x with oldValue foo and
        // newValue bar gives /sdcard/bar/x.
        File file = new File(Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(path).replaceAll(Matcher.quoteReplacement(newValue)));
        if (file.exists()) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                deleteFile(file);
            }
        }
    }

    public final boolean deleteRecursively(@NotNull File file) {
        File[] listFiles = null;
        try {
            // listFiles returns null for non-directories or on I/O error; an OutOfMemoryError on a
            // huge listing returns false before anything is deleted.
            listFiles = file.listFiles();
        } catch (OutOfMemoryError error) {
            return false;
        }
        if (listFiles != null && listFiles.length != 0) {
            for (File child : listFiles) {
                if (child.isDirectory()) {
                    // Children go first because File.delete fails on a non-empty directory, so the
                    // folder is emptied before the deleteFile call below.
                    deleteRecursively(child);
                } else {
                    deleteFile(child);
                }
            }
        }
        // Returns true whether or not the folder itself was removed.
        deleteFile(file);
        return true;
    }

    // Renames the cache folders of the whitelisted packages to cache1 before storage is freed
    public final void renameCacheDirs() {
        try {
            // The string equals Environment.MEDIA_MOUNTED, so nothing is renamed when external
            // storage is not writable.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                for (String clearPkgName : JunkPaths.whitelistPackages) {
                    String path = externalStorageDirectory.getAbsolutePath() + File.separator + "Android/data" + File.separator + clearPkgName + "/cache";
                    File file = new File(path);
                    if (file.exists() && file.isDirectory()) {
                        // Each path is external storage root/Android/data/package/cache, renamed
                        // to the sibling cache1; the result of renameTo is not checked.
                        file.renameTo(new File(externalStorageDirectory.getAbsolutePath() + File.separator + "Android/data" + File.separator + clearPkgName + "/cache1"));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Calls the hidden PackageManager.freeStorageAndNotify through reflection
    public final void freeStorage(@NotNull Context ctx) {
        try {
            // Must run before the system call so the renamed folders are in place when freeing
            // starts.
            renameCacheDirs();
            PackageManager pm = ctx.getPackageManager();
            // Looked up by name and parameter types; if the method is absent or invocation fails,
            // the exception is caught below and only its stack trace is printed.
            Method localMethod = pm.getClass().getMethod("freeStorageAndNotify", new Class[] {Long.TYPE, IPackageDataObserver.class});
            localMethod.setAccessible(true);
            // Long.MAX_VALUE requests as much free space as possible; the observer receives the
            // completion callback.
            localMethod.invoke(pm, new Object[] {Long.MAX_VALUE, new PackageObserver()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Renames the cache1 folders back to cache once storage has been freed
    public static final class PackageObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(@NotNull String packageName, boolean succeeded) {
            try {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    for (String clearPkgName : JunkPaths.whitelistPackages) {
                        String path = externalStorageDirectory.getAbsolutePath() + File.separator + "Android/data" + File.separator + clearPkgName + "/cache1";
                        File file = new File(path);
                        if (file.exists() && file.isDirectory()) {
                            file.renameTo(new File(externalStorageDirectory.getAbsolutePath() + File.separator + "Android/data" + File.separator + clearPkgName + "/cache"));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
