/*
 * Computes a value once, on the first getValue, and caches it, with the UNINITIALIZED_VALUE marker
 * telling an empty slot apart from a cached null. Later reads take the volatile field without
 * locking.
 */
package common.types;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object _value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    @Override
    public final T getValue() {
        Object _v1 = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (_v1 != uninitialized) {
            return (T) _v1;
        }
        Object _v2;
        // Checked again under the lock so the initializer runs only once
        synchronized (this.lock) {
            _v2 = this._value;
            if (_v2 == uninitialized) {
                Function0<? extends T> init = this.initializer;
                Intrinsics.checkNotNull(init);
                _v2 = init.invoke();
                this._value = _v2;
                // The initializer is released once the value is stored, since _value no longer
                // holds the marker and the lock branch is never entered again.
                this.initializer = null;
            }
        }
        return (T) _v2;
    }

    @Override
    public final boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Reports the value only if it is already set, and otherwise prints the placeholder text
        // instead of running the initializer.
        return this._value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
