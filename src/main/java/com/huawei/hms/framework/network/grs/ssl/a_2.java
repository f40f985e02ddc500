package com.huawei.hms.framework.network.grs.ssl;

public class a_2 {
    /**
     * Delegates entirely to TextBuilder.create with the given base name.
     */
    public static StringBuilder a(String baseName) {
        return strings.TextBuilder.create(baseName);
    }
}
