package common.types;

import static org.junit.Assert.*;

import app.exception.SuppressedExceptionAdder;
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
        assertEquals("1.7.10", Version.CURRENT.toString());
        assertEquals((1 << 16) + (7 << 8) + 10, Version.CURRENT.code);
        assertEquals(0, Version.CURRENT.compareTo(new Version()));
        assertSame(e, new WrappedException("cache", e).getCause());
    }

    @Test
    public void lazyRunsItsInitializerOnceAndAgainAfterAThrow() {
        int[] runs = {0};
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>((Function0<String>) () -> {
            if (runs[0]++ == 0) throw new IllegalStateException();
            return "v";
        });
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v", lazy.getValue());
        assertEquals("v", lazy.getValue());
        assertEquals(2, runs[0]);
    }

    @Test
    public void suppressAddsToTheCauseButNotToItself() {
        Exception cause = new Exception(), other = new Exception();
        new SuppressedExceptionAdder().suppress(cause, other);
        assertArrayEquals(new Throwable[]{other}, cause.getSuppressed());
        assertThrows(IllegalArgumentException.class, () -> new SuppressedExceptionAdder().suppress(cause, cause));
    }
}
