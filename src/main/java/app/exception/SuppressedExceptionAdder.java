/*
 * Records one throwable as suppressed inside another after checking both arguments for null, which
 * throws NullPointerException naming the parameter.
 */
package app.exception;

import app.compat.ThrowableSupport;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionAdder extends ThrowableSupport {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // addSuppressed throws IllegalArgumentException if both arguments are the same object.
        cause.addSuppressed(exception);
    }
}
