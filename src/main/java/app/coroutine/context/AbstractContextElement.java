/*
 * Base for a context entry that is itself a one-element context identified by its key. Lookup and
 * removal match only its own key, fold visits it once, and plus merges another context over it
 * through CombineFold.
 */
package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContext.Element {

  private final CoroutineContext.Key<?> key;

  public CoroutineContext plus(CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Adding an empty context yields this. Otherwise each element of context is folded onto this,
    // so an element with the same key replaces this one.
    return context == EmptyContext.instance ? this : context.fold(this, CombineFold.instance);
  }

  public AbstractContextElement(CoroutineContext.Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    this.key = key;
  }

  @Override
  public CoroutineContext.Key<?> getKey() {
    return key;
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return operation.invoke(initial, this);
  }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
    return CoroutineContext.Element.ElementHelper.getElementForKey(this, key);
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    return CoroutineContext.Element.ElementHelper.minusElementKey(this, key);
  }
}
