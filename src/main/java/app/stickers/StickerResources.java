package app.stickers;

import com.velradex.neonbackgroundchanger.drip.R;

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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Static tables: the bundled stickers of the sticker screen's first tab ("stickerTab"), and the
 * photo filters of the filter strips (index 0 is the unfiltered photo, 1 to 26 the filters).
 */
public final class StickerResources {
    public static final int FILTER_COUNT = 26;

    public static final int[] stickerIds = {
            R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3, R.drawable.smiley4, R.drawable.smiley5,
            R.drawable.smiley6, R.drawable.smiley7, R.drawable.smiley8, R.drawable.smiley9, R.drawable.smiley10,
            R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4, R.drawable.love5,
            R.drawable.love6, R.drawable.love7, R.drawable.love8, R.drawable.love9, R.drawable.love10,
            R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower4, R.drawable.flower5,
            R.drawable.flower6, R.drawable.flower7, R.drawable.flower8, R.drawable.flower9, R.drawable.flower10};

    private StickerResources() {
    }

    /** Filter number index (1 to 26); any other index gives the plain (unfiltered) filter. */
    public static GPUImageFilter createFilter(int index) {
        switch (index) {
            case 1:
                return new GPUImageSepiaToneFilter(1.0f);
            case 2:
                return new GPUImageGrayscaleFilter();
            case 3:
                return new GPUImageColorInvertFilter();
            case 4:
                return new GPUImageBrightnessFilter(0.15f);
            case 5:
                return new GPUImageBrightnessFilter(-0.15f);
            case 6:
                return new GPUImageContrastFilter(1.5f);
            case 7:
                return new GPUImageContrastFilter(0.7f);
            case 8:
                return new GPUImageSaturationFilter(1.8f);
            case 9:
                return new GPUImageSaturationFilter(0.4f);
            case 10:
                return new GPUImageExposureFilter(0.5f);
            case 11:
                return new GPUImageExposureFilter(-0.5f);
            case 12:
                return new GPUImageRGBFilter(1.2f, 1.0f, 0.8f);
            case 13:
                return new GPUImageRGBFilter(0.8f, 1.0f, 1.2f);
            case 14:
                return new GPUImageRGBFilter(1.0f, 1.2f, 0.9f);
            case 15:
                return new GPUImageRGBFilter(1.2f, 0.9f, 1.1f);
            case 16:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case 17:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.3f, 0.45f, 0.7f, 1.0f});
            case 18:
                return new GPUImageSepiaToneFilter(0.5f);
            case 19:
                return matrix(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f);
            case 20:
                return matrix(1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.2f, 0.2f, 0.6f);
            case 21:
                return matrix(0.6f, 0.3f, 0.1f, 0.2f, 0.7f, 0.1f, 0.2f, 0.3f, 0.5f);
            case 22:
                return matrix(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
            case 23:
                return matrix(1.1f, 0.0f, 0.0f, 0.0f, 0.9f, 0.1f, 0.0f, 0.2f, 0.8f);
            case 24:
                return matrix(0.9f, 0.1f, 0.0f, 0.1f, 0.9f, 0.0f, 0.3f, 0.3f, 0.4f);
            case 25:
                return new GPUImageContrastFilter(2.0f);
            case 26:
                return matrix(0.5f, 0.5f, 0.0f, 0.5f, 0.5f, 0.0f, 0.0f, 0.5f, 0.5f);
            default:
                return new GPUImageFilter();
        }
    }

    /** A colour-matrix filter from the 3 by 3 mix of red, green and blue (rows: output channel). */
    private static GPUImageColorMatrixFilter matrix(float rr, float rg, float rb, float gr, float gg, float gb,
                                                    float br, float bg, float bb) {
        return new GPUImageColorMatrixFilter(1.0f, new float[]{
                rr, rg, rb, 0.0f,
                gr, gg, gb, 0.0f,
                br, bg, bb, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f});
    }
}
