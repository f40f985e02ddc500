// Stand-in for the HMS network-GRS app settings (HMS is not served): the brand whose key store the GRS TLS helper opens.
package com.huawei.hms.framework.network.grs;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    /** The brand prefix; empty for the default brand. */
    private String brand = "";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getBrand(String separator) {
        return brand.isEmpty() ? "" : brand + separator;
    }
}
