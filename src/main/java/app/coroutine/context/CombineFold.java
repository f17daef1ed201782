/*
 * Serves as the fold step when one context is added to another. Each incoming element first evicts
 * any element with the same key from the accumulator and is then appended, with an interceptor
 * moved to the end.
 */
package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/** Adds an element to an accumulated context, keeping any interceptor element outermost. */
public final class CombineFold extends Lambda<CoroutineContext>
  implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {

  @Override
  public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
    CoroutineContext invoke;
    Intrinsics.checkNotNullParameter(acc, "acc");
    Intrinsics.checkNotNullParameter(element, "element");
    CoroutineContext minusKey = acc.minusKey(element.getKey());
    EmptyContext emptyContext = EmptyContext.instance;
    // If the accumulator held only an element with the same key, the new element alone is the
    // result.
    if (minusKey == emptyContext) {
      return element;
    }
    InterceptorElement.InterceptorKey key = InterceptorElement.InterceptorKey.instance;
    InterceptorElement interceptorElement = minusKey.get(key);
    if (interceptorElement == null) {
      invoke = new CombinedContext(minusKey, element);
    } else {
      CoroutineContext minusKey2 = minusKey.minusKey(key);
      if (minusKey2 == emptyContext) {
        invoke = new CombinedContext(element, interceptorElement);
      } else {
        // Example: acc is A then interceptor I, element B. minusKey is A,I, minusKey2 is A, and
        // the result is (A,B) followed by I.
        invoke = new CombinedContext(new CombinedContext(minusKey2, element), interceptorElement);
      }
    }
    return invoke;
  }

  public static final CombineFold instance = new CombineFold();

  public CombineFold() {
    super(2);
  }
}
