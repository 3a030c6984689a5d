/*
 * Picks a cache directory at construction: a "LazyList" folder on external storage when that
 * storage is mounted, otherwise the app's internal cache directory. It creates the directory, with
 * any parents, if it is missing.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class LazyListCacheDir {
    private File cacheDir;

    public LazyListCacheDir(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }
}
