/*
 * Keeps a store's string entries in a hash map; containsKey reads that map while holding the
 * segment's own lock.
 */
package image.cache;

import java.util.HashMap;
import java.util.Map;

/** A store's entries. */
public final class CacheSegment {
    public final Map<String, String> entries = new HashMap<>();

    public CacheSegment(int maxEntrySize) {
    }

    public final synchronized boolean containsKey(String key) {
        return entries.containsKey(key);
    }
}
