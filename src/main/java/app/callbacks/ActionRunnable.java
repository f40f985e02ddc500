/*
 * Runs one action picked by kind, which is fixed at construction. The stored target is cast to
 * whatever type that branch needs, so a target of the wrong type fails with ClassCastException
 * when run() executes (only case 3 catches it). Most branches work on the views of one screen:
 * they size a capture or save layout from a measured image, open the soft keyboard, reset a rating
 * bar and start a hint animation, hide a panel, remove a list item or show a dialog. Other
 * branches start a paged Firestore query, chain two Firestore reads before account deletion, start
 * an Rx sticker job, or post onto a channel. Any kind outside 0–21 runs a loop that waits on the
 * target between steps.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.anim.AnimatedView;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import java.util.ArrayList;
import java.util.List;

import app.storage2.Channel;
import app.storage2.ChannelHolder;
import app.storage2.ChannelOwner;
import app.storage2.ChannelRunnable;
import app.storage2.Refresher;
import app.storage2.StorageTask;
import app.media.OnSuccessDispatcher;
import app.media.UiTaskRunner;
import app.likes.FavoriteSyncListener;
import app.likes2.LikeToggler;
import app.ui.CreationsFragment;
import app.ads.AdHolder;
import app.upload.PhotoUploadController;
import app.frame.AspectFitRunnable;
import app.frame.FrameImageView;
import app.sticker.StickerTabTask;
import app.sticker.StickerTask;
import collage.view.CollageLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

// kind değerine göre farklı ekranlar için farklı işler yürüten runnable
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 21 each have their own case, and every other value
     * falls into the waiting loop.
     */
    public final int kind;
    /**
     * The expected type depends on kind: for example a BitmapTarget wrapping BlurBackground for 0,
     * a MainActivity for 1, an Activity[] for 5 and a Dialog for 12.
     */
    public final Object target;

    /**
     * The target is stored as given, and no type check happens until run().
     */
    public ActionRunnable(Object ctx, int kind) {
        this.kind = kind;
        this.target = ctx;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // BlurBackground editör merkez hizalama — captureLayout’u backgroundView ile aynı boyutta ortalar
                BlurBackground blurBackground = (BlurBackground) ((BitmapTarget) this.target).target;

                // 👉 backgroundView’un ölçülmüş boyutlarını al
                int measuredWidth = blurBackground.backgroundView.getMeasuredWidth();
                int measuredHeight = blurBackground.backgroundView.getMeasuredHeight();

                // 👉 captureLayout için parametreleri güncelle
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
                layoutParams.gravity = Gravity.CENTER; // her zaman merkezde dursun

                // Measured sizes read 0 until the background has gone through a measure pass, so a
                // real size only comes after layout. For example, a 1080x1440 background makes
                // captureLayout 1080x1440, centred in its parent.
                blurBackground.captureLayout.setLayoutParams(layoutParams);

                break;
            }

            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;

                // Shows the couldnt_get_data text as a long toast through the application context.
                Toast.makeText(
                        mainActivity.getApplicationContext(),
                        mainActivity.getString(R.string.couldnt_get_data),
                        Toast.LENGTH_LONG
                ).show();
                break;
            }

            case 2: {
                PhotoFrameActivity frameActivity = (PhotoFrameActivity) this.target;

                // Requests the soft keyboard for editText with no flags. If the service lookup
                // returns null, the branch does nothing.
                InputMethodManager imm = (InputMethodManager)
                        frameActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(frameActivity.editText, 0);
                }
                break;
            }

            case 3: {
                // The host is cast inside the try, so a host that is not a PortraitShareActivity,
                // or a null view field, only prints a stack trace.
                Object shareHost = ((SwitchAnimationListener) this.target).host;
                try {
                    PortraitShareActivity shareActivity = (PortraitShareActivity) shareHost;
                    // The rating goes back to 0, the hand hint starts pulseAnimation, and only
                    // then is the hand made visible.
                    shareActivity.ratingBar.setRating(0);
                    shareActivity.handImage.startAnimation(shareActivity.pulseAnimation);
                    shareActivity.handImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 4: {
                // kullanıcı içeriklerini sayfalama ile yükle
                SelectedUserActivity userActivity = ((UserScrollListener) this.target).activity;

                // Another page is fetched only when lastLoadedCount is at least 10, the same as
                // the query limit. With a count of 7, nothing is requested and the progress bar is
                // left as it was.
                if (userActivity.lastLoadedCount >= 10) {
                    // The query matches this user's documents whose approved field equals the
                    // string "true", not a boolean, and takes up to 10 of them. Results go to
                    // OnSuccessDispatcher kind 3 and failures to SelectedUserFailureListener kind
                    // 1.
                    userActivity.progressBar.setVisibility(View.VISIBLE);

                    // categoryStore is the cursor document: the next page starts after it.
                    userActivity.firestore
                            .collection("users")
                            .whereEqualTo("firebaseUserId", userActivity.selectedUserId)
                            .whereEqualTo("approved", "true")
                            .startAfter(userActivity.categoryStore)
                            .limit(10L)
                            .get()
                            .addOnSuccessListener(new OnSuccessDispatcher(userActivity, 3))
                            .addOnFailureListener(new SelectedUserFailureListener(userActivity, 1));
                }
                break;
            }

            // Finishes the activity held in slot 0, then clears the slot so the array no longer
            // refers to it.
            case 5: {
                ((Activity[]) this.target)[0].finish();
                ((Activity[]) this.target)[0] = null;
                break;
            }

            // Only schedules a redraw of the AnimatedView. Like any invalidate(), it belongs on
            // the view's UI thread.
            case 6: {
                ((AnimatedView) this.target).invalidate();
                break;
            }

            // Same steps as case 3, but for ExitActivity and without a try, so a host of another
            // type throws out of run().
            case 7: {
                // değerlendirmeyi sıfırla ve animasyonu başlat
                ExitActivity exitActivity = (ExitActivity) ((SwitchAnimationListener) this.target).host;
                exitActivity.ratingBar.setRating(0);
                exitActivity.handImageView.startAnimation(exitActivity.handAnimation);
                exitActivity.handImageView.setVisibility(View.VISIBLE);
                break;
            }

            case 8: {
                LoginActivity loginActivity = (LoginActivity) this.target;

                try {
                    // deleteAccount() is called once both reads have completed and their success
                    // listeners have run. If any earlier call throws, deleteAccount() is skipped
                    // and the error is only printed.
                    FirebaseFirestore firestore = FirebaseFirestore.getInstance();

                    // The favourites query starts first and is kept as a Task so the liked query
                    // can chain onto it. Each FavoriteSyncListener gets the activity and this same
                    // Firestore instance: kind 0 for users_favorite matches, kind 1 for
                    // users_liked. A null currentUser fails here and is only printed.
                    Task favorites = firestore.collection("users")
                            .whereArrayContains("users_favorite", loginActivity.currentUser.getUid())
                            .get()
                            .addOnSuccessListener(new FavoriteSyncListener(loginActivity, firestore, 0));

                    // Completion listeners fire whether a Task succeeds or fails, so
                    // deleteAccount() follows even when either read fails.
                    firestore.collection("users")
                            .whereArrayContains("users_liked", loginActivity.currentUser.getUid())
                            .get()
                            .addOnSuccessListener(new FavoriteSyncListener(loginActivity, firestore, 1))
                            .addOnCompleteListener(liked -> favorites.addOnCompleteListener(done -> loginActivity.deleteAccount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 9: {
                CreationsFragment fragment = (CreationsFragment) this.target;

                // The check keeps remove() in range: an index at or past the end of the list
                // leaves everything unchanged.
                if (fragment.mediaList.size() > fragment.pendingIndex) {
                    try {
                        fragment.mediaList.remove(fragment.pendingIndex);
                        // The removal is notified first. Then the items after it are rebound so
                        // their positions update.
                        fragment.adapter.notifyItemRemoved(fragment.pendingIndex);
                        // size() is read after the removal. For example, with 5 items and
                        // pendingIndex 2, this passes 2 and 2.
                        fragment.adapter.notifyItemRangeChanged(fragment.pendingIndex, fragment.mediaList.size() - fragment.pendingIndex);

                        // The empty placeholder appears only once the last item is gone, and only
                        // if emptyImage exists.
                        if (fragment.mediaList.size() == 0 && fragment.emptyImage != null) {
                            fragment.emptyImage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 10: {
                ((AdHolder) ((PhotoUploadController) this.target).callback).getClass();
                break;
            }

            case 11: {
                // paneli gizle
                ConstraintLayout panel = (ConstraintLayout) ((LikeToggler) this.target).manager.container;
                // The manager's container is cast to ConstraintLayout and set to GONE so it takes
                // no space. A null container is skipped.
                if (panel != null) {
                    panel.setVisibility(View.GONE);
                }
                break;
            }

            case 12: {
                ((Dialog) this.target).show();
                break;
            }

            case 13: {
                NeonBackgroundChangerActivity neonActivity = (NeonBackgroundChangerActivity) this.target;

                // Same keyboard request as case 2, here for textInput.
                InputMethodManager imm = (InputMethodManager)
                        neonActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(neonActivity.textInput, 0);
                }
                break;
            }

            case 14: {
                // capture layout'u background ile aynı boyutta ortala
                NeonBackgroundChangerActivity neonActivity =
                        (NeonBackgroundChangerActivity) ((BitmapTarget) this.target).target;

                // Same centring as case 0, but built as RelativeLayout params with
                // CENTER_IN_PARENT instead of FrameLayout gravity. Both sizes come from the last
                // measure of backgroundImage.
                int bgWidth = neonActivity.backgroundImage.getMeasuredWidth();
                int bgHeight = neonActivity.backgroundImage.getMeasuredHeight();

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(bgWidth, bgHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                neonActivity.captureLayout.setLayoutParams(params);

                break;
            }

            case 15: {
                // metin alanı için klavyeyi göster
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) this.target;

                InputMethodManager imm = (InputMethodManager)
                        frameDetailActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(frameDetailActivity.textEditor, 0);
                }
                break;
            }

            case 16: {
                BaseTemplateDetailActivity templateActivity = ((AspectFitRunnable) this.target).activity;

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) templateActivity.saveLayout.getLayoutParams();

                // saveLayout takes the measured size of originalImageView, and that size is also
                // stored: width in lastAction and height in savedMode. For example, a 1080x1350
                // image sets the layout to 1080x1350, lastAction to 1080 and savedMode to 1350.
                layoutParams.width = templateActivity.originalImageView.getMeasuredWidth();
                int measuredHeight = templateActivity.originalImageView.getMeasuredHeight();
                layoutParams.height = measuredHeight;

                templateActivity.lastAction = layoutParams.width;
                templateActivity.savedMode = measuredHeight;

                templateActivity.saveLayout.setLayoutParams(layoutParams);
                templateActivity.originalImageView.setVisibility(View.VISIBLE);

                // The image is made visible before its zoom-in animation starts.
                templateActivity.originalImageView.startAnimation(templateActivity.zoomInAnimation);

                break;
            }

            case 17: {
                // Same sizing and stored values as case 16, for a FrameDetailActivity unwrapped
                // from a UiTaskRunner, with no zoom animation.
                FrameDetailActivity frameDetailActivity = (FrameDetailActivity) ((UiTaskRunner) this.target).target;

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) frameDetailActivity.saveLayout.getLayoutParams();

                layoutParams.width = frameDetailActivity.originalImageView.getMeasuredWidth();
                int measuredHeight = frameDetailActivity.originalImageView.getMeasuredHeight();
                layoutParams.height = measuredHeight;

                frameDetailActivity.lastAction = layoutParams.width;
                frameDetailActivity.savedMode = measuredHeight;

                frameDetailActivity.saveLayout.setLayoutParams(layoutParams);

                // The follow-up runs only while fitTextView shows the text of the original string
                // resource, compared as plain text.
                if (frameDetailActivity.fitTextView.getText()
                        .toString()
                        .equals(frameDetailActivity.getString(R.string.original))) {

                    // The first entry of CollageLayout.cachedItemViews must exist and be a
                    // FrameImageView for this cast to succeed.
                    FrameImageView frameImageView =
                            (FrameImageView) CollageLayout.cachedItemViews.get(0);

                    frameImageView.setVisibility(View.VISIBLE);
                    // isBlurEnabled is set before applyTemplate(currentTemplate) runs, so the
                    // template is reapplied with the flag already on.
                    frameDetailActivity.isBlurEnabled = true;
                    frameDetailActivity.applyTemplate(frameDetailActivity.currentTemplate);
                }
                break;
            }

            case 18: {
                // boş kaynaklı sticker işini zamanlayıcılarla çalıştır ve aboneliği kaydet
                StickersActivity stickersActivity = (StickersActivity) this.target;

                try {
                    // StickerTask is the map function and runs on an io thread. StickerTabTask
                    // receives its result on the main thread. The single item emitted only
                    // triggers the work.
                    StickerTask stickerTask =
                            new StickerTask(stickersActivity, 1);

                    // The same tabTask subscribes and is kept in disposables.
                    StickerTabTask tabTask = new StickerTabTask(stickersActivity, 1);

                    stickersActivity.disposables.add(Observable.just("")
                            .map(stickerTask)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(tabTask));

                } catch (Exception e) {
                    // Any exception while building or subscribing is printed. The nested try only
                    // wraps the printing itself.
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }

            case 19: {
                // gerekirse handle'ı kapat ve referansı temizle
                StorageTask task = (StorageTask) this.target;

                // l() is called only when handle is non-null and A() returns true, while current
                // is cleared either way.
                if (task.handle != null && task.handle.A()) {
                    task.handle.l();
                }
                task.current = null;
                break;
            }

            case 20: {
                ((Refresher) this.target).refresh();
                break;
            }

            case 21: {
                // holder için işi kanal üzerinden gönder
                ChannelHolder holder =
                        ((ChannelOwner) this.target).holder;

                // The holder's channel has to be a StorageTask, because it is cast to one to post
                // a ChannelRunnable of kind 12 that wraps the holder.
                Channel channel = holder.channel;

                ChannelRunnable runnable =
                        new ChannelRunnable(holder, 12);

                StorageTask storageTask = (StorageTask) channel;
                storageTask.post(runnable);
                break;
            }

            default: // case 22 dahil
            {
                // a() -1 dönene kadar döngüde çalışır, aradaki süre boyunca nesne üzerinde bekler
                yf.e_2 worker = (yf.e_2) this.target;

                while (true) {
                    // The value returned by a(now) drives the loop: -1 ends run(), a positive
                    // value is waited out, and 0 or any other negative value loops again at once.
                    long waitNanos = worker.a(System.nanoTime());
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // Object.wait takes whole milliseconds plus a nanosecond part below
                        // 1,000,000. For example, 2,500,000 ns gives ms = 2 and remainingNanos =
                        // 500,000, and that remainder always fits in an int.
                        long ms = waitNanos / 1_000_000L;
                        long remainingNanos = waitNanos - 1_000_000L * ms;

                        // wait() needs the worker's monitor, or it throws
                        // IllegalMonitorStateException. A notify on the worker or an interrupt
                        // ends the wait early, and the loop then asks a() again.
                        synchronized (worker) {
                            try {
                                int extraNanos = (int) remainingNanos;
                                worker.wait(ms, extraNanos);
                            } catch (InterruptedException ignored) {
                                // kesinti yok sayılır
                            }
                        }
                    }
                }
            }
        }
    }
}
