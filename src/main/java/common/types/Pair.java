/*
 * Immutable holder for two values whose equality, hash and text form are all built from both
 * values, with null allowed in either slot.
 */
package common.types;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    @Override
    public final int hashCode() {
        // A null value hashes as 0, so a first value hashing to 2 and a second hashing to 5 give 2
        // * 31 + 5 = 67.
        return ((this.first == null ? 0 : this.first.hashCode()) * 31) + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair)) {
            return false;
        } else if (!Intrinsics.areEqual(this.first, ((Pair) other).first)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.second, ((Pair) other).second);
        }
    }
}
