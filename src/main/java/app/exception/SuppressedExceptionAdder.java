package app.exception;

import app.compat.ThrowableSupport;
import app.util.NullChecks;

public class SuppressedExceptionAdder extends ThrowableSupport {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        NullChecks.checkParameter(cause, "cause");
        NullChecks.checkParameter(exception, "exception");
        // addSuppressed throws IllegalArgumentException when cause and exception are the same
        // object.
        cause.addSuppressed(exception);
    }
}
