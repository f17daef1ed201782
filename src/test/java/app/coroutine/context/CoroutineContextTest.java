/*
 * Checks the context algebra on two keyed Named elements and an interceptor. Adding an empty
 * context returns the element itself, and fold visits elements from left to right. minusKey of an
 * absent key returns the same object. An element added with an existing key replaces the old one
 * and lands at the end. The interceptor stays last after each addition shown.
 */
package app.coroutine.context;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineContextTest {
    static class Named extends AbstractContextElement {
        final String name;

        Named(CoroutineContext.Key<?> key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Interceptor extends Named implements InterceptorElement {
        Interceptor() {
            super(InterceptorKey.instance, "I");
        }
    }

    /**
     * Two anonymous subclasses give two distinct keys, so a and b occupy separate slots.
     */
    final CoroutineContext.Key<Named> ka = new CoroutineContext.Key<Named>() {}, kb = new CoroutineContext.Key<Named>() {};
    final Named a = new Named(ka, "a"), b = new Named(kb, "b");

    /**
     * Concatenates each element's toString in fold order, so an empty context gives "" and a plus
     * b gives "ab".
     */
    static String order(CoroutineContext context) {
        return context.fold("", (names, element) -> names + element);
    }

    @Test
    public void plusFoldGetAndMinusKey() {
        assertSame(a, a.plus(EmptyContext.instance));
        CoroutineContext ab = a.plus(b);
        assertEquals("ab", order(ab));
        assertSame(b, ab.get(kb));
        assertSame(a, ab.minusKey(kb));
        assertSame(ab, ab.minusKey(InterceptorElement.InterceptorKey.instance));
        assertSame(EmptyContext.instance, a.minusKey(ka));
        assertEquals("ba2", order(CombineFold.instance.invoke(ab, new Named(ka, "a2")))); // same key: replaced
        assertEquals("", order(EmptyContext.instance));
        assertNull(EmptyContext.instance.get(ka));
    }

    @Test
    public void anInterceptorStaysOutermost() {
        Interceptor interceptor = new Interceptor();
        CoroutineContext ai = interceptor.plus(a); // [interceptor] plus A gives [A, interceptor]
        assertEquals("aI", order(ai));
        CoroutineContext abi = CombineFold.instance.invoke(ai, b); // [A, interceptor] plus B gives [[A, B], interceptor]
        assertEquals("abI", order(abi));
        assertSame(interceptor, abi.get(InterceptorElement.InterceptorKey.instance));
    }
}
