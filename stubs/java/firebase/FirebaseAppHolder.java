// Stand-in for Firebase core's FirebaseApp as Firebase Messaging's internals read it: the default app, its context, options and components.
package firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppHolder {
    private final FirebaseApp app;

    private FirebaseAppHolder(FirebaseApp app) {
        this.app = app;
    }

    /** The default app; IllegalStateException while it is not initialized. */
    public static FirebaseAppHolder getDefault() {
        return new FirebaseAppHolder(FirebaseApp.getInstance());
    }

    /** The stand-in app is never deleted, so it is always active. */
    public void ensureActive() {
    }

    public Context getContext() {
        return app.getApplicationContext();
    }

    public Options getOptions() {
        return new Options(getContext());
    }

    public Object getComponent(Class<?> type) {
        return app.get(type);
    }

    /** The app's Firebase options, read from its string resources as Firebase does. */
    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public String getSenderId() {
            return string("gcm_defaultSenderId");
        }

        public String getAppId() {
            return string("google_app_id");
        }

        private String string(String name) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            return id == 0 ? null : context.getString(id);
        }
    }
}
