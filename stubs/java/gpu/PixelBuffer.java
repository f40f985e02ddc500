/*
 * Stand-in for GPUImage's PixelBuffer, an EGL offscreen surface that renders a GPUImageRenderer
 * into a bitmap; no GL context exists here. drawFrame() draws the renderer's image at the buffer's
 * size on the CPU, through the colour matrix that the filter's shader computes for the colour
 * filters (colour matrix, sepia, grayscale, invert, brightness, contrast, saturation, exposure,
 * RGB, monochrome). Other filters hand the image through unchanged.
 */
package gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class PixelBuffer {
    public final int width;
    public final int height;
    public FilterRenderer renderer;
    public Bitmap bitmap;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    public void drawFrame() {
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (renderer == null || renderer.image == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix colorMatrix = colorMatrixOf(renderer.filter);
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        new Canvas(bitmap).drawBitmap(renderer.image, null, new Rect(0, 0, width, height), paint);
    }

    /**
     * The frame is drawn once and reused until drawFrame runs again, and with no renderer or image
     * the result is a blank bitmap of at least 1×1. GPUImage's PixelBuffer instead draws again on
     * each call and gives null when no renderer is set.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            drawFrame();
        }
        return bitmap;
    }

    public void destroy() {
        renderer = null;
    }

    /** The filter's effect as a colour matrix, or null for filters that are not colour maps. */
    public static ColorMatrix colorMatrixOf(GPUImageFilter filter) {
        try {
            if (filter instanceof GPUImageColorMatrixFilter) {
                float[] m = (float[]) field(filter, GPUImageColorMatrixFilter.class, "colorMatrix");
                float intensity = (Float) field(filter, GPUImageColorMatrixFilter.class, "intensity");
                float[] result = new float[20];
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 4; col++) {
                        float identity = row == col ? 1f : 0f;
                        result[row * 5 + col] = intensity * m[row * 4 + col] + (1f - intensity) * identity;
                    }
                }
                return new ColorMatrix(result);
            }
            if (filter instanceof GPUImageGrayscaleFilter) {
                return luminance(0.2125f, 0.7154f, 0.0721f, 1f, 1f, 1f);
            }
            if (filter instanceof GPUImageColorInvertFilter) {
                return new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
            }
            if (filter instanceof GPUImageBrightnessFilter) {
                float b = 255f * (Float) field(filter, GPUImageBrightnessFilter.class, "brightness");
                return new ColorMatrix(new float[]{
                        1, 0, 0, 0, b,
                        0, 1, 0, 0, b,
                        0, 0, 1, 0, b,
                        0, 0, 0, 1, 0});
            }
            if (filter instanceof GPUImageContrastFilter) {
                float c = (Float) field(filter, GPUImageContrastFilter.class, "contrast");
                float t = 127.5f * (1f - c);
                return new ColorMatrix(new float[]{
                        c, 0, 0, 0, t,
                        0, c, 0, 0, t,
                        0, 0, c, 0, t,
                        0, 0, 0, 1, 0});
            }
            // Android's setSaturation weighs the channels 0.213, 0.715 and 0.072, close to but not
            // the 0.2125, 0.7154 and 0.0721 that GPUImage's saturation shader uses.
            if (filter instanceof GPUImageSaturationFilter) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation((Float) field(filter, GPUImageSaturationFilter.class, "saturation"));
                return matrix;
            }
            if (filter instanceof GPUImageExposureFilter) {
                float e = (float) Math.pow(2, (Float) field(filter, GPUImageExposureFilter.class, "exposure"));
                ColorMatrix matrix = new ColorMatrix();
                matrix.setScale(e, e, e, 1f);
                return matrix;
            }
            if (filter instanceof GPUImageRGBFilter) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setScale((Float) field(filter, GPUImageRGBFilter.class, "red"),
                        (Float) field(filter, GPUImageRGBFilter.class, "green"),
                        (Float) field(filter, GPUImageRGBFilter.class, "blue"), 1f);
                return matrix;
            }
            // The tint here is linear, luminance times the colour, mixed with the original by
            // intensity. GPUImage's monochrome shader instead overlay-blends the colour onto the
            // luminance, doubling below one half and screening above it, so results differ, most
            // for bright pixels.
            if (filter instanceof GPUImageMonochromeFilter) {
                float[] color = (float[]) field(filter, GPUImageMonochromeFilter.class, "color");
                float intensity = (Float) field(filter, GPUImageMonochromeFilter.class, "intensity");
                ColorMatrix tinted = luminance(0.2125f, 0.7154f, 0.0721f, color[0], color[1], color[2]);
                float[] t = tinted.getArray();
                float[] result = new float[20];
                for (int i = 0; i < 20; i++) {
                    float identity = (i % 6 == 0) ? 1f : 0f;
                    result[i] = intensity * t[i] + (1f - intensity) * identity;
                }
                return new ColorMatrix(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ColorMatrix luminance(float wr, float wg, float wb, float r, float g, float b) {
        return new ColorMatrix(new float[]{
                wr * r, wg * r, wb * r, 0, 0,
                wr * g, wg * g, wb * g, 0, 0,
                wr * b, wg * b, wb * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static Object field(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
