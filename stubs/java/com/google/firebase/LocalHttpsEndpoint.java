/*
 * Stand-in for the Firebase servers the app reaches by URL (no real counterpart class): one HTTPS
 * server inside the app's JVM per address, on port 443, for the hosts that the hosts file of the
 * content stand-in (jdk.net.hosts.file) points at this JVM, with that stand-in's certificate
 * (cert.pem, key.pem beside the hosts file). The push endpoint and Storage's download URLs use it.
 */
package com.google.firebase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalHttpsEndpoint {
    private static final String PROPERTY = "stand-in.https.";

    private LocalHttpsEndpoint() {
    }

    /**
     * Answers the requests for host under path with handler. Robolectric may load the callers once
     * per sandbox: each address's one listening server is kept JVM-wide (in the system properties)
     * and each call hands it the caller's current handler.
     */
    public static void serve(String host, String path, HttpHandler handler) throws Exception {
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "target/stand-in/hosts"));
        String address = null;
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && parts[1].equals(host)) address = parts[0];
        }
        if (address == null) throw new IllegalStateException(host + " is not in " + hosts);
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(PROPERTY + address);
            HttpsServer https;
            if (shared instanceof HttpsServer) {
                https = (HttpsServer) shared;
                try {
                    https.removeContext(path);
                } catch (IllegalArgumentException notYetServed) {
                    // the first handler for this path
                }
            } else {
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls(hosts.getParentFile())));
                https.start();
                System.getProperties().put(PROPERTY + address, https);
            }
            https.createContext(path, handler);
        }
    }

    private static SSLContext tls(File folder) throws Exception {
        String pem = new String(Files.readAllBytes(new File(folder, "key.pem").toPath()), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Files.readAllBytes(new File(folder, "cert.pem").toPath())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("stand-in", key, new char[0], new Certificate[]{cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
    }

    public static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
