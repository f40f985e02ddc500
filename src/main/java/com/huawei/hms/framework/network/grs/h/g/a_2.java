package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import ssl.JobScheduler;
import ssl.PinnedSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {

    /**
     * hostname verifier
     */
    private static final HostnameVerifier a = new verifier.HostnameVerifierImpl();

    /**
     * Get hostname verifier.
     *
     * @return hostname verifier
     */
    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Creates an SSL socket factory that trusts the brand's bundled grs_sp.bks key store.
     *
     * @param context context used to open the asset
     * @return ssl socket factory
     */
    public static SSLSocketFactory a(Context context) {
        try {
            String brand = GrsApp.getInstance().getBrand("/");
            // The asset name is the brand prefix from getBrand("/") followed by "grs_sp.bks", so
            // each brand must ship its own key store file.
            InputStream trustCAStream = context.getAssets().open(brand + "grs_sp.bks");
            JobScheduler trustManager = new JobScheduler(trustCAStream);
            return new PinnedSocketFactory(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any failure to open the key store or build the factory becomes an AssertionError, so
            // callers cannot handle it as a checked exception.
            throw new AssertionError(e);
        }
    }
}
