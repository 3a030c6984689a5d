/*
 * Sets up an access-ordered, synchronized map and a size budget of one quarter of the VM's maximum
 * heap, which it logs in megabytes.
 */
package app.util;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private long currentSize = 0;
    private long maxSize = 1000000;

    // Access-ordered map, so the least recently used entry comes first.
    private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));

    public MemoryCache() {
        setMaxSize(Runtime.getRuntime().maxMemory() / 4);
    }

    public void setMaxSize(long j) {
        this.maxSize = j;
        // Example: a 256 MiB heap gives a budget of 67108864 bytes, logged as 64.0MB.
        Log.i("MemoryCache", "MemoryCache will use up to " + (this.maxSize / 1024.0d / 1024.0d) + "MB");
    }
}
