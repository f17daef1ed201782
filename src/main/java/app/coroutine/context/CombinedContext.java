/*
 * Holds coroutine context elements as an immutable chain that grows on the right, with the newest
 * element outermost. get walks from the newest element toward the oldest, fold applies the
 * operation from the oldest onward, and minusKey rebuilds only the part to the left of the removed
 * element.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A context of two or more elements: the left context plus one element added last.
 */
public final class CombinedContext implements CoroutineContext {

  private final CoroutineContext left;
  private final CoroutineContext.Element element;

  public CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
    Intrinsics.checkNotNullParameter(left, "left");
    Intrinsics.checkNotNullParameter(element, "element");
    this.left = left;
    this.element = element;
  }

  @Override
  public <E extends Element> E get(Key<E> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    CombinedContext cur = this;
    while (true) {
      E e = cur.element.get(key);
      if (e != null) {
        return e;
      }
      CoroutineContext next = cur.left;
      // The innermost left is a single element or the empty context, and it answers get itself.
      if (!(next instanceof CombinedContext)) {
        return next.get(key);
      }
      cur = (CombinedContext) next;
    }
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return operation.invoke(left.fold(initial, operation), element);
  }

  @Override
  public CoroutineContext minusKey(Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    if (element.get(key) != null) {
      return left;
    }
    CoroutineContext newLeft = left.minusKey(key);
    // An unchanged left means the key was not there, so this same object is returned without
    // allocating.
    if (newLeft == left) {
      return this;
    }
    // When the removal leaves nothing on the left, the lone element is returned on its own. For
    // example, removing A from (A, B) returns B.
    return newLeft == EmptyContext.instance ? element : new CombinedContext(newLeft, element);
  }
}
