// Stand-in for OkHttp's Headers.Builder (its namesAndValues list is package-private in OkHttp).
package app.http;

import java.util.ArrayList;
import java.util.List;

public final class HeaderBuilder {
    /** Header names and values, alternating. */
    public final List<String> namesAndValues = new ArrayList<>();
}
