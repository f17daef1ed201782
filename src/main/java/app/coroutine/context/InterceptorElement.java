/*
 * Marks a context element as an interceptor, found through the singleton InterceptorKey.
 */
package app.coroutine.context;

public interface InterceptorElement extends CoroutineContext.Element {
  final class InterceptorKey implements CoroutineContext.Key<InterceptorElement> {
    public static final InterceptorKey instance = new InterceptorKey();
  }
}
