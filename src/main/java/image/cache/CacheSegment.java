package image.cache;

import java.util.HashMap;
import java.util.Map;

/** A store's entries; maxEntrySize is the largest entry the store is meant to hold. */
public final class CacheSegment {
    public final int maxEntrySize;
    public final Map<String, String> entries = new HashMap<>();

    public CacheSegment(int maxEntrySize) {
        this.maxEntrySize = maxEntrySize;
    }

    public final synchronized boolean containsKey(String key) {
        return entries.containsKey(key);
    }
}
