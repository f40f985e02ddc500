package app.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import app.frame.ColorListener;
import app.frame.ValueCallback;

import widgets.ColorAdapter;
import widgets.GridAdapter;

import app.actions.ActionHandler;

import app.callbacks.DripSetupCallback;
import app.callbacks.MultiClickListener;
import app.callbacks.ScreenClickListener;

import app.stickers.FrameState;
import app.stickers.FrameStateItem;
import app.stickers.FrameStateListener;

import app.ui.PickerMode;

import app.seekbar.ProgressCallback;
import app.seekbar.SeekBarListener;

import app.permission.PermissionCallback;
import app.permission.PermissionType;

/**
 * Shared callback implementation; what each callback does depends on {@link #kind}
 * and on the object held in {@link #target}.
 */
public final class CallbackDispatcher implements ProgressCallback, SeekBarListener,
PermissionCallback, FrameStateListener, ValueCallback {

    public final Object target;
    public int kind;


    @Override
    public final void onStickerClicked(FrameState stateItem) {
        try {
            // Only text items become the selected text style. Tapping any other item while the
            // text panel (state 4) is open closes it.
            if (stateItem.isText) {
                ((PhotoFrameActivity) target).currentTextItem = (FrameStateItem) stateItem;
                // The tab is remembered only when the panel is not already the text panel, so
                // leaving the text panel returns to a non-text tab.
                if (((PhotoFrameActivity) target).panelState != 4) {
                    ((PhotoFrameActivity) target).activeTab = ((PhotoFrameActivity) target).panelState;
                }

                PhotoFrameActivity.hidePanelAndShowText((PhotoFrameActivity) target, ((PhotoFrameActivity) target).panelState);
                ((PhotoFrameActivity) target).adjustState = ((PhotoFrameActivity) target).currentTextItem.settings;
                PhotoFrameActivity.syncSeekBarsWithState((PhotoFrameActivity) target);
            } else if (((PhotoFrameActivity) target).panelState == 4) {
                ((PhotoFrameActivity) target).hideTextPanel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public final void onValueChanged(int position) {
        // Positions 0 to 16 pick a background source. Any other position does nothing. An
        // exception part way through a case leaves the earlier assignments in place.
        switch (position) {
            case 0:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.saveInProgress = true;
                    // Position 0 needs target to be a FrameDetailActivity, not just a
                    // BaseTemplateDetailActivity. Otherwise the cast throws and the catch below
                    // prints it.
                    Context context = (FrameDetailActivity) proxy;
                    Intent intent = new Intent(context, NeonPhotoChooserActivity.class);
                    // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing chooser instance is
                    // brought forward instead of a second being stacked.
                    intent.setFlags(131072);
                    intent.putExtra("PHOTOPICKERFOR", PickerMode.BLUR_IMAGE);
                    context.startActivity(intent);
                    // The saved "flag" and "backgroundpost" are read before "backgroundpost" is
                    // reset to -1 below, so this ordering keeps the previous choice.
                    proxy.cachedFlag = BaseTemplateDetailActivity.getPrefs(proxy).getString("flag", "");
                    proxy.blurProgress = BaseTemplateDetailActivity.getPrefs(proxy).getInt("backgroundpost", -1);
                    proxy.selectedStickerIndex = position;
                    proxy.currentFlag = "gallery image";
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    proxy.editor.putInt("backgroundpost", -1).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 1:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.refreshPreview();
                    proxy.selectedTextIndex = 15;
                    proxy.selectedStickerIndex = position;
                    proxy.originalBitmap = proxy.currentBlurBitmap;
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    proxy.editor.putString("flag", "blur image").commit();
                    proxy.editor.putInt("backgroundpost", proxy.selectedCropIndex).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 2:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.selectedTextIndex = 0;
                    proxy.applyWhiteBackground(BaseTemplateDetailActivity.getSelectedPosition(proxy));
                    proxy.artisticEnabled = false;
                    proxy.selectedStickerIndex = position;
                    proxy.selectedCropIndex = proxy.selectedStickerIndex;
                    proxy.editor.putInt("backgroundpost", proxy.selectedCropIndex).commit();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 3:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    // Cases 3 to 16 share one recycler view. Each swaps in a fresh adapter and
                    // title, and the listener's third argument tells the picked item's handler
                    // which list it came from.
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.colorAdapter = new ColorAdapter(proxy.getApplicationContext(), proxy.colors);
                    proxy.recyclerView.setAdapter(proxy.colorAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.colors));
                    proxy.colorAdapter.setListener(new ColorListener(this, position, 5));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 4:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.gradientAdapter = new GridAdapter(proxy.getApplicationContext());
                    proxy.recyclerView.setAdapter(proxy.gradientAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.gradient));
                    proxy.gradientAdapter.setListener(new ColorListener(this, position, 6));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 5:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    // What appears is decided by the id array and title string passed here, not by
                    // the adapter field's name.
                    proxy.textureAdapter = new GridAdapter(7, proxy.getApplicationContext(), proxy.patternBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.textureAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.patterns));
                    proxy.textureAdapter.setListener(new ColorListener(this, position, 7));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 6:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.dotAdapter = new GridAdapter(6, proxy.getApplicationContext(), proxy.loveBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.dotAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.lovely));
                    proxy.dotAdapter.setListener(new ColorListener(this, position, 8));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 7:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.abstractAdapter = new GridAdapter(9, proxy.getApplicationContext(), proxy.thanksgivingBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.abstractAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.thanksgiving));
                    proxy.abstractAdapter.setListener(new ColorListener(this, position, 9));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 8:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.loveAdapter = new GridAdapter(4, proxy.getApplicationContext(), proxy.fruitBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.loveAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.fruits));
                    proxy.loveAdapter.setListener(new ColorListener(this, position, 10));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 9:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.thanksgivingAdapter = new GridAdapter(5, proxy.getApplicationContext(), proxy.halloweenBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.thanksgivingAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.halloween));
                    proxy.thanksgivingAdapter.setListener(new ColorListener(this, position, 11));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 10:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.fruitAdapter = new GridAdapter(11, proxy.getApplicationContext(), proxy.xmasBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.fruitAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.xmas));
                    proxy.fruitAdapter.setListener(new ColorListener(this, position, 12));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 11:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.halloweenAdapter = new GridAdapter(1, proxy.getApplicationContext(), proxy.artisticBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.halloweenAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.artistic));
                    proxy.halloweenAdapter.setListener(new ColorListener(this, position, 13));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 12:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.artisticAdapter = new GridAdapter(2, proxy.getApplicationContext(), proxy.dotBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.artisticAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.dot));
                    proxy.artisticAdapter.setListener(new ColorListener(this, position, 0));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 13:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.xmasAdapter = new GridAdapter(3, proxy.getApplicationContext(), proxy.emojiBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.xmasAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.emoji));
                    proxy.xmasAdapter.setListener(new ColorListener(this, position, 1));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 14:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.emojiAdapter = new GridAdapter(8, proxy.getApplicationContext(), proxy.textureBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.emojiAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.texture));
                    proxy.emojiAdapter.setListener(new ColorListener(this, position, 2));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 15:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.unicornAdapter = new GridAdapter(10, proxy.getApplicationContext(), proxy.unicornBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.unicornAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.unicorn));
                    proxy.unicornAdapter.setListener(new ColorListener(this, position, 3));
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 16:
                try {
                    BaseTemplateDetailActivity proxy = (BaseTemplateDetailActivity) target;
                    proxy.viewState = 6;
                    BaseTemplateDetailActivity.restoreSingleFrameLayout(proxy);
                    proxy.recyclerView.setLayoutManager(new LinearLayoutManager(proxy, LinearLayoutManager.HORIZONTAL, false));
                    proxy.patternAdapter = new GridAdapter(0, proxy.getApplicationContext(), proxy.abstractBackgroundIds);
                    proxy.recyclerView.setAdapter(proxy.patternAdapter);
                    proxy.colorsTextView.setText(proxy.getString(R.string.abstract1));
                    proxy.patternAdapter.setListener(new ColorListener(this, position, 4));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onStickerAdded() {
    }

    @Override
    public final void onStickerDragFinished() {}

    @Override
    public final void onStickerZoomFinished() {
    }

    @Override
    public final void onStickerDeleted(FrameState stateItem) {
        if (((PhotoFrameActivity) target).panelState == 4) {
            ((PhotoFrameActivity) target).hideTextPanel();
        }
    }

    @Override
    public final void onPermissionGranted() {
        try {
            ((MainActivity) target).startCategoriesDownload();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public final void onStorageGranted() {
        try {
            ((MainActivity) target).startCategoriesDownload();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onNotificationGranted() {
    }


    @Override
    public final void onMicrophoneGranted() {
    }

    @Override
    public final void onStartTrackingTouch() {
    }

    @Override
    public final void onStopTrackingTouch() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onIconTapped() {
        // The click is forwarded only if the view exists, so a request before it is bound is
        // ignored.
        if (((PhotoFrameActivity) target).extraPanel != null) {
            ((PhotoFrameActivity) target).extraPanel.performClick();
        }
    }

    public final void onPhotoToolRequested() {
        if (((PhotoFrameActivity) target).toolIconPhoto != null) {
            ((PhotoFrameActivity) target).toolIconPhoto.performClick();
        }
    }

    @Override
    public final void onPermissionDenied(PermissionType permissionType) {
        // A denied storage or read permission still starts the download, as a grant does. Other
        // denied permissions do nothing.
        if (permissionType == PermissionType.WRITE || permissionType == PermissionType.READ
        || permissionType == PermissionType.READ_13 || permissionType == PermissionType.READ_14) {
            try {
                ((MainActivity) target).startCategoriesDownload();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    @Override
    public final void onStickerTouchedDown(FrameState stateItem) {
        try {
            // Touching down selects the text item without opening or closing any panel.
            if (stateItem.isText) {
                ((PhotoFrameActivity) target).currentTextItem = (FrameStateItem) stateItem;
                ((PhotoFrameActivity) target).adjustState = ((PhotoFrameActivity) target).currentTextItem.settings;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onStickerDoubleTapped(FrameState stateItem) {
        // Double-tapping text only marks panel state 4. onItemClicked and onItemDeleted act on
        // that state.
        if (stateItem.isText) {
            ((PhotoFrameActivity) target).panelState = 4;
        }
    }

    @Override
    public final void onStickerFlipped() {
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int i) {
        try {
            ((DripSetupCallback) target).activity.stickerSettings.shadowColor = i;
            ((DripSetupCallback) target).activity.stickerSettings.shadowColorProgress = seekBar.getProgress();
            ((DripSetupCallback) target).activity.activeSticker.setShadow(((DripSetupCallback) target).activity.stickerSettings.shadowRadius, ((DripSetupCallback) target).activity.stickerSettings.shadowDx, ((DripSetupCallback) target).activity.stickerSettings.shadowDy, ((DripSetupCallback) target).activity.stickerSettings.shadowColor);
            ((DripSetupCallback) target).activity.stickerView.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    @Override
    public final void onProgress(int progress) {
        // Kind 8 drives the BlurBackground screen. Every other kind assumes a
        // NeonBackgroundChangerActivity.
        switch (kind) {
            case 8:
                try {
                    ((BlurBackground) target).previewText.setShadowLayer(1.5F, (float) progress / 10.0F, (float) progress / 10.0F, -1);
                    ((BlurBackground) target).stickerState.shadowRadius = (float) ((BlurBackground) target).previewText.getShadowRadius();
                    ((BlurBackground) target).stickerState.shadowDx = ((BlurBackground) target).previewText.getShadowDx();
                    ((BlurBackground) target).stickerState.shadowDy = ((BlurBackground) target).previewText.getShadowDy();
                    ((BlurBackground) target).stickerState.shadowOffset = (float) progress / 10.0F;
                    ((BlurBackground) target).textSticker.setShadow(((BlurBackground) target).stickerState.shadowRadius, ((BlurBackground) target).stickerState.shadowDx, ((BlurBackground) target).stickerState.shadowDy, ((BlurBackground) target).stickerState.shadowColor);
                    ((BlurBackground) target).textSticker.refresh();
                    ((BlurBackground) target).textStickerView.invalidate();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            default:
                try {
                    ((NeonBackgroundChangerActivity) target).previewText.setShadowLayer(1.5F, (float) progress / 10.0F, (float) progress / 10.0F, -1);
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowRadius = (float) ((NeonBackgroundChangerActivity) target).previewText.getShadowRadius();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowDx = ((NeonBackgroundChangerActivity) target).previewText.getShadowDx();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowDy = ((NeonBackgroundChangerActivity) target).previewText.getShadowDy();
                    ((NeonBackgroundChangerActivity) target).sliderState.shadowOffset = (float) progress / 10.0F;
                    ((NeonBackgroundChangerActivity) target).stickerModel.setShadow(((NeonBackgroundChangerActivity) target).sliderState.shadowRadius, ((NeonBackgroundChangerActivity) target).sliderState.shadowDx, ((NeonBackgroundChangerActivity) target).sliderState.shadowDy, ((NeonBackgroundChangerActivity) target).sliderState.shadowColor);
                    ((NeonBackgroundChangerActivity) target).stickerModel.refresh();
                    ((NeonBackgroundChangerActivity) target).stickerView.invalidate();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }
    }







    public CallbackDispatcher(Context context, ActionHandler proxy) {
        kind = 13;
        target = new Dialog(context);
        ((Dialog) target).setCancelable(false);
        ((Dialog) target).requestWindowFeature(1);
        ((Dialog) target).setContentView(R.layout.info);
        ((Dialog) target).getWindow().setLayout(-1, -2);
        ((Dialog) target).getWindow().setGravity(17);
        ((Dialog) target).getWindow().setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout linearLayout = ((Dialog) target).findViewById(R.id.login_lay);
        TextView textView = ((Dialog) target).findViewById(R.id.cancel);
        linearLayout.setOnClickListener(new MultiClickListener(6, this, proxy));
        textView.setOnClickListener(new ScreenClickListener(this, 7));
    }




    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


}
