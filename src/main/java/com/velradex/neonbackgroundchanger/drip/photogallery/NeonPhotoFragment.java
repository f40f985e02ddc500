/*
 * Backs the chooser's photo grid. onAttach requires the host to implement FragmentListener.
 * onCreate retains the instance and starts a PhotoLoadTask that fills photoItems. onCreateView
 * reads the picker mode from a private file and builds the grid adapter and folder adapter over
 * photoItems. setSelectedImages records the picked paths and starts another load. refreshList
 * marks each loaded photo with how many times its path was picked and redraws the grid.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;

import com.velradex.neonbackgroundchanger.drip.R;

import frame.FragmentListener;
import app.frame.IndexedLabel;
import app.frame.ItemGroup;
import app.frame.PathItemPair;
import frame.PhotoLoadTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.sessions.MultiTaskHandler;

import strictmode.RetainInstanceViolation;
import strictmode.StrictModeChecks;
import strictmode.StrictModeFlag;
import strictmode.StrictModePolicy;

import templates.TemplateAdapter;

import app.ui.PickerMode;

public class NeonPhotoFragment extends Fragment {
    public FragmentActivity activity;
    public ChooserAdapter adapter;
    public Bundle arguments;
    /**
     * Name of the private app file that holds the serialized picker mode read in onCreateView.
     */
    public final String fileName = "enum";
    public FragmentListener listener;
    /**
     * Groups filled by the load task; onCreateView hands this list to both adapters.
     */
    public ArrayList photoItems;
    public RecyclerView photoList;
    public PickerMode pickerMode;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public TemplateAdapter folderAdapter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        C(context);
    }

    /**
     * Throws unless the host implements FragmentListener, so the fragment can only live in such an
     * activity.
     */
    public final void C(Context context) {
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        D(bundle);
    }

    public final void D(Bundle bundle) {
        this.photoItems = new ArrayList<>();
        this.activity = getActivity();
        StrictModePolicy defaultPolicy = StrictModeChecks.defaultPolicy;
        // The retain-instance use is logged to the strict-mode checks, and handled only when this
        // fragment's policy turns on that detection for this class.
        RetainInstanceViolation violation = new RetainInstanceViolation(1, this);
        StrictModeChecks.log(violation);
        StrictModePolicy policy = StrictModeChecks.policyFor(this);
        if (policy.flags.contains(StrictModeFlag.DETECT_RETAIN_INSTANCE_USAGE)
                && StrictModeChecks.shouldHandle(policy, getClass(), RetainInstanceViolation.class)) {
            StrictModeChecks.handle(policy, violation);
        }
        // the fragment and its loaded photos survive a configuration change
        setRetainInstance(true);
        // Only SHOW_GIF, copied from a hosting chooser, goes to the load task. Under any other
        // host the bundle stays empty.
        this.arguments = new Bundle();
        if (getActivity() instanceof NeonPhotoChooserActivity) {
            this.arguments.putBoolean("SHOW_GIF", ((NeonPhotoChooserActivity) getActivity()).showGif);
        }
        // The first load reports through a MultiTaskHandler, while reloads from setSelectedImages
        // report through a MultiCallback.
        new PhotoLoadTask(this, getActivity(), this.arguments, new MultiTaskHandler(this, 17)).execute(new String[0]);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return E(layoutInflater, viewGroup, bundle);
    }

    public final View E(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_photo_picker, viewGroup, false);
        try {
            this.photoList = (RecyclerView) inflate.findViewById(R.id.rv_photos);
            ObjectInputStream objectInputStream = null;
            FileInputStream openFileInput = null;
            Object readObject = null;
            try {
                // A missing file leaves readObject null, and the cast below then turns it into a
                // null pickerMode for the grid adapter.
                openFileInput = this.activity.getApplicationContext().openFileInput(this.fileName);
                objectInputStream = new ObjectInputStream(openFileInput);
                readObject = objectInputStream.readObject();
            } catch (FileNotFoundException unused) {
                // a missing file is ignored silently
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing the ObjectInputStream also closes the file stream under it, so the file
                // stream is closed directly only when the object stream was never built.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException unused) {
                    }
                } else if (openFileInput != null) {
                    try {
                        openFileInput.close();
                    } catch (IOException unused) {
                    }
                }
            }
            try {
                // If the stored object is not a PickerMode, the cast throws, the exception is
                // printed and both adapters stay unset.
                this.pickerMode = (PickerMode) readObject;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The screen width in pixels is handed to the grid adapter.
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                this.adapter = new ChooserAdapter(getActivity(), this.photoItems, this.pickerMode, displayMetrics.widthPixels);
                this.folderAdapter = new TemplateAdapter(3, getActivity(), this.photoItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The view is returned even when reading the mode or building the adapters failed.
        return inflate;
    }

    public final void setSelectedImages(ArrayList arrayList) {
        // A fresh list each time, so earlier picks never linger. Null input leaves the list empty.
        this.selectedPaths = new ArrayList<>();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                this.selectedPaths.add(((PathItemPair) arrayList.get(i)).path);
            }
        }
        new PhotoLoadTask(this, getActivity(), this.arguments, new MultiCallback(this, 12)).execute(new String[0]);
    }

    /**
     * Marks, in freshly loaded groups, the photos that are already picked (selectedPaths, once per
     * pick), then redraws the grid.
     */
    public final void refreshList() {
        // With no picked paths, counts are left as they are rather than reset. With paths [p, p,
        // q], the photo labelled p gets 2, q gets 1 and every other photo gets 0.
        if (!this.selectedPaths.isEmpty()) {
            for (Object group : this.photoItems) {
                for (Object photo : ((ItemGroup) group).items) {
                    IndexedLabel label = (IndexedLabel) photo;
                    label.count = Collections.frequency(this.selectedPaths, label.label);
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
