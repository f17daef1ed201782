/*
 * Holds the fixed version 1.7.10 as CURRENT, and compares, hashes and tests equality by a single
 * packed code rather than by each part.
 */
package common.types;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();

    public final int major;
    public final int minor;
    public final int patch;
    public final int code;

    public Version() {
        this.major = 1;
        this.minor = 7;
        this.patch = 10;
        // Each part must lie in 0 to 255 so that it fits in one byte of the packed code, and
        // because all three parts are constants here, the check always passes.
        boolean valid = new IntRange(0, 255).contains(this.major) && new IntRange(0, 255).contains(this.minor) && new IntRange(0, 255).contains(this.patch);
        if (!valid) {
            throw new IllegalArgumentException("Version components are out of range: 1.7.10");
        }
        // (major << 16) + (minor << 8) + patch
        this.code = 67338;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public final int compareTo(Object other) {
        Version version = (Version) other;
        Intrinsics.checkNotNullParameter(version, "other");
        // Subtracting the codes gives the order, so 1.7.10 compared against itself gives 0.
        return this.code - version.code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version version = other instanceof Version ? (Version) other : null;
            if (version == null) {
                return false;
            } else {
                return this.code != version.code ? false : true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.code;
    }
}
