package com.velradex.neonbackgroundchanger.drip.cropAction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.callbacks.BaseLocaleActivity;
import app.crop.CropHighlight;
import app.crop.CropRemoveTask;
import app.crop.FaceDetectionTask;
import app.media.UiTaskRunner;
import app.sessions.MultiTaskHandler;
import task.BackgroundTask;

/**
 * Rectangle crop of one collage photo. The photo (extra "Image_Uri") is loaded in the background
 * (BackgroundTask 2); a crop rectangle starts on the face found in it, or centred at 4/5 of the
 * shorter side, in the aspect aspectX:aspectY (0:0 = free). Confirm saves the cut to a file and
 * returns its path under "path".
 */
public class CropImage extends BaseLocaleActivity {
    /** Set once a crop was saved. */
    public static boolean isCropped;
    /** Whether the collage's crop action is offered. */
    public static boolean cropEnabled = true;

    public Bundle extras;
    public String imageUri;
    public boolean filterApplied;
    public Bitmap bitmap;
    public int outputX;
    public int outputY;
    public int aspectX;
    public int aspectY;
    public int ratioX;
    public int ratioY;
    public boolean scale;
    public boolean scaleUpIfNeeded;
    public boolean circleCrop;
    /** Crop shape handed to the highlights: true for a circle. */
    public boolean shapeMode;
    public boolean multipleFaces;
    public boolean saving;
    public ProgressBar imageProgressBar;
    public ProgressBar cropProgressBar;
    public ImageButton cancelButton;
    public View confirmButton;
    public CropImageView cropView;
    public CropHighlight highlight;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs on the background thread once the bitmap is shown: the face detection. */
    public Runnable completion;
    public CropRemoveTask detectionJob;
    public final ArrayList tasks = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        cropView = findViewById(R.id.image22);
        confirmButton = findViewById(R.id.crop_confirm);
        aspectX = getIntent().getIntExtra("aspectX", 0);
        aspectY = getIntent().getIntExtra("aspectY", 0);
        RecyclerView ratioList = findViewById(R.id.crop_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CropRatioAdapter ratios = new CropRatioAdapter();
        ratios.callback = new MultiTaskHandler(this, 0);
        ratioList.setAdapter(ratios);
        new BackgroundTask(this, 2).execute(new String[0]);
    }

    /** Shows the loaded photo and looks for faces to place the crop rectangle on. */
    public void initCropView() {
        shapeMode = circleCrop;
        cropView.setImageBitmap(bitmap);
        FaceDetectionTask faceDetection = new FaceDetectionTask(this);
        completion = faceDetection;
        detectionJob = new CropRemoveTask(this);
        tasks.add(detectionJob);
        new Thread(new UiTaskRunner(this, 9)).start();
    }

    /** A preset ratio was chosen: the crop rectangle starts again in ratioX:ratioY (0:0 = free). */
    public void applyRatio() {
        aspectX = ratioX;
        aspectY = ratioY;
        if (bitmap == null || cropView == null) {
            return;
        }
        FaceDetectionTask noFaces = new FaceDetectionTask(this);
        noFaces.faceCount = 0;
        new UiTaskRunner(noFaces, 10).run();
    }

    /** Cuts the rectangle out of the photo, writes it as PNG and returns its path. */
    public void onSaveClicked() {
        if (highlight == null || bitmap == null || saving) {
            return;
        }
        saving = true;
        if (cropProgressBar != null) {
            cropProgressBar.setVisibility(View.VISIBLE);
        }
        try {
            Rect r = highlight.getCropRect();
            Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
            if (circleCrop) {
                Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(round);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawOval(0, 0, cropped.getWidth(), cropped.getHeight(), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(cropped, 0, 0, paint);
                cropped = round;
            }
            if (scale && outputX > 0 && outputY > 0
                    && (scaleUpIfNeeded || (outputX <= cropped.getWidth() && outputY <= cropped.getHeight()))) {
                cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
            }
            File folder = new File(getFilesDir(), "crop");
            folder.mkdirs();
            File file = new File(folder, "crop" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception writeError) {
                file.delete();
                throw writeError;
            }
            isCropped = true;
            Intent data = new Intent();
            data.putExtra("path", file.getAbsolutePath());
            data.putExtra("Filter_Applied", filterApplied);
            data.putExtra("cropAppliedPosition", getIntent().getIntExtra("cropAppliedPosition", -1));
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            saving = false;
            if (cropProgressBar != null) {
                cropProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /** The image-to-view mapping the highlights are drawn with. */
    public Matrix imageMatrix() {
        return new Matrix(cropView.getImageMatrix());
    }
}
