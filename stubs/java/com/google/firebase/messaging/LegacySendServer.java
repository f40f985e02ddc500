/*
 * Stand-in for Firebase Cloud Messaging's legacy HTTP send endpoint (https://fcm.googleapis.com/fcm/send;
 * no real counterpart class). Runs in the app's JVM, started by the start command and the tests, on
 * the address the hosts file of the content stand-in (jdk.net.hosts.file) gives fcm.googleapis.com,
 * port 443, with that stand-in's certificate (cert.pem, key.pem beside the hosts file). It checks a
 * request as FCM did: POST, JSON body, "Authorization: key=<server key>" naming the project's key
 * (the app's string resource server_key); then hands the "data" message to the device the "to"
 * token names (this device's registration token) through LocalMessageDelivery, and answers FCM's
 * JSON (success / failure with "NotRegistered" for an unknown token, 401 for a wrong key).
 */
package com.google.firebase.messaging;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LegacySendServer {
    static final String HOST = "fcm.googleapis.com";
    static final String SENDER_ID = "local-project";
    private static final String PROPERTY = "stand-in.fcm.server";
    private static volatile Context context;

    private LegacySendServer() {
    }

    /**
     * Starts the endpoint once per process and points it at the app's current Context. Robolectric
     * may load this class once per sandbox: the one listening server is kept JVM-wide (in the
     * system properties) and each call hands it this class's handler.
     */
    public static synchronized void start(Context appContext) throws Exception {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        HttpsServer https;
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(PROPERTY);
            if (shared instanceof HttpsServer) {
                https = (HttpsServer) shared;
                https.removeContext("/fcm/send");
            } else {
                File hosts = new File(System.getProperty("jdk.net.hosts.file", "target/stand-in/hosts"));
                String address = null;
                for (String line : Files.readAllLines(hosts.toPath())) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length > 1 && parts[1].equals(HOST)) address = parts[0];
                }
                if (address == null) throw new IllegalStateException(HOST + " is not in " + hosts);
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls(hosts.getParentFile())));
                https.start();
                System.getProperties().put(PROPERTY, https);
            }
            https.createContext("/fcm/send", LegacySendServer::handle);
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
        store.setKeyEntry("fcm", key, new char[0], new Certificate[]{cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Context app = context;
            int id = app.getResources().getIdentifier("server_key", "string", app.getPackageName());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "text/plain", "Method not allowed");
            } else if (id == 0 || !("key=" + app.getString(id)).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, "text/html", "<HTML><HEAD><TITLE>Unauthorized</TITLE></HEAD><BODY><H1>Unauthorized</H1><H2>Error 401</H2></BODY></HTML>");
            } else if (type == null || !type.startsWith("application/json")) {
                answer(exchange, 400, "text/plain", "Content-Type must be application/json");
            } else {
                JSONObject request;
                try {
                    request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    answer(exchange, 400, "text/plain", "JSON_PARSING_ERROR: " + e.getMessage());
                    return;
                }
                String to = request.optString("to", null);
                String device = FirebaseMessaging.getInstance().storedToken();
                boolean delivered = to != null && to.equals(device);
                JSONObject result = new JSONObject();
                if (delivered) {
                    Map<String, String> data = new HashMap<>();
                    JSONObject payload = request.optJSONObject("data");
                    if (payload != null) {
                        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            data.put(key, String.valueOf(payload.get(key)));
                        }
                    }
                    LocalMessageDelivery.deliver(app, SENDER_ID, data);
                    result.put("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(new Random().nextLong()));
                } else {
                    result.put("error", to == null ? "MissingRegistration" : "NotRegistered");
                }
                JSONObject body = new JSONObject().put("multicast_id", Math.abs(new Random().nextLong()))
                        .put("success", delivered ? 1 : 0).put("failure", delivered ? 0 : 1).put("canonical_ids", 0)
                        .put("results", new JSONArray().put(result));
                answer(exchange, 200, "application/json; charset=UTF-8", body.toString());
            }
        } catch (Exception e) {
            answer(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
