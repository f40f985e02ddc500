// Stand-in for gRPC's JsonUtil under the argument order app.storage2.CollageUtils uses (key first): gRPC's own JsonUtil does the work.
package app.storage2;

import io.grpc.internal.JsonUtil;

import java.util.List;
import java.util.Map;

public final class JsonMaps {
    private JsonMaps() {
    }

    public static List getList(String key, Map map) {
        return JsonUtil.getList(map, key);
    }

    public static List checkObjectList(List list) {
        return JsonUtil.checkObjectList(list);
    }

    public static String getString(String key, Map map) {
        return JsonUtil.getString(map, key);
    }

    public static Map<String, ?> getObject(String key, Map map) {
        return JsonUtil.getObject(map, key);
    }
}
