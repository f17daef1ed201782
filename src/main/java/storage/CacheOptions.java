package storage;

import java.io.File;

/** Where a cache keeps its files. */
public final class CacheOptions {
    public final File directory;

    public CacheOptions(File directory) {
        this.directory = directory;
    }
}
