/*
 * Holds INITIAL_VALUE, a constant of 0 set in a static initializer.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SequenceCounter {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new AtomicInteger(1);
    }
}
