/*
 * Checks IntFunctionWrapper.convert on three inputs: null stays null, and an
 * IntFunctionReverseWrapper gives back the exact function it holds. Any other function is wrapped,
 * so apply(7) on value * 2 returns "14".
 */
package j$;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IntFunctionWrapperTest {
    @Test
    public void convertGivesNullBackTheWrappedFunctionOrADelegatingWrapper() {
        assertNull(IntFunctionWrapper.convert(null));
        java.util.function.IntFunction<String> function = Integer::toString;
        assertSame(function, IntFunctionWrapper.convert(new IntFunctionReverseWrapper(function)));
        assertEquals("14", IntFunctionWrapper.convert(value -> "" + value * 2).apply(7));
    }
}
