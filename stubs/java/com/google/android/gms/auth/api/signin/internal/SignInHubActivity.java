/*
 * Stand-in for Google Sign-In's sign-in screen (declared in the manifest, as the real library
 * declares it): no account chooser and no server; it answers at once with the device's one
 * local account. When asked for, the account comes with an ID token naming it (id, name,
 * e-mail address, a photo drawn as a data URL, which names no folder of the run and so still
 * shows on a later start), which the Firebase Auth stand-in reads.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_EMAIL_REQUESTED = "emailRequested";

    static final String ACCOUNT_ID = "104729000000000000001";
    static final String ACCOUNT_NAME = "Local User";
    static final String ACCOUNT_EMAIL = "local.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Bundle account = new Bundle();
        account.putString("id", ACCOUNT_ID);
        if (request.getBooleanExtra(EXTRA_ID_TOKEN_REQUESTED, false)) {
            account.putString("idToken", idToken(request.getStringExtra(EXTRA_SERVER_CLIENT_ID),
                    request.getBooleanExtra(EXTRA_EMAIL_REQUESTED, false), drawPhoto()));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }

    /** An unsigned JWT naming the account, in the shape of Google's ID tokens. */
    private static String idToken(String audience, boolean withEmail, Uri photo) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", audience == null ? "" : audience)
                    .put("sub", ACCOUNT_ID)
                    .put("name", ACCOUNT_NAME)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (withEmail) claims.put("email", ACCOUNT_EMAIL);
            if (photo != null) claims.put("picture", photo.toString());
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The account picture: a filled circle with the name's initial, as a PNG data URL. */
    private static Uri drawPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(26, 115, 232));
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(ACCOUNT_NAME.substring(0, 1), 48, 64, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Uri.parse("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
    }
}
