// Stand-in for AdMob's internal search-ad request parameters: query (d), publisher id (b), app version (f), extras (c).
package androidx.appcompat.widget;

import java.util.HashMap;

public class y_2 {
    public Object b;
    public Object c = new HashMap<String, String>();
    public Object d;
    public Object f;
}
