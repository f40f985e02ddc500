/*
 * Stand-in for Firebase core (FirebaseApp): the default app, holding the application Context
 * that the Auth, Storage and Messaging stand-ins keep their data under. The real SDK starts it
 * from a manifest provider; here it starts from the running Application on first use.
 */
package com.google.firebase;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp defaultApp;
    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            Context application = currentApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The app's component of the given type; the stand-ins register none, so null unless one is. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
