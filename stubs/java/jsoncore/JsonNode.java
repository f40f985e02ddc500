// Stand-in for Gson's JsonElement under the name json.adapters.StandardAdapters registers: it is that class.
package jsoncore;

import com.google.gson.JsonElement;

public abstract class JsonNode extends JsonElement {
}
