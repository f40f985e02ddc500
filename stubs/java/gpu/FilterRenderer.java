/*
 * Stand-in for GPUImage's GPUImageRenderer, which draws through OpenGL ES and cannot run where no
 * GL context exists. It only holds the filter and the image; gpu.PixelBuffer renders them.
 */
package gpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterRenderer {
    public final Context context;
    public GPUImageFilter filter = new GPUImageFilter();
    public Bitmap image;

    public FilterRenderer(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    /** Drops the image after a render; the filter stays until the next one is set. */
    public void release() {
        this.image = null;
    }
}
