package neon.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;

import java.util.ArrayList;

import app.callbacks.MultiClickListener;
import callbacks.PickerCallback;
import crop.ShapeSelectionListener;
import model.PhotoItem;
import widgets.FrameClickListener;

/**
 * One adapter for several strips and grids; kind picks the rows:
 * 0 the catalogue categories of the drip, background and frame editors (names, one highlighted),
 * 1 the crop shapes of the shape crop screen (drawable ids, one highlighted),
 * 2 the photos of the multi-photo picker (square cells of the given size),
 * 3 the photo thumbnails of the collage blur panel (bitmaps, one highlighted).
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public static final int KIND_CATEGORIES = 0;
    public static final int KIND_SHAPES = 1;
    public static final int KIND_PHOTOS = 2;
    public static final int KIND_BLUR_THUMBNAILS = 3;

    public final Context context;
    public final int kind;
    /** The rows: DataCategories (0), Integer drawable ids (1), PhotoItems (2) or Bitmaps (3). */
    public final ArrayList items;
    /** Kind 0: the categories shown (the same list as items). */
    public final ArrayList categories;
    /** Kind 3: the bitmaps shown (the same list as items). */
    public final ArrayList bitmaps;
    /** Kind 2: side of a photo cell in pixels. */
    public final int cellSize;
    /** Position drawn as selected (kinds 0, 1 and 3). */
    public int selectedPosition;
    /**
     * Told about clicks: a CategoryCallback for kind 0, a PickerCallback for kind 2, a
     * FrameDetailCallbacks for kind 3. Kind 1 tells its ShapeSelectionListener context.
     */
    public Object itemClickListener;

    public CategoryAdapter(Context context, ArrayList items, int kind) {
        this(context, items, 0, kind);
    }

    /** value is the selected position for kind 0 and the cell size for kind 2. */
    public CategoryAdapter(Context context, ArrayList items, int value, int kind) {
        this.context = context;
        this.kind = kind;
        this.items = items;
        this.categories = kind == KIND_CATEGORIES ? items : null;
        this.bitmaps = kind == KIND_BLUR_THUMBNAILS ? items : null;
        this.cellSize = kind == KIND_PHOTOS ? value : 0;
        this.selectedPosition = kind == KIND_CATEGORIES ? value : 0;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (kind == KIND_CATEGORIES) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
        }
        ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.special_item, parent, false));
        if (kind == KIND_PHOTOS) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = cellSize;
            params.height = cellSize;
            holder.imageView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        switch (kind) {
            case KIND_CATEGORIES: {
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                DataCategories category = (DataCategories) items.get(position);
                categoryHolder.categoryText.setText(category.name);
                categoryHolder.categoryText.setTextColor(selected ? Color.WHITE : Color.BLACK);
                categoryHolder.categoryText.setBackgroundResource(selected ? R.drawable.rect_blue : R.drawable.rect_black);
                categoryHolder.itemView.setOnClickListener(new MultiClickListener(4, this, categoryHolder));
                return;
            }
            case KIND_SHAPES: {
                ImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.setImageResource((Integer) items.get(position));
                if (selected) {
                    imageView.setBackgroundResource(R.color.options_selected_bg);
                } else {
                    imageView.setBackground(null);
                }
                imageView.setOnClickListener(view -> {
                    selectedPosition = position;
                    ((ShapeSelectionListener) context).onShapeSelected(position);
                    notifyDataSetChanged();
                });
                return;
            }
            case KIND_PHOTOS: {
                ImageView imageView = ((ImageViewHolder) holder).imageView;
                Glide.with(context).load(((PhotoItem) items.get(position)).path).centerCrop().into(imageView);
                imageView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        ((PickerCallback) itemClickListener).onPhotoClicked(position);
                    }
                });
                return;
            }
            default: {
                ImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.setImageBitmap((Bitmap) items.get(position));
                if (selected) {
                    imageView.setBackgroundResource(R.drawable.rect_blue);
                } else {
                    imageView.setBackground(null);
                }
                imageView.setOnClickListener(new FrameClickListener(this, position));
            }
        }
    }
}
