package j$;

/**
 * The reverse of IntFunctionWrapper: the desugared IntFunction over a java.util.function.IntFunction,
 * held in a, to which apply delegates.
 */
public final class U implements j$.util.function.IntFunction {
    final java.util.function.IntFunction a;

    public U(java.util.function.IntFunction a) {
        this.a = a;
    }

    @Override // j$.util.function.IntFunction
    public Object apply(int value) {
        return this.a.apply(value);
    }
}
