/*
 * Stand-in for Firebase Cloud Messaging's legacy HTTP send endpoint (https://fcm.googleapis.com/fcm/send;
 * no real counterpart class). Runs in the app's JVM (LocalHttpsEndpoint), started by the start
 * command and the tests. It checks a request as FCM did: POST, JSON body, "Authorization:
 * key=<server key>" naming the project's key (the app's string resource server_key); then hands the
 * "data" message to the device the "to" token names (this device's registration token) through
 * LocalMessageDelivery, and answers FCM's JSON (success / failure with "NotRegistered" for an
 * unknown token, 401 for a wrong key).
 */
package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.LocalHttpsEndpoint;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class LegacySendServer {
    static final String HOST = "fcm.googleapis.com";
    static final String SENDER_ID = "local-project";

    private LegacySendServer() {
    }

    /** Starts the endpoint once per process and points it at the app's current Context. */
    public static void start(Context appContext) throws Exception {
        Context app = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        LocalHttpsEndpoint.serve(HOST, "/fcm/send", exchange -> handle(app, exchange));
    }

    private static void handle(Context app, HttpExchange exchange) throws IOException {
        try {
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
        LocalHttpsEndpoint.answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
