/*
 * A single RecyclerView adapter that switches on kind at every step. getItemCount counts iconIds
 * for icons and entries for every other kind. onCreateViewHolder builds a directory row for albums
 * and folders and a tile for the rest. onBindViewHolder fills the view and attaches the click
 * handler for that kind. Template tiles are drawn here and cached per template in previews.
 * selectedIndex links binding and TileClick: a filter tap writes it and rebinds every row, so only
 * that tile shows white. kind is fixed at construction, while listener and callback are set
 * afterwards.
 */
package templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.MultiClickListener;
import app.frame.DirectoryViewHolder;
import app.frame.ItemGroup;

import callbacks.PickerCallback;

import collage.view.CollageCell;

import model.PhotoItem;

import neon.ui.adapters.ActionClickListener;
import neon.ui.adapters.FrameSelectListener;

import widgets.TemplateClickHandler;

/**
 * The horizontal strips of small tiles and the album lists. The collage screen's constructor shows
 * its templates (a tap applies the template); the other constructor takes a kind:
 * 0 filter previews (Bitmaps; a tap goes to listener, a FrameSelectListener),
 * 1 icons (drawable ids; a tap goes to neon.ui.adapters.ActionClickListener, which reads listener),
 * 2 photo albums (model.PhotoItem; a tap goes to callback.onAlbumClicked),
 * 3 photo folders of the chooser (app.frame.ItemGroup; a tap goes to MultiClickListener, which
 * reads listener).
 */
public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values of kind. Only the collage constructor sets KIND_TEMPLATES; the other constructors
     * take the kind from their caller.
     */
    public static final int KIND_FILTERS = 0;
    public static final int KIND_ICONS = 1;
    public static final int KIND_ALBUMS = 2;
    public static final int KIND_FOLDERS = 3;
    public static final int KIND_TEMPLATES = 4;

    public final int kind;
    public final Context context;
    /** The collage templates (KIND_TEMPLATES); empty for the other kinds. */
    public final ArrayList<TemplateItem> items;
    /** The Bitmaps, albums or folders of kinds 0, 2 and 3. */
    public final List entries;
    /** The drawable ids of kind 1. */
    public final int[] iconIds;
    /** The collage screen whose templates are shown. */
    public final BaseTemplateDetailActivity host;
    /** Receives the taps of kinds 0, 1 and 3. */
    public Object listener;
    /** Receives the taps of kind 2. */
    public PickerCallback callback;
    /** The highlighted tile of kind 0. */
    public int selectedIndex = 0;
    /**
     * Keyed by TemplateItem. Entries are never removed, so each distinct template is drawn once
     * for the adapter's lifetime.
     */
    private final HashMap<TemplateItem, Bitmap> previews = new HashMap<>();

    /**
     * items and entries are the same list here, so getItemCount, which reads entries, agrees with
     * the default bind branch, which indexes items.
     */
    public TemplateAdapter(ArrayList<TemplateItem> templates, BaseTemplateDetailActivity host, Context context) {
        this.kind = KIND_TEMPLATES;
        this.items = templates;
        this.entries = templates;
        this.iconIds = new int[0];
        this.host = host;
        this.context = context;
    }

    /**
     * For kinds 0, 2 and 3, entries must hold Bitmaps, PhotoItems or ItemGroups to match;
     * onBindViewHolder casts each entry by kind.
     */
    public TemplateAdapter(int kind, Context context, List entries) {
        this.kind = kind;
        this.items = new ArrayList<>();
        this.entries = entries;
        this.iconIds = new int[0];
        this.host = null;
        this.context = context;
    }

    /**
     * entries stays empty; for KIND_ICONS getItemCount reads iconIds.length instead.
     */
    public TemplateAdapter(int kind, Context context, int[] iconIds) {
        this.kind = kind;
        this.items = new ArrayList<>();
        this.entries = new ArrayList();
        this.iconIds = iconIds;
        this.host = null;
        this.context = context;
    }

    /**
     * Rebinds every visible row, for example after entries or a template's selected flag changes.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.kind == KIND_ICONS ? this.iconIds.length : this.entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Album and folder rows show a name, a count and a cover from item_directory; every other
        // kind uses the single-image item_template tile.
        if (this.kind == KIND_ALBUMS || this.kind == KIND_FOLDERS) {
            return new DirectoryViewHolder(inflater.inflate(R.layout.item_directory, parent, false));
        }
        return new TileHolder(inflater.inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case KIND_FILTERS: {
                TileHolder tile = (TileHolder) holder;
                tile.image.setImageBitmap((Bitmap) this.entries.get(position));
                // selectedIndex starts at 0, so the first filter is highlighted before any tap.
                tile.itemView.setBackgroundColor(position == this.selectedIndex ? Color.WHITE : Color.TRANSPARENT);
                tile.itemView.setOnClickListener(new TileClick(this, position));
                return;
            }
            case KIND_ICONS: {
                TileHolder tile = (TileHolder) holder;
                tile.image.setImageResource(this.iconIds[position]);
                tile.itemView.setOnClickListener(new ActionClickListener(this, position, 4));
                return;
            }
            case KIND_ALBUMS: {
                DirectoryViewHolder row = (DirectoryViewHolder) holder;
                PhotoItem album = (PhotoItem) this.entries.get(position);
                row.nameText.setText(album.name);
                row.photoCount.setText(String.valueOf(album.count));
                // With no thumbnail, clear cancels any Glide load left on this recycled row and
                // the cover is blanked, so another album's image does not stay.
                if (album.thumb != null) {
                    Glide.with(this.context).load(new File(album.thumb)).centerCrop().into(row.coverImage);
                } else {
                    Glide.with(this.context).clear(row.coverImage);
                    row.coverImage.setImageDrawable(null);
                }
                row.itemView.setOnClickListener(new TileClick(this, position));
                return;
            }
            case KIND_FOLDERS: {
                DirectoryViewHolder row = (DirectoryViewHolder) holder;
                ItemGroup group = (ItemGroup) this.entries.get(position);
                row.nameText.setText(group.key);
                // The count shown is the number of items in the group.
                row.photoCount.setText(String.valueOf(group.items.size()));
                if (group.subtitle != null) {
                    Glide.with(this.context).load(new File(group.subtitle)).centerCrop().into(row.coverImage);
                } else {
                    Glide.with(this.context).clear(row.coverImage);
                    row.coverImage.setImageDrawable(null);
                }
                row.itemView.setOnClickListener(new MultiClickListener(10, this, row));
                return;
            }
            default: {
                TileHolder tile = (TileHolder) holder;
                TemplateItem template = this.items.get(position);
                tile.image.setImageBitmap(preview(template));
                // The selected template's tile gets a pink background; all others are transparent.
                tile.itemView.setBackgroundColor(template.selected ? Color.rgb(255, 64, 129) : Color.TRANSPARENT);
                tile.itemView.setOnClickListener(new TemplateClickHandler(this, position));
            }
        }
    }

    /** A small drawing of the template: each cell as a grey shape on white. */
    private Bitmap preview(TemplateItem template) {
        Bitmap cached = this.previews.get(template);
        if (cached != null) {
            return cached;
        }
        // Each cell's bounds are fractions of a 120 px square, inset by 3 px on every side. For
        // example, left 0 and right 0.5 give a box from x 3 to x 57.
        int size = 120;
        float gap = 3.0f;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        for (CollageCell cell : template.cells) {
            RectF box = new RectF(cell.bounds.left * size + gap, cell.bounds.top * size + gap,
                    cell.bounds.right * size - gap, cell.bounds.bottom * size - gap);
            // A cell with fewer than 3 points cannot form a polygon, so its whole box is filled.
            if (cell.points.size() < 3) {
                canvas.drawRect(box, paint);
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < cell.points.size(); i++) {
                PointF point = cell.points.get(i);
                // Points are fractions of the cell's box: with the box from 3 to 57 (width 54), x
                // 0.5 maps to 3 + 27 = 30.
                float x = box.left + point.x * box.width();
                float y = box.top + point.y * box.height();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Closing joins the last point back to the first, so the shape fills as a polygon.
            path.close();
            canvas.drawPath(path, paint);
        }
        this.previews.put(template, bitmap);
        return bitmap;
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public TileHolder(View itemView) {
            super(itemView);
            // Every tile kind shows its picture in this one ImageView.
            this.image = itemView.findViewById(R.id.template_image);
        }
    }

    /** A tap on a filter tile (kind 0) or an album (kind 2). */
    public static final class TileClick implements View.OnClickListener {
        public final TemplateAdapter adapter;
        public final int position;

        public TileClick(TemplateAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            TemplateAdapter adapter = this.adapter;
            // Albums only notify callback; selectedIndex stays unchanged and nothing is rebound.
            // With a null callback the tap does nothing.
            if (adapter.kind == KIND_ALBUMS) {
                if (adapter.callback != null) {
                    adapter.callback.onAlbumClicked(this.position);
                }
                return;
            }
            // Rebinding every row drops the old tile's white background and paints the new one.
            adapter.selectedIndex = this.position;
            adapter.notifyDataSetChanged();
            // The listener is told only when it is a FrameSelectListener; a null or other listener
            // is skipped, but the highlight still moves.
            if (adapter.listener instanceof FrameSelectListener) {
                ((FrameSelectListener) adapter.listener).onFrameSelected(this.position);
            }
        }
    }
}
