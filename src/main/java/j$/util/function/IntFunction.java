package j$.util.function;

/** The desugared form of java.util.function.IntFunction, for code built against the desugared library. */
public interface IntFunction {
    Object apply(int value);
}
