// Stand-in for an unidentified library text decoder (app.sessions.MultiTaskHandler's key and
// decrypt cases): reads Base64 text into bytes.
package crypto;

import android.util.Base64;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
