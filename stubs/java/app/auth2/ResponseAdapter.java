// Stand-in for Retrofit's CallAdapter: names the response type and adapts a call.
package app.auth2;

import java.lang.reflect.Type;

public interface ResponseAdapter {
    Type responseType();

    Object adapt(ApiCall call);
}
