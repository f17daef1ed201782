/*
 * A key that can derive from a base key, holding a cast function and the root of its key chain.
 */
package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B>
  implements CoroutineContext.Key<E> {

  public final Function1<CoroutineContext.Element, E> safeCast;
  public final CoroutineContext.Key<?> topmostKey;

  public AbstractKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
    Intrinsics.checkNotNullParameter(baseKey, "baseKey");
    Intrinsics.checkNotNullParameter(safeCast, "safeCast");
    this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
    // Follows the chain to its root: if C's base is B and B's base is a plain key A, C.topmostKey
    // is A.
    this.topmostKey = (baseKey instanceof AbstractKey) ?
      ((AbstractKey<?, ?>) baseKey).topmostKey : baseKey;
  }
}
