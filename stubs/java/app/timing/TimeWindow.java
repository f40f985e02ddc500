// Stand-in for a library-internal time window measured in a TimeUnit.
package app.timing;

import java.util.concurrent.TimeUnit;

public final class TimeWindow {
    public final TimeUnit unit;

    public TimeWindow(TimeUnit unit) {
        this.unit = unit;
    }
}
