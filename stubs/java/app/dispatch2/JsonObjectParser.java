// Stand-in for Crashlytics' private CrashlyticsReportJsonTransform.ObjectParser: the one member
// app.dispatch2.CallbackDispatcher implements.
package app.dispatch2;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonObjectParser {
    Object parse(JsonReader jsonReader) throws IOException;
}
