// Stand-in for Gson's JsonSyntaxException (final in Gson) under the name app.sessions.ViewHelper
// uses: a Gson JsonParseException for malformed input.
package json;

import com.google.gson.JsonParseException;

public final class JsonFormatException extends JsonParseException {
    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}
