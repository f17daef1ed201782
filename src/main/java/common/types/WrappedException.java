/*
 * Unchecked exception that carries a message and the cause it wraps.
 */
package common.types;

public final class WrappedException extends RuntimeException {
    public WrappedException(String cache, Throwable e) {
        super(cache, e);
    }
}
