package app.clean.deep.list;

import absolutely.kotlin.clean.MyApp;
import android.provider.MediaStore;
import app.junk.clean.FileCleaner;
import java.io.File;

/**
 * The type File deleter.
 */
public final class FileDeleter {

    /**
     * The Instance.
     */
    public  static final FileDeleter INSTANCE = new FileDeleter();

    /**
     * Deletes the file or directory at the given path; a file that cannot be
     * deleted directly is removed through the media store.
     *
     * @param path the path
     */
    public static void delete(String path) {
        File file = new File(path);
        // A path that does not exist is ignored.
        if (file.exists()) {
            if (file.isDirectory()) {
                FileCleaner.INSTANCE.deleteRecursively(file);
            } else {
                // When plain deletion fails, the file's media store row is removed instead.
                // The internal row is removed only if at least one external row was deleted.
                if (!file.delete()) {
                    if (MyApp.Companion.getInstance().getContentResolver().delete(
                            MediaStore.Files.getContentUri("external"),"_data= ?", new String[]{file.getPath()}) > 0) {
                        MyApp.Companion.getInstance().getContentResolver().delete(
                                MediaStore.Files.getContentUri("internal"),"_data= ?", new String[]{file.getPath()});
                    }
                }
            }
        }
    }

}
