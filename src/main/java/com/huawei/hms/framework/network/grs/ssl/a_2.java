package com.huawei.hms.framework.network.grs.ssl;

public class a_2 {
    /**
     * Delegates entirely to StringBuilders.newBuilder with the given base name.
     */
    public static StringBuilder a(String baseName) {
        return strings.StringBuilders.newBuilder(baseName);
    }
}
