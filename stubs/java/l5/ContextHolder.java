// Stand-in for the AIML interpreter's named history (no AIML library is served here).
package l5;

import java.util.ArrayList;

/** A named history, newest entry first. */
public final class ContextHolder<T> {

    public final ArrayList<T> values = new ArrayList<>();

    public ContextHolder(String name) {
    }

    public void add(T value) {
        values.add(0, value);
    }

    /** The entry index steps back (0 is the newest), or null past the oldest. */
    public T get(int index) {
        return index < values.size() ? values.get(index) : null;
    }
}
