// Stand-in for Gson's ObjectConstructor under the name app.sessions.ViewHelper and
// app.sessions.MultiTaskHandler implement: construct() makes the new collection or map.
package app.reflect;

import com.google.gson.internal.ObjectConstructor;

public interface Collection2 extends ObjectConstructor {
}
