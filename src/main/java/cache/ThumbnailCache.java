/*
 * Each instance holds one memory cache and one disk cache folder. The folder object is built from
 * the given context when the instance is constructed.
 */
package cache;

import android.content.Context;

import app.util.LazyListCacheDir;
import app.util.MemoryCache;

/**
 * Cache for theme thumbnails: a memory cache capped at a quarter of the heap, backed by a cache
 * folder on disk.
 */
public class ThumbnailCache {
    private final MemoryCache memoryCache = new MemoryCache();
    private final LazyListCacheDir cacheDir;

    public ThumbnailCache(Context context) {
        cacheDir = new LazyListCacheDir(context);
    }
}
