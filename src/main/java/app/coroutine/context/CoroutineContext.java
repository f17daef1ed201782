/*
 * Defines a keyed collection of elements that can be folded, looked up by key and reduced by key;
 * each element is also a context holding only itself.
 */
package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

  interface Key<E extends CoroutineContext.Element> {
  }

  interface Element extends CoroutineContext {

    Key<?> getKey();

    @Override
    <E extends CoroutineContext.Element> E get(Key<E> key);

    final class ElementHelper {
      public static <E extends CoroutineContext.Element> E getElementForKey(CoroutineContext.Element
        element, Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Keys are compared with null-safe equals; a match returns the element itself cast to E,
        // otherwise null.
        return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
      }

      public static CoroutineContext minusElementKey(CoroutineContext.Element element, Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removing the element's own key leaves EmptyContext; any other key leaves the element
        // unchanged.
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyContext.instance : (element);
      }
    }
  }

  <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

  <E extends Element> E get(Key<E> key);

  CoroutineContext minusKey(Key<?> key);
}
