package image.cache;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import storage.CacheOptions;

/** Writes a store's entries as JSON into the options' directory, one file per cache and store. */
public final class CacheLimits {
    public final CacheOptions options;

    public CacheLimits(CacheOptions options) {
        this.options = options;
    }

    public final void write(String cacheName, Map<String, String> entries, boolean large) throws IOException {
        File file = new File(options.directory, cacheName + (large ? ".large" : ".small") + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new JSONObject(entries).toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
