package j$;

/**
 * The reverse of IntFunctionWrapper: the desugared IntFunction over a java.util.function.IntFunction,
 * held in delegate, which apply calls.
 */
public final class IntFunctionReverseWrapper implements j$.util.function.IntFunction {
    final java.util.function.IntFunction delegate;

    public IntFunctionReverseWrapper(java.util.function.IntFunction delegate) {
        this.delegate = delegate;
    }

    @Override // j$.util.function.IntFunction
    public Object apply(int value) {
        return this.delegate.apply(value);
    }
}
