/*
 * Hosts a two-column RecyclerView whose scroll position survives state saves, and builds the two
 * dialogs that the static show methods later fill. Calls must run in this order: onAttach keeps
 * the context and host, then onCreateView reads the list that newInstance stored, wires the grid
 * and creates cwpd and cwvd, and only then can showWatchVideoDialog or showLoadVideoDialog work,
 * since both use ctx and those dialogs. onCreateView also asks the application's AdsManager for a
 * rewarded interstitial when it holds none.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogDismissHandler;
import app.ui.ContextHolder;
import analytics.AnalyticsTracker;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import java.util.ArrayList;

/**
 * Shows the category list passed to newInstance in a two-column grid and owns the two dialogs cwpd
 * and cwvd, which are built in onCreateView.
 */
public class DownloadStickerFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Layout-manager state read from the saved bundle under rPosition; when a later onCreateView
     * gets no bundle, this instance's earlier value is still applied.
     */
    public Parcelable listState;
    public DialogCountdownTimer cdt;
    public ArrayList category;
    public ContextHolder adapter;
    public Context ctx;
    public Dialog cwpd;
    public Dialog cwvd;
    public RelativeLayout.LayoutParams fr;
    /**
     * Set by casting the attached context, so the host must implement DownloadHost or onAttach
     * throws ClassCastException.
     */
    public DownloadHost mHost;
    public int pos;
    public boolean seedown;
    public RecyclerView sticker;

    /**
     * Gives cwpd a transparent background and the watch-video layout, starts a new
     * DialogCountdownTimer on its counter view and wires the close view with DialogClickListener
     * code 0. The timer is created and started on every call, but show and the
     * DialogDismissHandler (code 2) apply only when the dialog is not already showing. If cwpd is
     * still null because onCreateView has not run, the exception is printed and swallowed.
     */
    public static void showWatchVideoDialog(DownloadStickerFragment downloadStickerFragment) {
        try {
            if (downloadStickerFragment.cwpd.getWindow() != null) {
                downloadStickerFragment.cwpd.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
            View viewInflate = LayoutInflater.from(downloadStickerFragment.ctx).inflate(R.layout.watch_video_download_dialog, (ViewGroup) null, false);
            downloadStickerFragment.cwpd.setContentView(viewInflate);
            TextView textView = viewInflate.findViewById(R.id.close_dialog_frame_layout);
            downloadStickerFragment.cdt = new DialogCountdownTimer(downloadStickerFragment, viewInflate.findViewById(R.id.counter_text_view));
            textView.setOnClickListener(new DialogClickListener(downloadStickerFragment, 0));
            downloadStickerFragment.cdt.start();
            Dialog dialog = downloadStickerFragment.cwpd;
            if (dialog != null && !dialog.isShowing()) {
                downloadStickerFragment.cwpd.show();
                downloadStickerFragment.cwpd.setOnDismissListener(new DialogDismissHandler(downloadStickerFragment, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cwvd with the loading layout, tints the progress spinner with blueColorPrimary and
     * wires the close frame with DialogClickListener code 1; unlike cwpd it gets no dismiss
     * listener. Exceptions are printed and swallowed, so nothing shows if cwvd was never built.
     */
    public static void showLoadVideoDialog(DownloadStickerFragment downloadStickerFragment) {
        try {
            int widthPixels = downloadStickerFragment.getResources().getDisplayMetrics().widthPixels;
            if (downloadStickerFragment.cwvd.getWindow() != null) {
                downloadStickerFragment.cwvd.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
            View viewInflate = LayoutInflater.from(downloadStickerFragment.ctx).inflate(R.layout.load_video, (ViewGroup) null, false);
            downloadStickerFragment.cwvd.setContentView(viewInflate);
            // Dialog takes 90% of the screen width and is centered
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the window's other settings, so only
            // width and gravity change; on a 1080-pixel-wide screen the width becomes (int)(1080 ×
            // 0.9) = 972.
            params.copyFrom(downloadStickerFragment.cwvd.getWindow().getAttributes());
            params.width = (int) (widthPixels * 0.9F);
            params.gravity = 17;
            downloadStickerFragment.cwvd.getWindow().setAttributes(params);
            FrameLayout frameLayout = viewInflate.findViewById(R.id.close_dialog_frame_layout);
            AnalyticsTracker.tintDrawable(((ProgressBar) viewInflate.findViewById(R.id.loading_progress_bar)).getIndeterminateDrawable(), downloadStickerFragment.getResources().getColor(R.color.blueColorPrimary));
            frameLayout.setOnClickListener(new DialogClickListener(downloadStickerFragment, 1));
            Dialog dialog = downloadStickerFragment.cwvd;
            if (dialog != null && !dialog.isShowing()) {
                downloadStickerFragment.cwvd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is stored as a Serializable argument under sticker_category so it survives
     * recreation; a fragment made any other way makes requireArguments throw in onCreateView,
     * where the exception is caught and an unconfigured view is returned.
     */
    public static DownloadStickerFragment newInstance(ArrayList list) {
        DownloadStickerFragment downloadStickerFragment = new DownloadStickerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sticker_category", list);
        downloadStickerFragment.setArguments(bundle);
        return downloadStickerFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ctx = context;
        this.mHost = (DownloadHost) context;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.download_layout, viewGroup, false);
        try {
            // All steps share one try block, so a failure here or later leaves the following
            // fields, cwpd and cwvd included, unset while the inflated view is still returned.
            this.category = (ArrayList) requireArguments().getSerializable("sticker_category");
            int i = getResources().getDisplayMetrics().widthPixels;
            this.adapter = new ContextHolder(this);
            // Square params half the screen width per side; at 1080 pixels wide that is 540 by
            // 540.
            this.fr = new RelativeLayout.LayoutParams(i / 2, i / 2);
            this.sticker = viewInflate.findViewById(R.id.gridview);
            this.sticker.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(requireContext(), 2);
            this.sticker.setLayoutManager(linearLayoutManager);
            this.sticker.setAdapter(this.adapter);
            // A non-null bundle means the view is being recreated, and rPosition holds what
            // onSaveInstanceState wrote.
            if (bundle != null) {
                this.listState = bundle.getParcelable("rPosition");
            }
            Parcelable parcelable = this.listState;
            if (parcelable != null) {
                linearLayoutManager.onRestoreInstanceState(parcelable);
            }
            // Both dialogs can be cancelled with back but not by touching outside; they are only
            // created here and get their content in the static show methods.
            this.cwpd = new Dialog(this.ctx, R.style.DialogSlideAnimationTopDown);
            this.cwpd.requestWindowFeature(1);
            this.cwpd.setCancelable(true);
            this.cwpd.setCanceledOnTouchOutside(false);
            this.cwvd = new Dialog(this.ctx, R.style.MaterialDialogSheet);
            this.cwvd.requestWindowFeature(1);
            this.cwvd.setCancelable(true);
            this.cwvd.setCanceledOnTouchOutside(false);
            AdsManager adsManager = NeonBackgroundChangerApplication.instance.adsManager;
            // Requests a rewarded interstitial only while the shared AdsManager's slot is empty.
            if (adsManager.rewardedInterstitialAd == null) {
                adsManager.loadRewardedInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewInflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        try {
            // If sticker was never assigned because onCreateView failed or has not run, the
            // exception is caught and no position is saved.
            if (this.sticker.getLayoutManager() != null) {
                bundle.putParcelable("rPosition", this.sticker.getLayoutManager().onSaveInstanceState());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
