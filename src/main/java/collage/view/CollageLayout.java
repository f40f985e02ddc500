package collage.view;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.auth.CallbackDispatcher;
import app.frame.FrameImageView;
import app.frame.popup.ActionPopup;
import app.imaging.PhotoUtils;
import app.media.UiTaskRunner;
import app.sessions.ColorChangeListener;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quickaction.ActionItem;

public final class CollageLayout extends RelativeLayout {
    public static ActionPopup actionPopup;
    /** The same popup as actionPopup: the quick menu of the cell that was tapped. */
    public static ActionPopup quickMenu;
    public static ArrayList<FrameImageView> cachedItemViews;
    public static List photos;
    public int height;
    public final ArrayList matrices;
    public final FrameDetailActivity activity;
    public final DragHandler dragListener;
    public FrameActionListener quickActionListener;
    public final ArrayList rotations;
    public FrameImageView selectedItem;
    public String selectedPhotoId;
    public final Bitmap transparentBitmap;
    /** The transparent image the background view shows over a gradient background. */
    public final Bitmap placeholderBitmap;
    public int width;

    public final ImageView backgroundView = new ImageView(getContext());

    /**
     * When rebuilding, the matrix and rotation of each cell view from the previous layout are
     * restored so cells keep their transforms.
     */
    public CollageLayout(FrameDetailActivity activity, ArrayList imgLst, int isPortrait) {
        super(activity);
        this.matrices = new ArrayList();
        this.rotations = new ArrayList();
        this.dragListener = new DragHandler(this);
        if (cachedItemViews != null && cachedItemViews.size() > 0) {
            for (int i = 0; i < cachedItemViews.size(); i++) {
                this.matrices.add(((FrameImageView) cachedItemViews.get(i)).getImageMatrix());
                this.rotations.add(Float.valueOf(((FrameImageView) cachedItemViews.get(i)).getAngleOfRotation()));
            }
        }
        // Pads with identity matrices and zero rotations until the lists cover every image in the
        // list. buildItems reads these lists by photo index, so they
        // must be at least as long as the photo list.
        while (this.matrices.size() > 0 && this.matrices.size() < imgLst.size()) {
            this.matrices.add(new Matrix());
            this.rotations.add(Float.valueOf(0.0f));
        }
        // The static cache is read above and then reset here; buildItems fills it again.
        cachedItemViews = new ArrayList<>();
        // Value 2 is View.LAYER_TYPE_HARDWARE.
        setLayerType(2, null);
        ActionItem actionItem1 = new ActionItem(1, getContext().getString(R.string.swap), getResources().getDrawable(R.drawable.ic_collage_maker_swap));
        ActionItem actionItem2 = new ActionItem(2, getContext().getString(R.string.rotate), getResources().getDrawable(R.drawable.ic_collage_maker_rotate));
        ActionItem actionItem3 = new ActionItem(3, getContext().getString(R.string.vertical), getResources().getDrawable(R.drawable.ic_collage_maker_flip_vertical));
        ActionItem actionItem4 = new ActionItem(4, getContext().getString(R.string.horizontal), getResources().getDrawable(R.drawable.ic_collage_maker_flip_horizontal));
        ActionItem actionItem5 = new ActionItem(5, getContext().getString(R.string.crop), getResources().getDrawable(R.drawable.ic_collage_maker_crop));
        ActionItem actionItem6 = new ActionItem(6, getContext().getString(R.string.edit), getResources().getDrawable(R.drawable.ic_pop_up_filter));
        ActionItem actionItem7 = new ActionItem(7, getContext().getString(R.string.change), getResources().getDrawable(R.drawable.ic_collage_maker_replace));
        ActionItem actionItem8 = new ActionItem(8, getContext().getString(R.string.delete), getResources().getDrawable(R.drawable.ic_collage_maker_delete));
        actionPopup = new ActionPopup(getContext(), isPortrait);
        quickMenu = actionPopup;
        // With a single image, swap (1) and delete (8) are left out. The other items keep the same
        // order, with horizontal flip before vertical.
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            actionPopup.addItem(actionItem2);
            actionPopup.addItem(actionItem4);
            actionPopup.addItem(actionItem3);
            actionPopup.addItem(actionItem5);
            actionPopup.addItem(actionItem6);
            actionPopup.addItem(actionItem7);
        } else {
            actionPopup.addItem(actionItem1);
            actionPopup.addItem(actionItem2);
            actionPopup.addItem(actionItem4);
            actionPopup.addItem(actionItem3);
            actionPopup.addItem(actionItem5);
            actionPopup.addItem(actionItem6);
            actionPopup.addItem(actionItem7);
            actionPopup.addItem(actionItem8);
        }
        ActionPopup poup = actionPopup;
        poup.target = new CallbackDispatcher(this, 13);
        ColorChangeListener dismissListener = new ColorChangeListener(this, 12);
        poup.window.setOnDismissListener(poup);
        poup.menu = dismissListener;
        photos = imgLst;
        this.activity = activity;
        this.transparentBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.trans);
        this.placeholderBitmap = this.transparentBitmap;
        ActionPopup shownPopup = actionPopup;
        // The task is queued on the scroller's message queue instead of running inside the
        // constructor.
        shownPopup.scroller.post(new UiTaskRunner(shownPopup, 19));
    }

    /**
     * Allocates a new 300x400 ARGB_8888 bitmap on every call, 300 * 400 * 4 = 480,000 bytes.
     */
    public final void setPlaceholderColor(int color) {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        this.backgroundView.setImageBitmap(bitmap);
        this.backgroundView.invalidate();
    }

    /** Shows bitmap behind the cells (see setPlaceholderBitmap). */
    public final void setBackgroundBitmap(Bitmap bitmap) {
        setPlaceholderBitmap(bitmap);
    }

    /** Lays the cells out for a canvas of w x h (see buildItems). */
    public final void setupSize(int w, int h, float ratio, float space, float corner) {
        buildItems(w, h, ratio, space, corner);
    }

    public final void setPlaceholderBitmap(Bitmap bitmap) {
        this.backgroundView.setImageBitmap(bitmap);
        this.backgroundView.invalidate();
    }

    /**
     * Sizes below 1 are ignored and nothing is added. Bounds are fractions of the layout, scaled
     * by w and h.
     */
    public final void buildItems(int w, int h, float scaleX, float scaleY, float rotation) {
        if (w >= 1 && h >= 1) {
            this.width = w;
            this.height = h;
            this.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(this.backgroundView, new RelativeLayout.LayoutParams(this.width, this.height));
            this.backgroundView.invalidate();
            // View ids are assigned from this list's size, so it must be empty before cells are
            // added.
            cachedItemViews.clear();
            int sampleSize;
            // More than four photos always use 256, whatever the device memory is.
            if (photos.size() > 4) {
                sampleSize = 256;
            } else {
                ActivityManager mgr = (ActivityManager) getContext().getSystemService("activity");
                ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
                mgr.getMemoryInfo(mInfo);
                long avail = mInfo.availMem;
                long total = mInfo.totalMem;
                Log.d("ImageUtils", new StringBuilder("getMemoryInfo, availMem=").append(avail).append(", totalMem=").append(total).toString());
                // devices with at most 1 GB of memory use the smaller sampling size
                boolean lowMemory = total > 0 && ((double) total) / 1048576.0d <= 1024.0d;
                if (lowMemory) {
                    sampleSize = 256;
                } else {
                    sampleSize = 800;
                }
            }
            PhotoUtils.sampleSize = sampleSize;
            Log.d("d", "build, SAMPLER_SIZE = " + PhotoUtils.sampleSize);
            if (this.matrices.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    CollageCell cell = (CollageCell) photos.get(i);
                    Matrix matrix = (Matrix) this.matrices.get(i);
                    float angle = ((Float) this.rotations.get(i)).floatValue();
                    FrameImageView image = new FrameImageView(getContext(), cell);
                    RectF bound = cell.bound;
                    // The left and top edges are truncated, while inner widths and heights are
                    // rounded.
                    int cX = (int) (this.width * bound.left);
                    int cY = (int) (this.height * bound.top);
                    photos.size();
                    int bpW;
                    // A cell touching the right edge takes the remaining width so rounding leaves
                    // no gap. Example: width 1000 and left 0.3336 give cX 333; a rounded width of
                    // 666 would end at 999, while the remainder gives 667.
                    if (bound.right == 1.0f) {
                        bpW = this.width - cX;
                    } else {
                        bpW = (int) (bound.width() * this.width + 0.5f);
                    }
                    int bpH;
                    if (bound.bottom == 1.0f) {
                        bpH = this.height - cY;
                    } else {
                        bpH = (int) (bound.height() * this.height + 0.5f);
                    }
                    image.initialize(bpW, bpH, scaleX, scaleY, rotation, matrix, angle);
                    image.setBackgroundColor(-16711681);
                    // A single cell has nothing to swap with, so it gets no drag listener.
                    if (photos.size() > 1) {
                        image.setOnDragListener(this.dragListener);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bpW, bpH);
                    params.leftMargin = cX;
                    params.topMargin = cY;
                    image.setOriginalLayoutParams(params);
                    addView(image, params);
                    // The id equals the view's index in cachedItemViews, which also matches its
                    // index in photos.
                    image.setId(cachedItemViews.size());
                    cachedItemViews.add(image);
                    image.invalidate();
                }
            } else {
                for (int i2 = 0; i2 < photos.size(); i2++) {
                    CollageCell cell2 = (CollageCell) photos.get(i2);
                    FrameImageView image2 = new FrameImageView(getContext(), cell2);
                    RectF bound2 = cell2.bound;
                    int cX2 = (int) (this.width * bound2.left);
                    int cY2 = (int) (this.height * bound2.top);
                    photos.size();
                    int bpW2;
                    if (bound2.right == 1.0f) {
                        bpW2 = this.width - cX2;
                    } else {
                        bpW2 = (int) (bound2.width() * this.width + 0.5f);
                    }
                    int bpH2;
                    if (bound2.bottom == 1.0f) {
                        bpH2 = this.height - cY2;
                    } else {
                        bpH2 = (int) (bound2.height() * this.height + 0.5f);
                    }
                    // No restored transform exists, so the cell starts with a null matrix and a
                    // zero angle.
                    image2.initialize(bpW2, bpH2, scaleX, scaleY, rotation, null, 0.0f);
                    image2.setBackgroundColor(-16711681);
                    if (photos.size() > 1) {
                        image2.setOnDragListener(this.dragListener);
                    }
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(bpW2, bpH2);
                    params2.leftMargin = cX2;
                    params2.topMargin = cY2;
                    image2.setOriginalLayoutParams(params2);
                    addView(image2, params2);
                    image2.setId(cachedItemViews.size());
                    cachedItemViews.add(image2);
                    image2.invalidate();
                }
            }
        }
    }

    /**
     * The popup is static and replaced by every constructor, so this must be called after the
     * layout is created.
     */
    public void setQuickActionClickListener(FrameActionListener frameQuickActionClick) {
        this.quickActionListener = frameQuickActionClick;
        actionPopup.listener = frameQuickActionClick;
    }

    public void setTarget(FrameImageView target) {
        this.selectedItem = target;
    }

    /**
     * How much of the margin and corner radius a canvas of width x height keeps: 1 for a square,
     * less for long, narrow canvases (a 9:16 canvas keeps 0.5625), so their gaps stay in
     * proportion.
     */
    public static float computeRatio(int width, int height) {
        if (width < 1 || height < 1) {
            return 1.0f;
        }
        return Math.min(width, height) / (float) Math.max(width, height);
    }

    /**
     * The matrix that shows a photo of imageWidth x imageHeight whole and centred in a canvas of
     * canvasWidth x canvasHeight at fitScale (the scale a FIT_CENTER view chose), turned by angle
     * degrees about the centre. The signs of the current scales (scaleX, scaleY) keep a flip; the
     * current skews (skewX, skewY, as text) are dropped, since the fit starts unrotated.
     */
    public static Matrix computeImageMatrix(int canvasWidth, int canvasHeight, int imageWidth, int imageHeight, float fitScale,
                                            String skewX, String skewY, float angle, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        float signX = scaleX < 0 ? -1.0f : 1.0f;
        float signY = scaleY < 0 ? -1.0f : 1.0f;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((canvasWidth - imageWidth * fitScale) / 2.0f, (canvasHeight - imageHeight * fitScale) / 2.0f);
        matrix.postScale(signX, signY, canvasWidth / 2.0f, canvasHeight / 2.0f);
        if (angle != 0.0f) {
            matrix.postRotate(angle, canvasWidth / 2.0f, canvasHeight / 2.0f);
        }
        return matrix;
    }

    /** Template building: adds the corners (x1, y1) and (x2, y2) to a cell's outline. */
    public static void setCurve(float x1, float y1, ArrayList<PointF> points, float x2, float y2) {
        points.add(new PointF(x1, y1));
        points.add(new PointF(x2, y2));
    }

    /** Template building: cell is complete and joins the template; the next cell is returned. */
    public static CollageCell splitCell(ArrayList<CollageCell> cells, CollageCell cell) {
        cells.add(cell);
        return new CollageCell();
    }

    /**
     * Template building for polygon cells: adds the corner (x, y) and returns an empty edges map
     * for the cell.
     */
    public static HashMap<PointF, PointF> createEdges(float x, float y, ArrayList<PointF> points) {
        points.add(new PointF(x, y));
        return new HashMap<>();
    }

    /** Like createEdges with two corners, (x1, y1) and (x2, y2). */
    public static HashMap<PointF, PointF> createCurvedEdges(float x1, float y1, ArrayList<PointF> points, float x2, float y2) {
        points.add(new PointF(x1, y1));
        points.add(new PointF(x2, y2));
        return new HashMap<>();
    }

    /** Template building: how far the border moves corner, in border widths along x and y. */
    public static void addEdgePoint(float x, float y, HashMap<PointF, PointF> edges, PointF corner) {
        edges.put(corner, new PointF(x, y));
    }

    /** Inflates layout with parent's inflater (the adapters' view holders). */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** A builder holding first, second and third, for the caller to append more. */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** Throws NullPointerException when value is null. */
    public static void validate(Object value) {
        java.util.Objects.requireNonNull(value);
    }
}
