package app.media;

/**
 * Receives the result of an activity started through {@link ActivityLauncher#launch}; the result is
 * the launcher's {@code androidx.activity.result.ActivityResult}.
 */
public interface ResultCallback {
    void onActivityResult(Object result);
}
