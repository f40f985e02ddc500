package app.base;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import app.callbacks.BaseLocaleActivity;

/**
 * Localized base of the profile and community screens; registers activity-result callbacks with
 * the callback first.
 */
public abstract class BaseAppCompatActivity extends BaseLocaleActivity {

    public final <I, O> ActivityResultLauncher<I> registerResultLauncher(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }
}
