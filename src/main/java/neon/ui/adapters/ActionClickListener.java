/*
 * Routes a tap on a list item back to the object that created the listener. The constructor stores
 * a target object, an int argument (the bound row position in the adapters shown) and an action
 * code. onClick casts the target to the type that code expects. Depending on the code it updates
 * selection state and redraws a list, swaps the activity's main images for a template, starts the
 * reward flow for a sticker download, or posts an IndexedRunnable to the main thread after 300 ms.
 * The code must match the target's real type, otherwise the cast throws ClassCastException, and
 * only case 7 catches exceptions.
 */
package neon.ui.adapters;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.TextActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import app.callbacks.PhotoFrameCallback;
import app.overlay.ResultHandler;
import app.frame.ValueCallback;
import network.NetworkUtils;
import selection.SelectionAdapter;
import app.sessions.ColorChangeListener;
import app.sticker.DownloadStickerFragment;
import stickers.StickerCategoryAdapter;
import app.sticker.StickerGridAdapter;
import tasks.IndexedRunnable;
import templates.TemplateAdapter;
import app.ui.ContextHolder;

// Handles clicks for several adapters; actionId picks the target type and action.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 to 11 have their own cases, and every other value
     * falls to the default sticker-grid branch.
     */
    public final int actionId;

    /**
     * The object each branch casts and acts on; the type it must have depends on actionId.
     */
    public final Object target;

    /**
     * Passed on as an index or position; the adapters in this package pass the row position being
     * bound.
     */
    public final int argument;

    /**
     * Parameters arrive as target, argument, actionId, not in field order, so callers such as new
     * ActionClickListener(this, position, 2) put the action code last.
     */
    public ActionClickListener(Object target, int argument, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int argument = this.argument;
        Object target = this.target;
        switch (this.actionId) {
            case 0: {
                // selectedPosition is updated before notifyDataSetChanged() so the rebind moves
                // the highlight to the tapped row; activity.typefaces is read at the same index,
                // so it needs an entry for every row position.
                FontListAdapter adapter = (FontListAdapter) target;
                adapter.selectedPosition = argument;
                TextActivity activity = adapter.listener.activity;
                // getClass() throws NullPointerException here if the holder has no activity,
                // before any view is changed.
                activity.getClass();
                activity.editText.setTypeface((Typeface) activity.typefaces.get(argument));
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                ((SpecialImageAdapter) target).clickListener.onItemClicked(argument);
                return;
            }
            case 2: {
                ((PhotoFrameCallback) ((FrameAdapter) target).clickListener).onFrameSelected(argument);
                return;
            }
            case 3: {
                SelectionAdapter holder = (SelectionAdapter) target;

                // Set before the callback runs, so a callback reading selectedPosition sees the
                // new value. With a null callback, notifyDataSetChanged() still runs.
                holder.selectedPosition = argument;

                ValueCallback callback = holder.callback;
                if (callback != null) {
                    callback.onValueChanged(argument);
                }

                holder.notifyDataSetChanged();
                return;
            }
            case 4: {
                // The template adapter's listener must be a ResultHandler; its kind field chooses
                // which image set the tapped position indexes.
                ResultHandler model = (ResultHandler) ((TemplateAdapter) target).listener;
                int code = model.kind;
                NeonBackgroundChangerActivity act = model.activity;

                switch (code) {
                    // Kinds 0 and 1 both select the spiral set and differ only in assignment
                    // order; the front image is read through photoPosition right after it is set
                    // to argument, so both arrays use the same index.
                    case 0: {
                        act.neonImageTwo.setVisibility(View.VISIBLE);

                        act.photoPosition = argument;
                        act.categoryName = "Neon_Spiral";
                        act.categoryData.name = "Neon_Spiral";
                        act.categoryData.code = argument;

                        act.neonImageOne.setImageResource(act.backIds[argument]);
                        act.neonImageTwo.setImageResource(act.frontIds[act.photoPosition]);
                        break;
                    }
                    case 1: {
                        act.neonImageTwo.setVisibility(View.VISIBLE);

                        act.photoPosition = argument;
                        act.categoryData.code = argument;
                        act.categoryName = "Neon_Spiral";
                        act.categoryData.name = "Neon_Spiral";

                        act.neonImageOne.setImageResource(act.backIds[argument]);
                        act.neonImageTwo.setImageResource(act.frontIds[act.photoPosition]);
                        break;
                    }
                    // Example: kind 2 with argument 3 puts frameBgIds[3] in neonImageOne and
                    // frameFgIds[3] in neonImageTwo, with the category name Neon_Frames.
                    case 2: {
                        act.neonImageTwo.setVisibility(View.VISIBLE);

                        act.categoryName = "Neon_Frames";
                        act.categoryData.name = "Neon_Frames";
                        act.photoPosition = argument;
                        act.categoryData.code = argument;

                        act.neonImageOne.setImageResource(act.frameBgIds[argument]);
                        act.neonImageTwo.setImageResource(act.frameFgIds[act.photoPosition]);
                        break;
                    }
                    // Any other kind, including negative ones, picks the wings set, which fills
                    // only the first image; the second is hidden and its bitmap cleared so no
                    // earlier front image stays behind.
                    default: {
                        act.neonImageTwo.setVisibility(View.GONE);
                        act.neonImageTwo.setImageBitmap(null);

                        act.photoPosition = argument;
                        act.categoryData.code = argument;

                        act.categoryName = "Neon_Wings";
                        act.categoryData.name = "Neon_Wings";

                        act.neonImageOne.setImageResource(act.wingBgIds[argument]);
                        break;
                    }
                }

                return;
            }
            case 5: {
                StickerCategoryAdapter model = (StickerCategoryAdapter) target;

                int i = StickerCategoryAdapter.defaultIndex;
                model.getClass();

                // Runs on the main looper 300 ms later instead of at once; cases 5, 6, 8 to 11 and
                // the default differ only in target type and the code given to IndexedRunnable,
                // from 3 to 9.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 3), 300L);
                return;
            }
            case 6: {
                StickerCategoryAdapter model = (StickerCategoryAdapter) target;

                int i = StickerCategoryAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 4), 300L);
                return;
            }
            case 7: {
                // The holder's fragment must be a DownloadStickerFragment; a wrong type or any
                // other failure inside the try is caught and printed, and the click does nothing
                // further.
                ContextHolder model = (ContextHolder) target;
                Fragment frag = model.fragment;
                try {
                    ((DownloadStickerFragment) frag).pos = argument;

                    // pos was stored just before this test, so the tapped position is kept even
                    // when the device is offline and only the toast appears.
                    if (NetworkUtils.isNetworkAvailable(((DownloadStickerFragment) frag).ctx)) {
                        // With nothing loaded yet, shows the loading dialog and starts
                        // loadRewardedInterstitial(). Otherwise the download dialog opens at once.
                        if (NeonBackgroundChangerApplication.instance.adsManager.rewardedInterstitialAd != null) {
                            DownloadStickerFragment.showWatchVideoDialog((DownloadStickerFragment) frag);
                        } else {
                            DownloadStickerFragment.showLoadVideoDialog((DownloadStickerFragment) frag);
                            NeonBackgroundChangerApplication.instance.adsManager.loadRewardedInterstitial();
                        }

                        // Replaced on every connected click, after loadRewardedInterstitial() has
                        // been started.
                        NeonBackgroundChangerApplication.instance.adsManager.consentForm = new ColorChangeListener(model, 17);
                    } else {
                        // Offline branch: shows the no_internet message through the application
                        // context and opens no dialog and no ad request.
                        Toast.makeText(
                                        ((DownloadStickerFragment) frag).ctx.getApplicationContext(),
                                        ((DownloadStickerFragment) frag).getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 8: {
                StickerGridAdapter model = (StickerGridAdapter) target;

                int i = StickerGridAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 5), 300L);
                return;
            }
            case 9: {
                StickerGridAdapter model = (StickerGridAdapter) target;

                int i = StickerGridAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 6), 300L);
                return;
            }
            case 10: {
                StickerGridAdapter model = (StickerGridAdapter) target;

                int i = StickerGridAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 7), 300L);
                return;
            }
            case 11: {
                StickerGridAdapter model = (StickerGridAdapter) target;

                int i = StickerGridAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 8), 300L);
                return;
            }
            default: {
                // Reached for every actionId outside 0 to 11, so the target must then be a
                // StickerGridAdapter.
                StickerGridAdapter model = (StickerGridAdapter) target;

                int i = StickerGridAdapter.defaultIndex;
                model.getClass();

                new Handler(Looper.getMainLooper())
                        .postDelayed(new IndexedRunnable(model, argument, 9), 300L);
                return;
            }
        }
    }
}
