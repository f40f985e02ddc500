package frame;

import android.content.Intent;

/**
 * A screen the photo chooser returns to: it is brought back to the front, and the chosen photo
 * arrives in the intent's "selectImagePath" with "fromWhich" telling what it is for.
 */
public interface PhotoChooserHolder {
    void onNewIntent(Intent intent);
}
