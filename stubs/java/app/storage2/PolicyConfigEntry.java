// Stand-in for gRPC's ServiceConfigUtil.LbConfig as app.storage2.CollageUtils reads it: a load-balancing policy's name and raw config.
package app.storage2;

import java.util.Map;

public final class PolicyConfigEntry {
    public final String name;
    public final Map<String, ?> rawConfig;

    public PolicyConfigEntry(String name, Map<String, ?> rawConfig) {
        this.name = name;
        this.rawConfig = rawConfig;
    }
}
