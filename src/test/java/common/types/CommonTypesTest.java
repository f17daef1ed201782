/*
 * Checks three small helpers: Pair equality and hashing with null parts, and
 * Result.exceptionOrNull on a Failure and on a plain value. It also checks that SynchronizedLazy
 * runs its initializer again after it throws.
 */
package common.types;

import static org.junit.Assert.*;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTypesTest {
    @Test
    public void valuesCompareByContent() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertEquals(0, new Pair<>(null, null).hashCode());
        Exception e = new Exception("x");
        assertSame(e, Result.exceptionOrNull(new Result.Failure(e)));
        assertNull(Result.exceptionOrNull("value"));
    }

    @Test
    public void lazyRunsItsInitializerOnceAndAgainAfterAThrow() {
        // A one-element array lets the lambda count its runs.
        int[] runs = {0};
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>((Function0<String>) () -> {
            if (runs[0]++ == 0) throw new IllegalStateException();
            return "v";
        });
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v", lazy.getValue());
        assertEquals("v", lazy.getValue());
        // Three getValue calls make two runs: the first throws, the second stores "v", and the
        // third reuses it.
        assertEquals(2, runs[0]);
    }
}
