package app.compat;

/** Adds one throwable to another's suppressed list. */
public abstract class ThrowableSupport {
    public abstract void suppress(Throwable cause, Throwable exception);
}
