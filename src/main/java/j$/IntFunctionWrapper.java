/*
 * Adapts a j$.util.function.IntFunction to java.util.function.IntFunction: convert chooses what to
 * return, and each apply call forwards its int to the held delegate.
 */
package j$;

import java.util.function.IntFunction;

public final class IntFunctionWrapper implements IntFunction {
    final j$.util.function.IntFunction delegate;

    private IntFunctionWrapper(j$.util.function.IntFunction delegate) {
        this.delegate = delegate;
    }

    public static IntFunction convert(j$.util.function.IntFunction delegate) {
        // A null input gives null, not a wrapper around null.
        if (delegate == null) {
            return null;
        }
        // A reverse wrapper gives back its own delegate instead of getting a new wrapper.
        if (delegate instanceof IntFunctionReverseWrapper) {
            return ((IntFunctionReverseWrapper) delegate).delegate;
        }
        return new IntFunctionWrapper(delegate);
    }

    @Override // java.util.function.IntFunction
    public Object apply(int value) {
        // The delegate's result is returned unchanged.
        return this.delegate.apply(value);
    }
}
