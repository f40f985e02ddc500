/*
 * Shows a finished image, sends its URI to another app, and can re-encode and post the image
 * through an upload dialog. onCreate loads media and photoData from the intent or from saved
 * state, counts visits to decide when to schedule the rate prompt, attaches a click listener to
 * each card, and fills a native ad slot. shareToTarget acts on the shareTarget code; code 8
 * reaches uploadPhoto, which needs a signed-in Firebase user and otherwise shows a login dialog.
 * The activity also receives login results: LoginSucceeded posts an upload event and calls
 * uploadPhoto again. The rate dialog and onValueChanged share mainHandler, handImage and
 * rateLabel, so the dialog must be built before rating changes arrive.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.SimpleRatingBar;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.imaging.ImageFileUtils;

import app.auth.SignInHelper;
import app.events.PhotoUploadedEvent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.Objects;

import app.auth.CallbackDispatcher;

import app.ads.AdHolder;
import nativeads.NativeAdLoaderCallback;

import app.media.MediaScanner;
import app.media.ValueListener;

import app.callbacks.MultiCallback;
import app.callbacks.ActivityStateRunnable;
import app.callbacks.DelayedStateClickListener;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.DialogDismissHandler;
import app.callbacks.MultiClickListener;
import app.callbacks.BaseLocaleActivity;

import network.NetworkUtils;

import app.sessions.UploadDialogController;

import app.storage2.CollageUtils;

import app.actions.ActionHandler;
import login.LoginFailureCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The ratingBar registers this activity as its change listener, so user rating changes arrive in
 * onValueChanged; execute, LoginFailed and LoginSucceeded are the other overridden entry points
 * near the end.
 */
public class PortraitShareActivity extends BaseLocaleActivity
        implements ValueListener, ActionHandler, LoginFailureCallback {
    /**
     * Set to 0 in the static block; 0 matches no case in shareToTarget, so it falls to the default
     * branch and does nothing.
     */
    public static final int DEFAULT_SHARE_TARGET;
    public SimpleRatingBar ratingBar;
    public ImageView handImage;
    public TextView rateLabel;
    /**
     * Stays null until onCreate parses media.uri; every share branch that sends the image checks
     * it for null and otherwise does nothing.
     */
    public Uri mediaUri;
    /**
     * Reset to 0 each time showRateDialog builds the dialog, then overwritten by user changes in
     * onValueChanged.
     */
    public float rating;
    public NativeAd nativeAd, secondNativeAd;
    public NativeAdView nativeAdView;
    /**
     * Read by shareToTarget: 1 to 4 send to a fixed app package, 6 opens a general chooser, 7
     * returns to MainActivity, 8 posts the image; any other value does nothing.
     */
    public int shareTarget;
    public Media media;
    public Animation pulseAnimation;
    public PhotoData photoData;
    public SignInHelper signInHelper;
    /**
     * Editor on the "RatePreference" file, created in onCreate and used there to store the visit
     * counter.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Tied to the main looper; showRateDialog posts its delayed runnable here, and onValueChanged
     * clears everything pending on this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdHolder adHolder;
    /**
     * Read from the "google_sign_in_token" preference in onCreate; it is null when nothing has
     * been stored, and that value is passed on to the upload as is.
     */
    public String googleToken;
    /**
     * Final and assigned in the constructor, because the launcher has to exist before startSignIn
     * can use it.
     */
    public final ActivityResultLauncher<Intent> signInLauncher;

    static {
        DEFAULT_SHARE_TARGET = 0;
    }

    public PortraitShareActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // registration happens at construction and not when sign-in begins.
        signInLauncher = registerForActivityResult(contract, new MultiCallback(this, 0));
    }

    /**
     * Acts on the current shareTarget value. Each branch catches its own exceptions, so a failed
     * share only prints a stack trace.
     */
    public final void shareToTarget() {
        switch (shareTarget) {
            case 1:
                try {
                    // Code 1: if the package is missing, a long toast is shown and nothing is
                    // sent; if it is present, the send still goes through a chooser.
                    boolean isFacebookInstalled = isAppInstalled("com.facebook.katana");
                    if (isFacebookInstalled) {
                        if (mediaUri != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                            intent.setType("image/*");
                            intent.setPackage("com.facebook.katana");
                            startActivity(Intent.createChooser(intent, getString(R.string.share_image)));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.facebook_not_installed), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 2:
                // Code 2 sends directly to the package and grants the receiver read access to the
                // content URI.
                boolean isWhatsappInstalled = isAppInstalled("com.whatsapp");
                if (isWhatsappInstalled) {
                    try {
                        if (mediaUri != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.whatsapp_not_installed),
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 3:
                // Code 3 sends directly to the package; when the package is missing, a long toast
                // is shown.
                boolean isTwitterInstalled = isAppInstalled("com.twitter.android");
                if (isTwitterInstalled) {
                    try {
                        if (mediaUri != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                            intent.setType("image/*");
                            intent.setPackage("com.twitter.android");
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.twitter_not_installed),
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 4:
                // Code 4 sends directly and, like code 2, adds the read-URI grant.
                boolean isInstagramInstalled = isAppInstalled("com.instagram.android");
                if (isInstagramInstalled) {
                    try {
                        if (mediaUri != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.instagram.android");
                            intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.instagram_not_installed),
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 6:
                try {
                    if (mediaUri != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 7:
                try {
                    // CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity and
                    // removes the activities above it; finish() also closes this screen.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 8:
                try {
                    // Code 8 runs the whole upload path, including the login dialog when no user
                    // is signed in.
                    uploadPhoto();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            // Also covers code 0 (the default) and code 5, which has no branch.
            default:
                break;
        }
    }

    /**
     * Returns true only if getPackageInfo finishes without throwing. Any exception, including the
     * one thrown for an unknown package, gives false.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
            // not installed
        }
        return installed;
    }

    /**
     * Builds and shows the rating dialog; any exception while building it is printed, and no
     * dialog appears.
     */
    public final void showRateDialog() {
        try {
            rating = 0.0F;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate_app);
            // Touching outside the dialog does not close it, but the back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
            // Example: a 1080 px wide screen gives an offset of 108 and a dialog width of 972 px.
            int width = getResources().getDisplayMetrics().widthPixels;
            // Integer tenth taken off the screen width, e.g. 1000 becomes 900.
            int offset = width / 10;
            layoutParams.width = width - offset;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            handImage = dialog.findViewById(R.id.hand_image_view);
            ImageView closeImage = dialog.findViewById(R.id.close_rate_dialog);
            rateLabel = dialog.findViewById(R.id.rate_5_stars);
            ratingBar = dialog.findViewById(R.id.simple_rating_bar);
            // User changes on this bar reach onValueChanged, which depends on handImage and
            // rateLabel being assigned just above.
            ratingBar.setOnRatingBarChangeListener(this);
            closeImage.setOnClickListener(new DialogDismissClickListener(dialog, 0));

            // Runs 500 ms later unless the user changes the rating first, because onValueChanged
            // clears every callback pending on mainHandler.
            mainHandler.postDelayed(new ActivityStateRunnable(this, 5), 500);

            rateLabel.setOnClickListener(new MultiClickListener(1, this, dialog));

            dialog.getWindow().setAttributes(layoutParams);
            // Color 0 makes the window background transparent, so only the layout's own shapes are
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setOnDismissListener(new DialogDismissHandler(this, 0));
            // Showing a dialog on an activity that is finishing can fail, so the show is skipped
            // in that state.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes mediaUri into a bitmap of at most about 600x400, saves it as a JPEG in the app
     * folder, and hands the file to UploadDialogController. Only a signed-in user gets this far;
     * everyone else gets the login dialog.
     */
    public final void uploadPhoto() {
        // only a signed-in user can post
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Context context = getApplicationContext();
            Uri uri = mediaUri;
            Bitmap bitmap;
            // The labeled block leaves bitmap set only through break decode after a successful
            // draw; every other exit reaches bitmap = null.
            decode:
            {
                try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
                    FileDescriptor fileDescriptor = parcelFileDescriptor
                            .getFileDescriptor();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int sampleSize = 1;
                    // This first pass reads only the image dimensions into outWidth and outHeight;
                    // no pixels are decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, new Rect(), options);
                    int outWidth = options.outWidth;
                    float actualWidth = outWidth;
                    int outHeight = options.outHeight;
                    float actualHeight = outHeight;
                    float ratio = actualWidth / actualHeight;
                    // Fit the image into 600x400 keeping its aspect ratio
                    float targetHeight = 400.0F;
                    float targetWidth = 600.0F;
                    // Example: a 500x300 image is within both limits, so it keeps its size and the
                    // sample size stays 1.
                    if (!(actualHeight > 400.0F) && !(actualWidth > 600.0F)) {
                        targetWidth = actualWidth;
                        targetHeight = actualHeight;
                    } else if (ratio < 1.5F) {
                        targetWidth = 400.0F / actualHeight * actualWidth;
                    } else if (ratio > 1.5F) {
                        targetHeight = 600.0F / actualWidth * actualHeight;
                    }
                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inTempStorage = new byte[16384];
                    int width = (int) targetWidth;
                    int height = (int) targetHeight;
                    // For the 4000x3000 image the target is 533x400, so the sample size is
                    // min(round(7.5), round(7.50)) = 8.
                    if (outHeight > height || outWidth > width) {
                        sampleSize = Math.min(Math.round(actualHeight / height), Math.round(actualWidth / width));
                    }
                    float totalPixels = outWidth * outHeight;
                    float maxPixels = width * height * 2;
                    // Raise the sample size until the decoded image has at most twice the target pixels
                    while (totalPixels / (sampleSize * sampleSize) > maxPixels) {
                        sampleSize++;
                    }
                    options.inSampleSize = sampleSize;
                    // A zero height or width on the source (for example, when the bounds could not
                    // be read) gives a zero or non-finite target and skips drawing.
                    if (targetWidth > 0.0F && targetHeight > 0.0F) {
                        Bitmap decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor, new Rect(), options);
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        // options.outWidth and outHeight now hold the subsampled size (about
                        // 500x375 in the example), so the scale of about 1.067 stretches it to
                        // fill the 533x400 target.
                        float scaleX = targetWidth / options.outWidth;
                        float scaleY = targetHeight / options.outHeight;
                        float middleX = targetWidth / 2.0F;
                        float middleY = targetHeight / 2.0F;
                        Matrix matrix = new Matrix();
                        // Scaling around the center of the target, combined with drawing the
                        // decoded image centered on that point, makes the result cover the canvas
                        // exactly.
                        matrix.setScale(scaleX, scaleY, middleX, middleY);
                        if (bitmap != null && decoded != null) {
                            Canvas canvas = new Canvas(bitmap);
                            canvas.setMatrix(matrix);
                            canvas.drawBitmap(decoded, middleX - decoded.getWidth() / 2.0F,
                                    middleY - decoded.getHeight() / 2.0F, new Paint(Paint.FILTER_BITMAP_FLAG));
                            decoded.recycle();
                            // Jumps past bitmap = null and keeps the drawn RGB_565 bitmap.
                            break decode;
                        }
                    }
                    try {
                        ImageFileUtils.loadBitmap(context, uri);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // Other exceptions only give a null bitmap, but an OutOfMemoryError is printed
                    // and then rethrown to the caller.
                    throw e;
                }
                bitmap = null;
            }
            if (bitmap != null) {
                StringBuilder builder = new StringBuilder();
                Context appContext = getApplicationContext();
                // The base directory is cached in a static field: the external files directory
                // when storage is mounted and that directory exists, otherwise internal storage.
                if (CollageUtils.basePath == null) {
                    File externalFilesDir;
                    String absolutePath;
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            && (externalFilesDir = appContext.getExternalFilesDir(null)) != null) {
                        absolutePath = externalFilesDir.getAbsolutePath();
                    } else {
                        absolutePath = appContext.getFilesDir().getAbsolutePath();
                    }
                    CollageUtils.basePath = absolutePath;
                }
                String folderPath = builder.append(CollageUtils.basePath).append("/")
                        .append(getString(R.string.app_name)).toString();
                File folder = new File(folderPath);
                folder.mkdirs();
                // Named by the current millisecond, so a file with the same name would only exist
                // if two saves ran in the same millisecond; any such file is deleted first.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(folder, fileName);
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    // Quality 100 gives the lowest JPEG compression; the file is closed by
                    // try-with-resources.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.not_uploaded), Toast.LENGTH_SHORT).show();
                    // Returns before the media scan and the upload, so no dialog opens for a file
                    // that failed to write.
                    return;
                }
                // Passes the saved file path to MediaScanner.
                new MediaScanner(getApplicationContext(), file.getAbsolutePath());
                String filePath = file.getAbsolutePath();
                // Without a template record, a PhotoCollageData named "Collage_" is used so the
                // upload still has metadata.
                if (photoData == null) {
                    // A collage arrives without a template record.
                    photoData = new PhotoCollageData();
                    photoData.name = "Collage_";
                }
                // The stored size is the re-encoded bitmap's size, not the source image's size.
                photoData.setWidth(bitmap.getWidth());
                photoData.setHeight(bitmap.getHeight());
                UploadDialogController uploadDialog = new UploadDialogController(this, photoData, filePath);
                // This token comes from preferences in onCreate and may be null.
                String token = googleToken;
                Object animationView = uploadDialog.animationView;
                try {
                    ((Dialog) uploadDialog.dialog).show();
                    ((TextView) uploadDialog.statusText).setText("Posting your photo...");
                    ((LottieAnimationView) animationView).setRepeatCount(-1);
                    ((LottieAnimationView) animationView).setAnimation(R.raw.uploading_photo);
                    LottieAnimationView lottieView = (LottieAnimationView) animationView;
                    lottieView.playAnimation();
                    ((ProgressBar) uploadDialog.progressBar).setVisibility(View.VISIBLE);
                    // The upload starts only after the dialog, status text, animation and progress
                    // bar are shown; an exception in any of these steps skips the upload.
                    uploadDialog.upload(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached whenever decoding produced no bitmap.
                Toast.makeText(getApplicationContext(), getString(R.string.not_uploaded), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no Firebase user, the dialog comes from a new CallbackDispatcher given this
            // activity twice; it is shown only if it is not null and not already showing.
            Dialog loginDialog = (Dialog) new CallbackDispatcher(this, this).target;
            if (loginDialog != null && !loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
    }

    @Override
    public final void onValueChanged(float value, boolean fromUser) {
        // Changes set from code are ignored, so only a user's touch updates rating and the label.
        if (!fromUser) return;
        // manage the rate checks when the popup appears
        try {
            rating = value;
            try {
                // Passing null removes every callback and message on mainHandler, including the
                // runnable posted by showRateDialog; runnables posted through other Handler
                // objects are not affected.
                mainHandler.removeCallbacksAndMessages(null);
                handImage.clearAnimation();
                handImage.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: 3.0 gives the feedback text and 3.5 gives the five-star text.
            if (rating <= 3) {
                rateLabel.setText(getString(R.string.feedback));
            } else {
                rateLabel.setText(getString(R.string.rate_5_star));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout; any failure later in onCreate is caught and
        // printed, leaving the screen partly set up.
        setContentView(R.layout.activity_share);
        try {
            SharedPreferences rateSharedPreferences = getApplicationContext()
                    .getSharedPreferences("RatePreference", Context.MODE_PRIVATE);
            prefsEditor = rateSharedPreferences.edit();
            int number = rateSharedPreferences.getInt("number", 0);
            // Once "RateClick" is true, the counter stops and no prompt is scheduled from here.
            if (!rateSharedPreferences.getBoolean("RateClick", false)) {
                // The counter is read before it is incremented, so visits 0, 3, 6 and so on
                // schedule the runnable: the first visit stores 1, and the fourth visit sees 3.
                if (number % 3 == 0) {
                    // A new Handler is used here, so this 250 ms post is not cleared by
                    // onValueChanged.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityStateRunnable(this, 0), 250);
                }
                number = number + 1;
                prefsEditor.putInt("number", number);
                prefsEditor.apply();
            }
            ImageView previewImage = findViewById(R.id.preview_image);
            CardView facebookCard = findViewById(R.id.face_book_card);
            CardView whatsappCard = findViewById(R.id.whats_app_card);
            CardView instaCard = findViewById(R.id.insta_card);
            CardView twitterCard = findViewById(R.id.twitter_card);
            CardView moreCard = findViewById(R.id.more_card);
            FrameLayout homeFrameLayout = findViewById(R.id.home_frame_layout);
            // A fresh launch reads the intent extras; if there are no extras, media and mediaUri
            // stay null and the preview stays empty.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    media = extras.getParcelable("media_object");
                    photoData = extras.getParcelable("user_object");
                    // Media is required on a fresh launch: without it, the activity finishes
                    // before any views are wired.
                    if (media == null) {
                        finish();
                        return;
                    }
                    mediaUri = Uri.parse(media.uri);
                    Picasso.get().load(mediaUri).into(previewImage);
                }
            } else {
                // These keys must match the ones written in onSaveInstanceState.
                media = savedInstanceState.getParcelable("media_object");
                photoData = savedInstanceState.getParcelable("user_object");
                if (media != null) {
                    mediaUri = Uri.parse(media.uri);
                    Picasso.get().load(mediaUri).into(previewImage);
                }
            }
            googleToken = rateSharedPreferences.getString("google_sign_in_token", null);

            FrameLayout postLayout = findViewById(R.id.post_layout);
            facebookCard.setOnClickListener(
                    new DelayedStateClickListener(this, 0));
            whatsappCard.setOnClickListener(
                    new DelayedStateClickListener(this, 1));
            twitterCard.setOnClickListener(
                    new DelayedStateClickListener(this, 2));
            instaCard.setOnClickListener(
                    new DelayedStateClickListener(this, 3));
            moreCard.setOnClickListener(
                    new DelayedStateClickListener(this, 4));
            homeFrameLayout.setOnClickListener(
                    new DelayedStateClickListener(this, 5));
            postLayout.setOnClickListener(
                    new DelayedStateClickListener(this, 6));
            // Native ads loading
            FrameLayout frameLayout = findViewById(R.id.popup_ad_placeholder);
            // Reuses the ad held by the application's ads manager; the holder reference is kept so
            // onDestroy can release it.
            AdHolder holder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
            adHolder = holder;
            if (holder != null) {
                nativeAd = (NativeAd) holder.nativeAd;
            }
            LayoutInflater inflater = getLayoutInflater();
            View nativeLayout = inflater.inflate(R.layout.ad_unified, null);
            nativeAdView = nativeLayout.findViewById(R.id.ad);
            // A preloaded ad is placed at once; otherwise a new load starts only when the network
            // is up, and the callback receives the layout and slot to fill.
            if (nativeAd != null) {
                try {
                    NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeLayout);
                    frameLayout.invalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    NeonBackgroundChangerApplication.instance.adsManager.loadNativeAdWithId(getString(R.string.native_ad_frames),
                            new NativeAdLoaderCallback(8, this, nativeLayout, frameLayout));
                } else {
                    // With no network and no preloaded ad, the placeholder is hidden instead of
                    // staying empty.
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the ad views; every step is null-checked, so a partly finished onCreate is
        // handled.
        super.onDestroy();
        try {
            // The shared native ad is only dereferenced here; destroy() is called on nativeAdView
            // and secondNativeAd.
            if (nativeAd != null) {
                nativeAd = null;
            }
            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }
            if (secondNativeAd != null) {
                secondNativeAd.destroy();
                secondNativeAd = null;
            }
            if (adHolder != null) {
                adHolder = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            // Saves the same two Parcelables that onCreate restores, under the same keys.
            savedInstanceState.putParcelable("user_object", photoData);
            savedInstanceState.putParcelable("media_object", media);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new SignInHelper for each attempt and launches it with the launcher registered in
     * the constructor.
     */
    public final void startSignIn() {
        signInHelper = new SignInHelper(getApplicationContext(), this);
        signInHelper.launchSignIn(signInLauncher);
    }

    public final void onSignInFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The event with uploaded=true is posted before uploadPhoto runs, so subscribers receive it
     * whether or not the save and upload then succeed.
     */
    public final void onShareConfirmed() {
        PhotoUploadedEvent event = new PhotoUploadedEvent();
        event.uploaded = true;
        EventBus.getDefault().post(event);
        uploadPhoto();
    }

    @Override
    public final void execute() {
        // Starts sign-in.
        startSignIn();
    }

    @Override
    public final void LoginFailed() {
        // Shows the login-failed toast.
        onSignInFailed();
    }

    @Override
    public final void LoginSucceeded() {
        // Posts the upload event and then calls uploadPhoto.
        onShareConfirmed();
    }
}
