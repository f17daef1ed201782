/*
 * A context with no elements. Lookups give null, fold returns its initial value untouched, and
 * removing any key returns the same instance, which plus and CombineFold compare against by
 * identity.
 */
package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {

  public static final EmptyContext instance = new EmptyContext();

  @Override
  public final <E extends Element> E get(Key<E> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return null;
  }

  @Override
  public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return initial;
  }

  @Override
  public final CoroutineContext minusKey(Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return this;
  }

  @Override
  public final int hashCode() {
    // A constant hash fits a class with no state.
    return 0;
  }

  @Override
  public final String toString() {
    return "EmptyCoroutineContext";
  }
}
