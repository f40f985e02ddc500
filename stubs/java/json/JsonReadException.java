// Stand-in for Gson's JsonIOException (final in Gson) under the name app.sessions.ViewHelper and
// app.sessions.MultiTaskHandler use: a Gson JsonParseException for a failed read.
package json;

import com.google.gson.JsonParseException;

public final class JsonReadException extends JsonParseException {
    public JsonReadException(String message) {
        super(message);
    }

    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
