/*
 * Dispatches taps for several screens through one View.OnClickListener, choosing the behaviour by
 * clickType and casting target and payload to the types that branch expects. Branch 0 opens the
 * link stored in a SavedItem label, branches 1 and 2 open comments for a photo, branch 3 opens or
 * toggles selection of an item in CreationsFragment, branch 4 adds a picked photo or hands it to
 * FrameDetailActivity, and the default branch removes a photo from the chooser's selected items.
 * Position and payload are fixed when the listener is created.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.ChooserAdapter;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import app.frame.IndexedLabel;
import app.frame.PathItemPair;
import app.frame.PhotoSelectionAdapter;
import app.frame.PhotoSelectionRunnable;
import app.ads.AdHolder;
import app.callbacks.ChooserTask;
import app.dispatch.MultiActionHandler;
import app.likes.PhotoAdapter;
import app.media.UiTaskRunner;
import app.storage.SavedItem;
import tasks.MediaClickTask;
import app.ui.ContextHolder;
import app.ui.CreationsFragment;
import app.ui.MediaItemHolder;
import app.ui.PickerMode;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
	/**
	 * Selects the onClick branch: 0 to 4 as described, while any other value runs the default
	 * branch, which expects a PhotoSelectionAdapter target.
	 */
	public final int clickType;
	public final Object target;
	public final int position;
	public final Object payload;

	/**
	 * Arguments come in adapter, index, data, type order; the other constructor takes data before
	 * index, so callers must match the order they use.
	 */
	public ClickHandler(RecyclerView.Adapter hostAdapter, int index, Object data, int type) {
		this.clickType  = type;
		this.target     = hostAdapter;
		this.position   = index;
		this.payload    = data;
	}

	public ClickHandler(Object target, Object data, int index, int type) {
		this.clickType  = type;
		this.target     = target;
		this.payload    = data;
		this.position   = index;
	}

	@Override
	public final void onClick(View v) {
		switch (clickType) {
		case  0: {
			ExitActivity host = (ExitActivity) target;
			ArrayList<SavedItem> entries = (ArrayList<SavedItem>) payload;
			int index = position;

			// First tries the label itself as a URI for ACTION_VIEW; if no app handles it, the
			// second piece of the label split on '=' is treated as a package id and opened as a
			// Play Store web page, so a label ending in ?id=com.example.app yields
			// com.example.app. A label with no '=' makes the index 1 access throw, which only the
			// generic catch logs; the toast appears only when the web URL also finds no app.
			try {
				Uri uri = Uri.parse(entries.get(index).label);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				host.startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();

				try {
					String packageId = entries.get(index).label.split("=")[1];
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageId);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					host.startActivity(intent);
				} catch (ActivityNotFoundException anfe2) {
					anfe2.printStackTrace();
					android.widget.Toast.makeText(host, host.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case  1: {
			PhotoAdapter adapter = (PhotoAdapter) target;
			PhotoData photo = (PhotoData) payload;
			int selectedIndex = position;

			// The tapped position is stored on the host before CommentsActivity starts with
			// request code 143, with the photo's key, user id and picture uri as extras.
			FavoritesActivity host = (FavoritesActivity) adapter.host;

			host.selectedIndex = selectedIndex;

			Intent intent = new Intent(host.getApplicationContext(), CommentsActivity.class);
			intent.putExtra("key", photo.getKey());
			intent.putExtra("firebase_user_id", photo.getFirebaseUserId());
			intent.putExtra("picture_uri", photo.getPictureUri());

			host.startActivityForResult(intent, 143);
		}
			break;
		case  2: {
			PhotoAdapter adapter = (PhotoAdapter) target;
			PhotoData photo = (PhotoData) payload;
			int selectedIndex = position;

			LikesActivity host = (LikesActivity) adapter.host;

			host.selectedIndex = selectedIndex;

			Intent intent = new Intent(host.getApplicationContext(), CommentsActivity.class);
			intent.putExtra("key", photo.getKey());
			intent.putExtra("firebase_user_id", photo.getFirebaseUserId());
			intent.putExtra("picture_uri", photo.getPictureUri());

			host.startActivityForResult(intent, 143);
		}
			break;
		case  3: {
			ContextHolder viewHolder = (ContextHolder) target;
			MediaItemHolder creationsAdapter = (MediaItemHolder) payload;
			int position = this.position;

			try {
				CreationsFragment creationsFragment = (CreationsFragment) viewHolder.fragment;

				// Outside selection mode the tap opens the item through MediaClickTask after 150
				// ms on the main looper; in selection mode the item at position is toggled in
				// selectedList and the count label updated.
				if ( ! creationsFragment.selectionMode) {
					Handler r = new Handler(Looper.getMainLooper());
					r.postDelayed(new MediaClickTask(viewHolder, creationsAdapter, position, 8), 150);
				} else {
					if (creationsFragment.selectedList.contains(creationsFragment.mediaList.get(position))) {
						creationsFragment.selectedList.remove(creationsFragment.mediaList.get(position));
						creationsFragment.countTextView.setText(String.valueOf(creationsFragment.selectedList.size()));
					} else {
						creationsFragment.selectedList.add(creationsFragment.mediaList.get(position));
						creationsFragment.countTextView.setText(String.valueOf(creationsFragment.selectedList.size()));
					}

					viewHolder.notifyItemChanged(position);

					// Removing the last selected item leaves selection mode and swaps the delete,
					// count and cancel views back for the title. Any exception, such as a stale
					// position, is only logged.
					if (creationsFragment.selectedList.size() == 0) {
						creationsFragment.selectionMode = false;
						creationsFragment.deleteImage.setVisibility(View.GONE);
						creationsFragment.creationsTextView.setVisibility(View.VISIBLE);
						creationsFragment.countTextView.setVisibility(View.GONE);
						creationsFragment.cancelImage.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case  4: {
			ChooserAdapter adapter = (ChooserAdapter) target;
			IndexedLabel entry = (IndexedLabel) payload;
			// The listener's first element must be the ChooserTask whose target is the chooser
			// activity, and its second the RecyclerView to scroll; a null listener makes the tap
			// do nothing.
			MultiActionHandler handler = adapter.selectionListener;
			if (handler != null) {
				// The photo count is read before the new item is added, and that earlier count is
				// passed to notifyItemInserted and smoothScrollToPosition.
				final int counter  = adapter.selectedItems.size();

				ChooserTask chooserTask = (ChooserTask) handler.first;
				RecyclerView recyclerView = (RecyclerView) handler.second;
				NeonPhotoChooserActivity activity = (NeonPhotoChooserActivity) chooserTask.target;

				// At most 10 photos can be selected in START mode: with 9 chosen the 10th is
				// added, while with 10 a toast is shown instead.
				if (activity.pickerMode == PickerMode.START) {
					if (activity.model.selectedItems.size() < 10) {
						activity.model.addItem(entry);
						activity.adapter.notifyItemInserted(counter);
						activity.clearButton.setVisibility(View.VISIBLE);
						activity.doneButton.setVisibility(View.VISIBLE);
						activity.selectCount.setText("(" + activity.model.selectedItems.size() + ")");

						recyclerView.smoothScrollToPosition(counter);

						activity.model.refresh();
					} else {
						Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.maximum_photos_reached), Toast.LENGTH_SHORT).show();
					}
				} else if (activity.pickerMode == PickerMode.REPLACE_IMAGE) {
					// The other modes pass the path to FrameDetailActivity, reordering an existing
					// instance to the front, with fromWhich naming the mode, then after 100 ms run
					// a follow-up: PhotoSelectionRunnable with codes 0, 1 and 2 for replace, add
					// and blur, or UiTaskRunner code 17 for stickers. Any other mode does nothing.
					Intent intent = new Intent(activity, FrameDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("selectImagePath", entry.label);
					intent.putExtra("fromWhich", "replace");
					activity.startActivity(intent);

					new Handler().postDelayed(new PhotoSelectionRunnable(chooserTask, entry, 0), 100);
				} else if (activity.pickerMode == PickerMode.ADD_IMAGES) {
					Intent intent = new Intent(activity, FrameDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("selectImagePath", entry.label);
					intent.putExtra("fromWhich", "add");
					activity.startActivity(intent);

					new Handler().postDelayed(new PhotoSelectionRunnable(chooserTask, entry, 1), 100);
				} else if (activity.pickerMode == PickerMode.BLUR_IMAGE) {
					Intent intent = new Intent(activity, FrameDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("selectImagePath", entry.label);
					intent.putExtra("fromWhich", "blur");
					activity.startActivity(intent);

					new Handler().postDelayed(new PhotoSelectionRunnable(chooserTask, entry, 2), 100);
				} else if (activity.pickerMode == PickerMode.STICKER_IMAGE) {
					Intent intent = new Intent(activity, FrameDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("selectImagePath", entry.label);
					intent.putExtra("fromWhich", "photo");
					activity.startActivity(intent);

					new Handler().postDelayed(new UiTaskRunner(chooserTask, 17), 100);
				}
			}
		}
			break;
		default: {
			// A null onItemClickListener makes this branch a no-op.
			AdHolder data = ((PhotoSelectionAdapter) target).onItemClickListener;
			if (data != null) {
				try {
					int position = this.position;

					AdHolder owner = data;
					NeonPhotoChooserActivity activity = (NeonPhotoChooserActivity) ((ChooserTask) owner.callback).target;
					PathItemPair image = (PathItemPair) activity.model.selectedItems.get(position);

					// The photo's use count drops by one but not below zero, so 2 becomes 1 and 0
					// stays 0.
					image.photoItem.count = image.photoItem.count > 0 ? (image.photoItem.count - 1) : 0;
					activity.model.selectedItems.remove(position);
					activity.model.refresh();
					activity.adapter.notifyItemRemoved(position);
					// Rows from position onward are rebound because each of their indexes shifts
					// down by one after the removal.
					activity.adapter.notifyItemRangeChanged(position, activity.model.selectedItems.size());

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs even if the removal above threw, so the count label and the clear and done
				// buttons follow the current selection size; the buttons hide once it reaches
				// zero.
				NeonPhotoChooserActivity chooser = (NeonPhotoChooserActivity) ((ChooserTask) data.callback).target;
				chooser.selectCount.setText("(" + chooser.model.selectedItems.size() + ")");

				if (chooser.model.selectedItems.size() == 0) {
					chooser.clearButton.setVisibility(View.GONE);
					chooser.doneButton.setVisibility(View.GONE);
				}
			}
		}
			break;
		}
	}
}
