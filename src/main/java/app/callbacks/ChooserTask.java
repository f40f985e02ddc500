/*
 * Rx observer that feeds results into photo-picker screens, with the kind set at construction
 * choosing the handling. For kind 1, each emitted album list replaces the GalleryController's
 * albums, loads images for the selected folder and rebuilds the folder list. Other kinds only cast
 * emitted values to String. On completion, any kind except 0 and 1 binds the
 * NeonPhotoChooserActivity's views, listeners and list layouts, then applies the picker mode from
 * its intent. Errors are ignored.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import analytics.AnalyticsTracker;
import app.ui.PickerMode;
import app.frame.ChooserActionClickListener;
import app.dispatch.MultiActionHandler;
import app.ads.AdHolder;
import gallery.Album;
import gallery.GalleryController;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.observers.DisposableObserver;

// foto seçici işlemleri için kullanılan kontrolcü
public final class ChooserTask extends DisposableObserver<Object> {

    public final int kind;
    public final Object target;

    public ChooserTask(Object ctx, int kind) {
        this.kind = kind;
        this.target = ctx;
    }

    @Override
    public final void onNext(Object o) {
        // onNext forwards to e(), so the kind switch there handles every emitted value.
        e(o);
    }

    public final void e(Object o) {

        switch (kind) {
            case 0: {
                // bu türde gelen değer kullanılmıyor
                String placeholder = (String) o;
                break;
            }

            case 1: {
                // albüm listesini güncelle ve seçili albümü yükle
                ArrayList<Album> newAlbums = (ArrayList<Album>) o;

                GalleryController controller = (GalleryController) this.target;
                // A fresh list is filled from the emitted one, so later changes to the emitted
                // list do not reach controller.albums.
                controller.albums = new ArrayList<>();
                controller.albums.addAll(newAlbums);

                // Images load for the album at folderPosition, which must be a valid index. With
                // no albums or no folder list, nothing is loaded.
                if (controller.folderList != null && !controller.albums.isEmpty()) {
                    controller.showImages(
                            ((Album) controller.albums.get(controller.folderPosition)).bucketId
                    );
                }

                // An empty album list hides the image grid with INVISIBLE, which keeps its space.
                if (controller.albums.isEmpty()) {
                    controller.imageList.setVisibility(View.INVISIBLE);
                }

                View rootView = controller.root;
                MultiViewAdapter adapter =
                        new MultiViewAdapter(controller, rootView.getContext(), controller.albums);

                // The new layout manager has to be in place before the saved state is restored,
                // because the restore goes to whatever manager the list holds at that moment.
                controller.folderList.setLayoutManager(
                        new LinearLayoutManager(rootView.getContext())
                );

                // The saved layout state is applied only when folderState is set.
                if (controller.folderState != null) {
                    Objects.requireNonNull(controller.folderList.getLayoutManager())
                            .onRestoreInstanceState(controller.folderState);
                }

                controller.folderList.setAdapter(adapter);

                // Change animations are turned off so updated rows redraw in place instead of
                // cross-fading. The cast requires the animator to be a SimpleItemAnimator.
                if (controller.folderList.getItemAnimator() != null) {
                    ((SimpleItemAnimator) controller.folderList.getItemAnimator())
                            .setSupportsChangeAnimations(false);
                }
                break;
            }

            default: {
                String placeholder = (String) o;
                break;
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        // hata durumunda işlem yok
    }

    @Override
    public final void onComplete() {
        // Completion is what triggers the screen setup in a().
        a();
    }

    public final void a() {
        // başlangıç ekranı view atamaları ve listener bağları
        if (kind != 0 && kind != 1) {
            // All setup runs in one try, so a missing view, a failed cast or a failing call prints
            // the error and skips whatever setup remains.
            try {
                NeonPhotoChooserActivity chooser = (NeonPhotoChooserActivity) this.target;

                chooser.bottomLayout =
                        chooser.findViewById(R.id.selected_photos_layout);

                chooser.doneButton =
                        chooser.findViewById(R.id.close);

                RecyclerView selectedPhotosRecyclerView =
                        chooser.findViewById(R.id.selected_photos);

                // The mode comes from the serialised "PHOTOPICKERFOR" extra. Without that extra,
                // pickerMode is null and the non-START branch below runs.
                chooser.pickerMode = (PickerMode)
                        chooser.getIntent().getSerializableExtra("PHOTOPICKERFOR");

                chooser.selectCount = chooser.findViewById(R.id.number);

                AnalyticsTracker.track(chooser, PickerMode.START, "enum");

                // slideDownAnimation stays local and is handed to the directory card's click
                // listener, while slideOutAnimation is kept on the activity.
                Animation slideDownAnimation =
                        AnimationUtils.loadAnimation(
                                chooser.getApplicationContext(),
                                R.anim.slide_down
                        );

                chooser.slideOutAnimation =
                        AnimationUtils.loadAnimation(
                                chooser.getApplicationContext(),
                                R.anim.slide_up
                        );

                chooser.titleText = chooser.findViewById(R.id.textView);
                chooser.clearButton = chooser.findViewById(R.id.next);

                ImageButton backButton = chooser.findViewById(R.id.back_button);
                // ChooserActionClickListener kinds 0, 1 and 2 go to backButton, doneButton and
                // clearButton, and each receives this observer rather than the activity.
                backButton.setOnClickListener(new ChooserActionClickListener(this, 0));

                chooser.titleText.setText(chooser.getString(R.string.all_images));
                chooser.backButton.setBackgroundResource(R.drawable.ic_arrow_drop_down_black_24dp);

                // seçilen fotoğraf listesi rapor callback’i
                chooser.model.selectionListener = new MultiActionHandler(23, this, selectedPhotosRecyclerView);

                // Item clicks in the selected-photos adapter are handled by AdHolder kind 14.
                chooser.adapter.onItemClickListener = new AdHolder(this,14);

                chooser.doneButton.setOnClickListener(new ChooserActionClickListener(this, 1));

                LinearLayoutManager verticalLayoutManager =
                        new LinearLayoutManager(chooser.getApplicationContext(), RecyclerView.VERTICAL, false);

                // The folder list scrolls vertically, while the selected-photos strip below is set
                // to scroll horizontally.
                chooser.folderList.setLayoutManager(verticalLayoutManager);
                chooser.folderList.setAdapter(chooser.folderAdapter);

                selectedPhotosRecyclerView.setLayoutManager(
                        new LinearLayoutManager(chooser.getApplicationContext(), RecyclerView.HORIZONTAL, false)
                );

                selectedPhotosRecyclerView.setAdapter(chooser.adapter);

                chooser.clearButton.setOnClickListener(
                        new ChooserActionClickListener(this, 2)
                );

                FrameLayout cardView = chooser.findViewById(R.id.directory_card_view);
                cardView.setOnClickListener(
                        new MultiClickListener(
                                9,
                                this,
                                slideDownAnimation
                        )
                );

                // START mode shows the bottom selection strip. Any other mode hides it, hands the
                // mode to the model and calls refresh().
                if (chooser.pickerMode == PickerMode.START) {
                    chooser.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    chooser.model.mode = chooser.pickerMode;
                    chooser.bottomLayout.setVisibility(View.GONE);
                    chooser.model.refresh();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart() {
        f();
    }

    public final void f() {
        // bu callback burada kullanılmıyor
    }
}
