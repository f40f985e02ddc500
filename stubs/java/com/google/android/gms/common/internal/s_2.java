// Stand-in for kotlinx-coroutines' internal Symbol, the named markers app.storage2.CollageUtils keeps (NO_THREAD_ELEMENTS, REMOVED_TASK, CLOSED_EMPTY).
package com.google.android.gms.common.internal;

public final class s_2 {
    public final String symbol;

    public s_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
